/*
 * Tests RmaJTable through its public behaviour: row insert and delete, the built-in cell editors,
 * Tab movement shared with a row-header table, sorting during an edit, Ctrl-key actions for find
 * and font size, the popup menu, grouped header text, and marking an enclosing frame modified. Key
 * actions are run straight from the table's ancestor input map and action map rather than through
 * key events, so no focus is needed. Tests that build windows run their body inside invokeAndWait
 * and carry a timeout, so a stuck modal dialog fails the test instead of hanging it.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

import rma.examples.RmaJTableExample;
import rma.swing.table.GroupableColumnTableModel;
import rma.swing.table.RmaTableModel;

public class RmaJTableTest
{
    /**
     * Makes a table with the given headers and exactly three rows whose cells read r, row, letter,
     * e.g. r1b at row 1, column 1; deleteCells first drops any rows the constructor created.
     */
    private static RmaJTable grid(String... headers)
    {
        RmaJTable table = new RmaJTable(null, headers);
        table.deleteCells();
        for (int r = 0; r < 3; r++)
            table.appendRow(new Vector<Object>(Arrays.asList("r" + r + "a", "r" + r + "b", "r" + r + "c")));
        return table;
    }

    /** Runs the action bound to the key on the table, as a key press would. */
    private static void key(JTable table, int keyCode, int modifiers)
    {
        // Looks up the action name bound to the stroke in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        // map; a stroke with no binding leaves no action to run, and the call below fails.
        Object name = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .get(KeyStroke.getKeyStroke(keyCode, modifiers));
        table.getActionMap().get(name).actionPerformed(new ActionEvent(table, 0, ""));
    }

    private static String headerText(JTable table, int column)
    {
        TableCellRenderer r = table.getColumnModel().getColumn(column).getHeaderRenderer();
        Object value = table.getColumnModel().getColumn(column).getHeaderValue();
        // Renders the header cell with row -1, as JTable does for headers, and reads the label
        // text, so the HTML markup is compared exactly.
        return ((JLabel)r.getTableCellRendererComponent(table, value, false, false, -1, column)).getText();
    }

    @Test(timeout = 20000)
    public void exampleHasTwoLineHeadersTenRowsAndIndexRowHeader() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                RmaJTableExample example = new RmaJTableExample();
                RmaJTable table = ComponentFinder.first(example.getContentPane(), RmaJTable.class, null);
                // The example fills ten rows, and the row header numbers them from 1, so its last
                // row shows 10.
                assertEquals(10, table.getRowCount());
                assertEquals("<html><center>First<br>Name</center></html>", headerText(table, 0));
                JTable rowHeader = (JTable)table.getScrollPane().getRowHeader().getView();
                assertEquals("Index", rowHeader.getColumnName(0));
                assertEquals(10, rowHeader.getValueAt(9, 0));
                example.dispose();
            }
        });
    }

    @Test
    public void appendInsertDeleteAndClearRows()
    {
        RmaJTable table = grid("A", "B", "C");
        assertEquals(3, table.getRowCount());
        table.setRowSelectionInterval(1, 1);
        // Inserting with row 1 selected puts an empty row at index 1 and pushes r1a down to index
        // 2.
        table.insertRow();
        assertEquals(4, table.getRowCount());
        assertNull(table.getValueAt(1, 0));
        assertEquals("r1a", table.getValueAt(2, 0));
        // Rows 2 and 3 now hold r1a and r2a; deleting both leaves r0a and the empty row.
        table.setRowSelectionInterval(2, 3);
        table.deleteRow();
        assertEquals(Arrays.asList("r0a", null), Arrays.asList(table.getValueAt(0, 0), table.getValueAt(1, 0)));
        // clearCells empties the values but keeps both rows; deleteCells then removes the rows.
        table.clearCells();
        assertEquals(2, table.getRowCount());
        assertNull(table.getValueAt(0, 0));
        table.deleteCells();
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void checkBoxComboBoxAndIntegerEditors()
    {
        RmaJTable table = grid("Done", "Kind", "Count");
        // The returned check box is the editor component, so clicking it during the edit changes
        // the value that is committed.
        JCheckBox checkBox = table.setCheckBoxCellEditor(0);
        assertTrue(table.editCellAt(0, 0));
        checkBox.doClick();
        assertTrue(table.commitEdit(true));
        assertEquals(Boolean.TRUE, table.getValueAt(0, 0));

        JComboBox combo = table.setComboBoxEditor(1, new Object[] {"Gage", "Reach"}, false);
        assertTrue(table.editCellAt(0, 1));
        // Choosing an item ends the edit at once and stores the value, so no commitEdit is needed.
        combo.setSelectedItem("Reach");
        assertFalse(table.isEditing());
        assertEquals("Reach", table.getValueAt(0, 1));

        RmaJIntegerField field = table.setIntegerCellEditor(2);
        field.setMaxValue(100);
        // 42 is within the maximum of 100 and is stored as an Integer; 420 exceeds it, so
        // commitEdit returns false and the editor stays open.
        assertTrue(table.editCellAt(1, 2));
        field.setText("42");
        assertTrue(table.commitEdit(true));
        assertEquals(42, table.getValueAt(1, 2));
        assertTrue(table.editCellAt(1, 2));
        field.setText("420");
        assertFalse(table.commitEdit(true));
        assertTrue(table.isEditing());
    }

    @Test(timeout = 20000)
    public void tabAndShiftTabMoveThroughCellsAndRowHeader() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                RmaJTable table = grid("A", "B", "C");
                // Adds a one-column row header numbered 1 to 3; _rowheaderTbl is that header
                // table.
                table.setViewportRowHeader(new String[] {"#"}, new Object[][] {{1}, {2}, {3}}, null, null, 30);
                RmaJTable rowHeader = table._rowheaderTbl;
                table.changeSelection(0, 1, false, false);
                // Tab from column 1 starts editing column 2.
                key(table, KeyEvent.VK_TAB, 0);
                assertEquals(2, table.getEditingColumn());
                ((JTextField)table.getEditorComponent()).setText("typed");
                // Tab from the last column commits the typed text and moves the edit to row 1 of
                // the row header.
                key(table, KeyEvent.VK_TAB, 0);
                assertEquals("typed", table.getValueAt(0, 2));
                assertFalse(table.isEditing());
                assertEquals(Arrays.asList(1, 0), Arrays.asList(rowHeader.getEditingRow(), rowHeader.getEditingColumn()));
                // Tab from the row header goes on in the main table at column 0 of the same row.
                key(rowHeader, KeyEvent.VK_TAB, 0);
                assertEquals(Arrays.asList(1, 0), Arrays.asList(table.getEditingRow(), table.getEditingColumn()));
                // Shift-Tab reverses each step: from column 0 back to the row header, then from
                // row-header row 1 to the last column of row 0.
                key(table, KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
                assertEquals(1, rowHeader.getEditingRow());
                key(rowHeader, KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
                assertEquals(Arrays.asList(0, 2), Arrays.asList(table.getEditingRow(), table.getEditingColumn()));
            }
        });
    }

    @Test
    public void sortingCommitsTheEdit()
    {
        RmaJTable table = grid("A", "B", "C");
        table.setAutoCreateRowSorter(true);
        assertTrue(table.editCellAt(2, 0));
        ((JTextField)table.getEditorComponent()).setText("a first");
        // Toggling the sort while a cell is open commits the edit first, which the model value at
        // row 2 shows.
        table.getRowSorter().toggleSortOrder(0);
        assertFalse(table.isEditing());
        assertEquals("a first", table.getModel().getValueAt(2, 0));
        // In the view the edited row moves to the top, since a first sorts before r0a.
        assertEquals("a first", table.getValueAt(0, 0));
    }

    @Test
    public void integerColumnSortsByValue()
    {
        RmaJTable table = grid("A", "B", "C");
        table.setIntegerCellEditor(2);
        table.setAutoCreateRowSorter(true);
        table.setValueAt(12, 0, 2);
        table.setValueAt(3, 1, 2);
        table.setValueAt(7, 2, 2);
        // With the integer editor on column 2, the values sort as numbers: 3, 7, 12.
        table.getRowSorter().toggleSortOrder(2);
        assertEquals(Arrays.asList(3, 7, 12), Arrays.asList(table.getValueAt(0, 2), table.getValueAt(1, 2), table.getValueAt(2, 2)));
    }

    @Test(timeout = 20000)
    public void ctrlFFindsTheTextOfTheFindDialog() throws Exception
    {
        final RmaJTable table = grid("A", "B", "C");
        final javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.getContentPane().add(table.getScrollPane());
        // Registered before Ctrl+F so the Find dialog is filled and run as soon as it appears;
        // with Match case off, R2B matches r2b at row 2, column 1.
        DialogCloser.whenShown("Find", d -> {
            ComponentFinder.first(d.getContentPane(), JTextField.class, null).setText("R2B");
            ComponentFinder.first(d.getContentPane(), JCheckBox.class, "Match case").setSelected(false);
            ComponentFinder.first(d.getContentPane(), AbstractButton.class, "Find").doClick();
        });
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                key(table, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
            }
        });
        // Read after invokeAndWait returns, once the find has run.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(table.getSelectedRow(), table.getSelectedColumn()));
        frame.dispose();
    }

    @Test
    public void fontSizeKeysResizeTableAndRowHeader()
    {
        RmaJTable table = grid("A", "B", "C");
        table.setViewportRowHeader(new String[] {"#"}, new Object[][] {{1}, {2}, {3}}, null, null, 30);
        int size = table.getFont().getSize();
        int height = table.getRowHeight();
        // Ctrl+= enlarges the font by one point in both the table and its row header, and the two
        // row heights stay equal; Ctrl+- restores the starting size.
        key(table, KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK);
        assertEquals(size + 1, table._rowheaderTbl.getFont().getSize());
        assertTrue(table.getRowHeight() > height - 2);
        assertEquals(table.getRowHeight(), table._rowheaderTbl.getRowHeight());
        key(table, KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK);
        assertEquals(size, table.getFont().getSize());
    }

    @Test
    public void popupMenuOffersRowsFindPrintAndAddedItems()
    {
        RmaJTable table = grid("A", "B", "C");
        // Placed at index 0, Extra comes before the built-in Find... item.
        table.addPopupItem(new JMenuItem("Extra"), 0);
        JPopupMenu popup = table.createPopupMenu();
        assertEquals("Extra", ((JMenuItem)popup.getComponent(0)).getText());
        assertEquals("Find...", ((JMenuItem)popup.getComponent(1)).getText());
        // With adding and removing enabled, the third popup item deletes the selected row,
        // bringing the count from 3 to 2.
        table.setAddRemoveEnabled(true);
        table.setRowSelectionInterval(0, 0);
        ((JMenuItem)table.createPopupMenu().getComponent(2)).doClick();
        assertEquals(2, table.getRowCount());
    }

    static class GroupedModel extends RmaTableModel implements GroupableColumnTableModel
    {
        GroupedModel()
        {
            super(new String[] {"Min", "Max", "Note"}, 1, null, null);
        }

        public String getColumnGroupName(int row, int column)
        {
            // Only group row 0 over columns 0 and 1 gets a name; every other position returns
            // null, meaning no group.
            return row == 0 && column < 2 ? "Flow" : null;
        }
    }

    @Test
    public void groupableModelShowsGroupNamesOverItsColumns()
    {
        RmaJTable table = new RmaJTable(null);
        table.setModel(new GroupedModel());
        // A grouped column's header stacks the group name above the column name; an ungrouped
        // column shows its name alone.
        assertEquals("<html><center>Flow<br>Max</center></html>", headerText(table, 1));
        assertEquals("<html><center>Note</center></html>", headerText(table, 2));
    }

    @Test(timeout = 20000)
    public void anEditThatChangesAValueMarksTheDemoFrameModified() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                RmaJTableExampleFrame frame = new RmaJTableExampleFrame("RmaJTable Example");
                RmaJTable table = grid("A", "B", "C");
                frame.getContentPane().add(table.getScrollPane());
                table.editCellAt(0, 0);
                // Committing an unchanged value leaves the frame unmodified; only an edit that
                // changes the value marks it, which the frame shows with an asterisk after its
                // title.
                assertTrue(table.commitEdit(true));
                assertFalse(frame.isModified());
                table.editCellAt(0, 0);
                ((JTextField)table.getEditorComponent()).setText("new");
                assertTrue(table.commitEdit(true));
                assertEquals("RmaJTable Example*", frame.getTitle());
                frame.dispose();
            }
        });
    }
}
