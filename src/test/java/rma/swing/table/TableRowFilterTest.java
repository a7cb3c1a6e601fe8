/*
 * Tests row filtering of a JTable with a row sorter through three parts: a panel of filter lines,
 * a header with a filter button and a clear button, and a table that asks moveToNewPosition before
 * a mouse click moves the selection. Components are found by type and button text through
 * ComponentFinder. For the header test, DialogCloser answers the modal filter dialog while the
 * click that opens it runs on the event thread. Row counts are read from the table, so they count
 * the rows the sorter leaves visible.
 */
package rma.swing.table;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import rma.swing.DialogCloser;
import static rma.swing.ComponentFinder.all;
import static rma.swing.ComponentFinder.first;
import rma.swing.RmaJTextField;
import rma.util.RMAIO;

public class TableRowFilterTest
{
    private static JTable table()
    {
        // Rows are chosen so "ann" in any case matches the names Anna and Annabel and the city
        // Annapolis, while Bob, Austin and Boston do not.
        JTable table = new JTable(new DefaultTableModel(new Object[][] {
                {"Anna", "Boston", "A1"}, {"Bob", "Austin", "B2"},
                {"Annabel", "Denver", "A3"}, {"Carl", "Annapolis", "C4"}},
                new Object[] {"Name", "City", "Code"}));
        // Filters act through this row sorter, so getRowCount below counts only the rows left
        // visible.
        table.setAutoCreateRowSorter(true);
        return table;
    }

    @Test(timeout = 20000)
    public void filterLinesAreAndedOverAnyOrOneMovedColumn() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            JTable table = table();
            // Name is the last column on the screen, the first in the model
            table.moveColumn(0, 2);
            TableRowFilterPanel panel = new TableRowFilterPanel(table);
            JFrame frame = new JFrame();
            frame.getContentPane().add(panel);
            frame.pack();
            List<TableRowFilterPanel.FilterPanel> lines = all(panel, TableRowFilterPanel.FilterPanel.class);
            lines.get(0).setFilter("ANN", "Any Column");
            first(panel, AbstractButton.class, "Search").doClick();
            // "ANN" in any column matches regardless of case: Anna, Annabel, and Carl through
            // Annapolis, giving 3 rows.
            assertEquals(3, table.getRowCount());
            first(lines.get(0), AbstractButton.class, "+").doClick();
            lines = all(panel, TableRowFilterPanel.FilterPanel.class);
            assertEquals(2, lines.size());
            lines.get(1).setFilter("an*", "Name");
            first(panel, AbstractButton.class, "Search").doClick();
            // The second line is ANDed with the first: Carl's name doesn't match "an*", leaving
            // Anna and Annabel.
            assertEquals(2, table.getRowCount());
            assertEquals("Annabel", table.getValueAt(1, 2));
            // getFilter lists each line as "<text> in <column>", joined by newlines.
            assertEquals("ANN in Any Column\nan* in Name", panel.getFilter());
            // a line added after the first added one is removed goes below the others
            first(lines.get(0), AbstractButton.class, "+").doClick();
            first(lines.get(1), AbstractButton.class, "-").doClick();
            first(lines.get(0), AbstractButton.class, "+").doClick();
            lines = all(panel, TableRowFilterPanel.FilterPanel.class);
            assertTrue(lines.get(2).getY() > lines.get(1).getY());
            first(panel, AbstractButton.class, "Clear").doClick();
            // Clear leaves a single line, and searching with it shows all four rows again.
            assertEquals(1, all(panel, TableRowFilterPanel.FilterPanel.class).size());
            first(panel, AbstractButton.class, "Search").doClick();
            assertEquals(4, table.getRowCount());
            frame.dispose();
        });
    }

    @Test(timeout = 20000)
    public void headerButtonFiltersThroughItsDialogAndClears() throws Exception
    {
        final JTable table = table();
        final TableHeaderFilterPanel header = new TableHeaderFilterPanel(table, "Name");
        final JFrame frame = new JFrame();
        // Buttons are collected once: index 0 opens the filter dialog, index 1 clears the filter.
        final List<AbstractButton> buttons = all(header, AbstractButton.class);
        SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().add(header, BorderLayout.NORTH);
            frame.getContentPane().add(new JScrollPane(table));
            frame.pack();
            frame.setVisible(true);
        });
        try
        {
            SwingUtilities.invokeAndWait(() -> {
                // "bo" in Name leaves only Bob; the clear button then brings back all 4 rows.
                header.setFilter("Name", "bo");
                assertEquals(1, table.getRowCount());
                buttons.get(1).doClick();
                assertEquals(4, table.getRowCount());
            });
            // Set up before the click that opens the modal dialog, since that click doesn't return
            // until the dialog closes; it types "ann" into the first text field and presses OK.
            DialogCloser.whenShown("Filter Name", d -> {
                all(d, RmaJTextField.class).get(0).setText("ann");
                first(d, AbstractButton.class, "OK").doClick();
            });
            SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
            // Runs in a later event thread call, so the checks see the table after the dialog has
            // closed.
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(2, table.getRowCount());
                assertTrue(buttons.get(1).isEnabled());
                // While a filter is set, the clear button is enabled and the filter button's
                // tooltip shows the filter as HTML.
                assertEquals(RMAIO.toHtmlString("ann in Name"), buttons.get(0).getToolTipText());
                buttons.get(1).doClick();
                assertEquals(4, table.getRowCount());
                assertFalse(buttons.get(1).isEnabled());
                // Clearing disables the clear button and puts the default tooltip back.
                assertEquals("Filter Table Contents", buttons.get(0).getToolTipText());
            });
        }
        finally
        {
            // Disposed in finally so a failed check doesn't leave the frame open.
            SwingUtilities.invokeAndWait(() -> frame.dispose());
        }
    }

    private static void press(JTable table, int row, int col)
    {
        // The click goes 2 pixels inside the top-left corner of the cell, so it hits that cell and
        // not a neighbour.
        Rectangle r = table.getCellRect(row, col, true);
        // A press and then a release of button 1 are sent straight to the table, with no window or
        // robot involved.
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            table.dispatchEvent(new MouseEvent(table, id, 0L, InputEvent.BUTTON1_DOWN_MASK,
                    r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
    }

    @Test(timeout = 20000)
    public void accessTableIsAskedBeforeAClickMoves() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            final List<Integer> asked = new ArrayList<Integer>();
            AccessTable table = new AccessTable(table().getModel())
            {
                public boolean moveToNewPosition(int row, int col)
                {
                    asked.add(row);
                    // Row 2 is refused; any other row falls through to the default behavior.
                    return row != 2 && super.moveToNewPosition(row, col);
                }
            };
            // The table sits in no window, so it is given its preferred size for cell rectangles
            // and hit-testing to work.
            table.setSize(table.getPreferredSize());
            press(table, 1, 1);
            assertEquals(1, table.getSelectedRow());
            press(table, 2, 1);
            // The refused click leaves row 1 selected, yet both rows 1 and 2 were asked.
            assertEquals(1, table.getSelectedRow());
            assertEquals("[1, 2]", asked.toString());
            // the default commits the edit before the click moves on
            assertTrue(table.editCellAt(0, 0));
            ((JTextField)table.getEditorComponent()).setText("Zoe");
            press(table, 3, 1);
            assertEquals("Zoe", table.getValueAt(0, 0));
            // Row 3 was allowed, so the selection moved there after the edit was committed.
            assertEquals(3, table.getSelectedRow());
        });
    }
}
