/*
 * Tests text search over a table's cells, forward and backward, with and without wrapping and case
 * matching. searcher builds a 3 x 3 table of "-" with the text in chosen cells and the selection
 * on a start cell, and sets the search fields directly. search runs one search and reads its
 * result, closing any "Search Failed" message. The selected cell afterwards shows where the match
 * was, or that the selection didn't move.
 */
package rma.swing.table;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Test;

import hec.client.FindTextJDialog;
import rma.swing.DialogCloser;
import rma.swing.RmaJTable;

public class TableSearcherTest
{
    /** A 3 x 3 table of "-" with the text at the cells {row, column}, the cell (row, col) selected. */
    private static TableSearcher searcher(String text, int row, int col, int[]... cells)
    {
        RmaJTable table = new RmaJTable(null, new String[] {"A", "B", "C"});
        table.deleteCells();
        for (int r = 0; r < 3; r++)
            table.appendRow(new Vector<Object>(Arrays.asList("-", "-", "-")));
        for (int[] cell : cells)
            table.setValueAt(text, cell[0], cell[1]);
        table.changeSelection(row, col, false, false);
        TableSearcher searcher = new TableSearcher(table);
        // An ownerless find dialog is set, and the search text and case flag are filled in
        // directly.
        searcher._findDialog = new FindTextJDialog((JFrame)null, true);
        searcher._searchText = "Fred";
        searcher._matchCase = true;
        return searcher;
    }

    private static void assertSelected(TableSearcher searcher, int row, int col) throws Exception
    {
        RmaJTable table = tableOf(searcher);
        // Row and column go into one list so a failure shows both.
        assertEquals(Arrays.asList(row, col), Arrays.asList(table.getSelectedRow(), table.getSelectedColumn()));
    }

    private static RmaJTable tableOf(TableSearcher searcher) throws Exception
    {
        // The table field is private, so it is read by reflection.
        java.lang.reflect.Field f = TableSearcher.class.getDeclaredField("table");
        f.setAccessible(true);
        return (RmaJTable)f.get(searcher);
    }

    /** Searches on the event thread; a "Search Failed" message is closed. */
    private static boolean search(final TableSearcher searcher, final boolean forward) throws Exception
    {
        // A result of 0 is taken as a found match; any other result as a failed search.
        return DialogCloser.closeWhileRunning("Search Failed", () -> searcher.search(forward)) == 0;
    }

    @Test(timeout = 20000)
    public void forwardSearchesWholeLaterRowsAndWrapsToTheSelectedRow() throws Exception
    {
        // Starting at (0,2), the last cell of row 0, the forward search goes on into row 1 and
        // finds (1,0).
        TableSearcher s = searcher("Fred", 0, 2, new int[] {1, 0});
        assertTrue(search(s, true));
        assertSelected(s, 1, 0);

        // The match (1,0) lies before the start (1,2) in the same row, so it is only found by
        // wrapping back round to row 1.
        s = searcher("Fred", 1, 2, new int[] {1, 0});
        s._wrapAround = true;
        assertTrue(search(s, true));
        assertSelected(s, 1, 0);
    }

    @Test(timeout = 20000)
    public void backwardSkipsTheSelectedCellAndWrapsOverWholeRows() throws Exception
    {
        TableSearcher s = searcher("Fred", 1, 1, new int[] {1, 1}, new int[] {0, 2});
        // The start cell (1,1) holds the text but is skipped, so the backward search finds (0,2).
        assertTrue(search(s, false));
        assertSelected(s, 0, 2);

        s = searcher("Fred", 0, 0, new int[] {2, 2});
        s._wrapAround = true;
        assertTrue(search(s, false));
        // From (0,0) a backward search wraps to the end and finds (2,2).
        assertSelected(s, 2, 2);
    }

    @Test(timeout = 20000)
    public void withoutWrapOrWithOtherCaseNothingIsFound() throws Exception
    {
        TableSearcher s = searcher("Fred", 2, 2, new int[] {0, 1});
        // From (2,2), the last cell, the match at (0,1) can't be reached without wrapping, so the
        // selection stays.
        assertFalse(search(s, true));
        assertSelected(s, 2, 2);

        s = searcher("FRED", 0, 0, new int[] {2, 1});
        // With case matching on, "FRED" in the table doesn't match "Fred"; with it off, (2,1) is
        // found.
        assertFalse(search(s, true));
        s._matchCase = false;
        assertTrue(search(s, true));
        assertSelected(s, 2, 1);
    }
}
