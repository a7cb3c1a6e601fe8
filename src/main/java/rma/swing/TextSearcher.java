package rma.swing;

import hec.client.FindTextJDialog;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Searches the text of a text component with the find dialog, as
 * TableSearcher searches a table: from the selection (or caret) on,
 * forward or backward, matching case or not, wrapping around or not.
 * The match found is selected.
 */
public class TextSearcher
{
	private JTextComponent _textComponent;

	protected int _searchDirection;
	protected String _searchText = "";
	protected FindTextJDialog _findDialog = null;
	protected boolean _matchCase;
	protected boolean _wrapAround;

	public TextSearcher(JTextComponent textComponent)
	{
		_textComponent = textComponent;
	}

	public void displayFindDialog()
	{
		if (_findDialog == null)
		{
			Window window = SwingUtilities.windowForComponent(_textComponent);
			// The dialog is owned by the component's window so it stays over it.
			if (window instanceof JDialog)
			{
				_findDialog = new FindTextJDialog((JDialog)window, true);
			}
			else
			{
				_findDialog = new FindTextJDialog((JFrame)window, true);
			}
			// Set only when the dialog is first made; later shows keep the user's choices.
			_findDialog.setMatchCase(true);
			_findDialog.setMatchCaseEnabled(true);
			_findDialog.setWrapAroundEnabled(true);
		}
		_findDialog.setVisible(true);
		// A cancel keeps the previous search settings and does not search.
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
		search(_searchDirection == FindTextJDialog.FORWARD);
	}

	public void search(boolean forward)
	{
		// The first search opens the dialog instead, and the dialog searches when confirmed.
		if (_findDialog == null)
		{
			displayFindDialog();
			return;
		}
		// Empty text only prints a line; no message is shown to the user.
		if (_searchText == null || _searchText.length() == 0)
		{
			System.out.println("no Search text specified");
			return;
		}
		select(_textComponent, _searchText, _matchCase, forward, _wrapAround);
	}

	/**
	 * Select the first occurrence of the search text after the selection
	 * (forward) or the last one before it; with wrap around the search goes
	 * on from the other end.  When there is none a message says so.
	 * @return true if the text was found.
	 */
	static boolean select(JTextComponent textComponent, String searchText, boolean matchCase, boolean forward,
			boolean wrapAround)
	{
		Document doc = textComponent.getDocument();
		String text;
		try
		{
			text = doc.getText(0, doc.getLength());
		}
		catch (BadLocationException e)
		{
			return false;
		}
		String pattern = searchText;
		if (!matchCase)
		{
			// Matching ignores case by lowercasing both the text and the pattern.
			text = text.toLowerCase();
			pattern = pattern.toLowerCase();
		}
		int idx;
		if (forward)
		{
			// Starting at the selection end keeps the selected match from being found again.
			idx = text.indexOf(pattern, textComponent.getSelectionEnd());
			if (idx < 0 && wrapAround)
			{
				idx = text.indexOf(pattern);
			}
		}
		else
		{
			// Finds the last match ending at or before the selection start. Example: selection
			// start 10 and pattern length 3 give a match starting at 7 or earlier.
			idx = text.lastIndexOf(pattern, textComponent.getSelectionStart() - pattern.length());
			if (idx < 0 && wrapAround)
			{
				idx = text.lastIndexOf(pattern);
			}
		}
		if (idx < 0)
		{
			String msg = "<html>String <b>" + searchText + "</b> not found</html>";
			JOptionPane.showMessageDialog(textComponent, msg, "Search Failed", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// Setting then moving the caret selects the match, leaving the caret at its end.
		textComponent.setCaretPosition(idx);
		textComponent.moveCaretPosition(idx + pattern.length());
		return true;
	}
}
