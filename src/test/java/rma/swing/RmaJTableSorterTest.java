/*
 * Checks RmaJTableSorter wrapped around an RmaJTable's model: header clicks sort by a column,
 * appended rows land in sorted order, edits keep their place until the next sort, and deleting the
 * selected row works on the sorted view. Header clicks and column reads go through helpers in
 * JarVersionDialogTest.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import rma.swing.table.RmaTableModelInterface;

public class RmaJTableSorterTest
{
    /**
     * Builds a two-column table whose model is replaced by a sorter over the original model,
     * handed back through the one-element array because the method returns the table; header and
     * columns get sizes so clicks can be mapped to columns, and deleteCells empties the table
     * before the rows are added.
     */
    private static RmaJTable sortedTable(RmaJTableSorter[] sorter, Object[]... rows)
    {
        RmaJTable table = new RmaJTable(null, new String[] {"Name", "Count"});
        sorter[0] = new RmaJTableSorter((RmaTableModelInterface)table.getModel());
        table.setModel(sorter[0]);
        sorter[0].addMouseListenerToHeaderInTable(table);
        table.getTableHeader().setSize(200, 20);
        table.getColumnModel().getColumn(0).setWidth(100);
        table.getColumnModel().getColumn(1).setWidth(100);
        table.deleteCells();
        for (Object[] row : rows)
            table.appendRow(new Vector<Object>(Arrays.asList(row)));
        return table;
    }

    /** Numbers sort by value, empty cells first; added rows take their places; edits go to the model row. */
    @Test
    public void sortsNumbersAndEmptyCellsAndKeepsRowsInPlace()
    {
        RmaJTableSorter[] sorter = new RmaJTableSorter[1];
        RmaJTable table = sortedTable(sorter, new Object[] {"b", 10}, new Object[] {"C", 9}, new Object[] {"a", null});
        // Sorting column 1 ascending puts the null Count first, then 9 before 10, giving a, C, b.
        JarVersionDialogTest.clickHeader(table, 1);
        assertEquals(Arrays.asList("a", "C", "b"), JarVersionDialogTest.column(table, 0));
        // Names sort without regard to case, so C comes after b; clicking the same header again
        // reverses the order.
        JarVersionDialogTest.clickHeader(table, 0);
        assertEquals(Arrays.asList("a", "b", "C"), JarVersionDialogTest.column(table, 0));
        JarVersionDialogTest.clickHeader(table, 0);
        assertEquals(Arrays.asList("C", "b", "a"), JarVersionDialogTest.column(table, 0));

        // In descending order B2 falls between C and b.
        table.appendRow(new Vector<Object>(Arrays.asList("B2", 1)));
        assertEquals(Arrays.asList("C", "B2", "b", "a"), JarVersionDialogTest.column(table, 0));

        // a changed value stays in its row until the next sort
        table.setValueAt("d", 3, 0);
        assertEquals(Arrays.asList("C", "B2", "b", "d"), JarVersionDialogTest.column(table, 0));
        // The edited view row 3 is the old a row, which is index 2 in the unsorted data vector.
        assertEquals("d", ((Vector)sorter[0].getDataVector().get(2)).get(0));

        // the selected row shown is the one deleted; the rows are sorted again
        table.setRowSelectionInterval(1, 1);
        // View row 1 shows B2, so B2 is removed; the re-sort then puts d first.
        table.deleteRow();
        assertEquals(Arrays.asList("d", "C", "b"), JarVersionDialogTest.column(table, 0));
        assertEquals(3, sorter[0].getDataVector().size());
    }
}
