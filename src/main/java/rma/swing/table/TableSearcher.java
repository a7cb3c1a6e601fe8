/*
 * Finds text in an RmaJTable's cells, cell by cell, and selects the first match. displayFindDialog
 * creates the find dialog once and keeps it. After the dialog closes without cancel, it stores the
 * text, match-case, wrap and direction settings and searches. searchNext, searchPrevious and
 * search reuse those stored settings. The scan starts just past the selected cell, runs row by
 * row, and optionally wraps once. If there is no match, it shows a message.
 */
package rma.swing.table;

import hec.client.FindTextJDialog;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import rma.swing.RmaJTable;

public class TableSearcher 
{
	private RmaJTable table;
	
	/**
	 * A value of 1 means forward for search(); any other value means backward.
	 */
	protected int _searchDirection;
	protected String _searchText = "";
	protected FindTextJDialog _findDialog = null;
    protected boolean _matchCase;
    protected boolean _wrapAround;
    
	public TableSearcher(RmaJTable table)
	{
		this.table = table;
	}
	
    public void displayFindDialog()
    {
    	// The dialog is created once, owned by the table's window, and reused so its settings
    	// persist between calls.
    	if (_findDialog == null)
    	{
			Window window = SwingUtilities.windowForComponent(table);
			if (window instanceof JDialog)
			{
				_findDialog = new FindTextJDialog((JDialog)window, true);
			}
			else
			{
				_findDialog = new FindTextJDialog((JFrame)window, true);
			}
    		_findDialog.setMatchCase(true);
    		_findDialog.setMatchCaseEnabled(true);
    		_findDialog.setWrapAroundEnabled(true);
    	}
    	_findDialog.setVisible(true);
    	// A cancel leaves the stored search settings unchanged and runs no search.
    	if (_findDialog.isCanceled())
    	{
    		return;
    	}
        _matchCase = _findDialog.isMatchCase();
        _wrapAround = _findDialog.isWrapAround();
        _searchDirection = _findDialog.getSearchDirection();
        _searchText = _findDialog.getSearchText();
        search();
    }
    
    public void searchNext()
    {
    	search(true);
    }
    
    public void searchPrevious()
    {
    	search(false);
    }
    
    public void search()
    {
    	search(_searchDirection == 1);
    }
    
    public void search(boolean forward)
    {
    	// Before any dialog exists there are no settings, so the dialog is opened; it runs its own
    	// search if not canceled.
    	if (_findDialog == null)
    	{
    		displayFindDialog();
    		return;
    	}
    	if (_searchText == null || _searchText.length() == 0)
    	{
    		System.out.println("no Search text specified");
    		return;
    	}
    	
		int selectedColumn = table.getSelectedColumn();
		int selectedRow= table.getSelectedRow();
		
		// With no selection the scan starts at cell (0,0).
		selectedColumn = selectedColumn<0 ? 0 : selectedColumn;
		selectedRow = selectedRow<0 ? 0 : selectedRow;
		
		int rCount = table.getRowCount();
		int cCount = table.getColumnCount();
		
		int startRow, endRow, startCol, endCol, phase; //phase is used to try twice if wrap around
		// Skips the starting cell once so repeated searches move past the current match instead of
		// finding it again.
		boolean ignoreFirst = true;
		boolean found = false;
    	
	    String searchText = _searchText;
	    if (!_matchCase)
		{
	    	searchText = searchText.toLowerCase();
		}
	    if (forward)
	    {
			//search foward
	    	phase = 0;
	    	startRow = selectedRow;
	    	endRow = rCount;
	    	startCol = selectedColumn;
	    	endCol = cCount;
	    	do 
	    	{
				for (int rr = startRow; rr < endRow && !found; rr++)
				{
					for (int cc = rr == startRow ? startCol : 0; cc < endCol; cc++)
					{
						if (ignoreFirst)
						{
							ignoreFirst = false;
							continue;
						}
						found = matchCell(rr, cc, searchText);
						if (found)
						{
							table.updateSelection(rr, cc, false, false);
							return;
						}
					}
				}
				if (_wrapAround)
				{
					startRow = 0;
					// Wrap pass scans rows 0 through the start row, all columns; e.g. with 3x3 and
					// start (1,1), pass one visits (1,2) and row 2, pass two rows 0 and 1.
					endRow = selectedRow + 1;
					startCol = 0;
					phase++;
				}
				else
				{
					phase += 2;
				}
	    	} while (phase < 2);
	    }
	    else
	    {
	    	//search backward
	    	phase = 0;
	    	startRow = selectedRow;
	    	endRow = 0;
	    	startCol = selectedColumn;
	    	endCol = 0;
	    	do 
	    	{
				for (int rr = startRow; rr >= endRow && !found; rr--)
				{
					for (int cc = rr == startRow ? startCol : cCount - 1; cc >= endCol; cc--)
					{
						if (ignoreFirst)
						{
							ignoreFirst = false;
							continue;
						}
						found = matchCell(rr, cc, searchText);
						if (found)
						{
							table.updateSelection(rr, cc, false, false);
							return;
						}
					}
				}
				if (_wrapAround)
				{
					startRow = rCount -1;
					// Wrap pass runs from the last cell back down to the start row, covering the
					// rows above the end that pass one never reached.
					endRow = selectedRow;
					startCol = cCount - 1;
					phase++;
				}
				else
				{
					phase += 2;
				}
	    	} while (phase < 2);
	    }
        
        // Any match has already returned, so reaching here means no cell matched.
        if (!found)
        {
        	String msg = "<html>String <b>" + _searchText + "</b> not found</html>";
        	JOptionPane.showMessageDialog(table, msg, "Search Failed", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    /**
     * Null cells never match; otherwise it does a substring test on toString, lowercasing the cell
     * when match-case is off to agree with the lowered search text.
     */
    private boolean matchCell(int row, int col, String searchText)
    {
    	Object value = table.getValueAt(row, col);
    	if (value == null)
    	{
    		return false;
    	}
    	String cellText = value.toString();
    	if (!_matchCase)
    	{
    		cellText = cellText.toLowerCase();
    	}
    	return cellText.contains(searchText);
    }
}
