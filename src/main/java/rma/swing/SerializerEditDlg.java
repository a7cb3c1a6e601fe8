package rma.swing;

import hec.client.FindTextJDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A dialog for editing the serialized text of an object: lines of
 * "key = value" in blocks between braces.  Hovering a line shows the
 * tooltip that getToolTipMap() holds for its key, Match Brace moves the
 * caret to the brace matching the one at the caret, and the find panel
 * searches the text.  The text is set and read through getTextArea().
 */
public class SerializerEditDlg extends RmaJDialog
{
	// The tooltips of the keys, shared by all the dialogs
	private static Map<String, String> _toolTipMap = new HashMap<String, String>();

	private RmaJTextArea _textArea;
	// The characters of the text for the tooltips, until the next edit
	private char[] _textChars;
	private FindPanel _findPanel;

	public SerializerEditDlg(Window parent, String title, boolean modal)
	{
		super(parent, title, modal);
		buildControls();
	}

	private void buildControls()
	{
		// This text area reads and fills _textChars through the dialog, for its tooltips.
		_textArea = new SerializerEditDlgTextArea(this);
		// Any insert or remove drops the cached characters, so the next tooltip reads the new
		// text.
		_textArea.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				_textChars = null;
			}

			public void removeUpdate(DocumentEvent e)
			{
				_textChars = null;
			}

			public void changedUpdate(DocumentEvent e)
			{
			}
		});
		// Tooltips come from getToolTipText(MouseEvent), not setToolTipText, so the component must
		// be registered with the manager.
		ToolTipManager.sharedInstance().registerComponent(_textArea);
		getContentPane().add(new JScrollPane(_textArea), BorderLayout.CENTER);

		_findPanel = new FindPanel(new SerializerEditDlgFindListener(this));
		JButton braceButton = new JButton("Match Brace");
		// Not focusable, so focus stays in the text area and the moved caret stays visible.
		braceButton.setFocusable(false);
		braceButton.addActionListener(new SerializerEditDlgMatchBraceListener(this));
		_findPanel.add(braceButton);
		getContentPane().add(_findPanel, BorderLayout.SOUTH);

		// Closing goes through the window listener instead of closing the dialog directly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new SymWindow(this));
		pack();
		// At least 700 wide and always 450 high.
		setSize(Math.max(700, getWidth()), 450);
		setLocation();
	}

	/**
	 * Select the next (or previous) occurrence of the search text after
	 * (before) the caret, going on from the other end; a message says when
	 * there is none.
	 */
	public void search(boolean matchCase, int direction, String searchText)
	{
		// Wrap-around is always on here. Focus goes back to the text area only on a match, so the
		// selection shows.
		if (TextSearcher.select(_textArea, searchText, matchCase, direction == FindTextJDialog.FORWARD, true))
		{
			_textArea.requestFocusInWindow();
		}
	}

	/**
	 * Closing the window hides and disposes of the dialog.
	 */
	void dialogWindowClosing(WindowEvent e)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * @return The tooltips of the keys: the key before "=" on a line, "}"
	 * for a line that closes a block.
	 */
	public static Map<String, String> getToolTipMap()
	{
		return _toolTipMap;
	}

	/**
	 * @return The text area of the dialog, which holds the text.
	 */
	public static RmaJTextArea getTextArea(SerializerEditDlg dlg)
	{
		return dlg._textArea;
	}

	static char[] getTextChars(SerializerEditDlg dlg)
	{
		return dlg._textChars;
	}

	static void setTextChars(SerializerEditDlg dlg, char[] textChars)
	{
		dlg._textChars = textChars;
	}

	static FindPanel getFindPanel(SerializerEditDlg dlg)
	{
		return dlg._findPanel;
	}

	/**
	 * The search text, match case and direction, with a Find button
	 * (Enter in the search text finds too).
	 */
	static class FindPanel extends JPanel
	{
		private JTextField _searchField = new JTextField(15);
		private JCheckBox _matchCaseBox = new JCheckBox("Match case");
		private JRadioButton _forwardButton = new JRadioButton("Forward", true);

		FindPanel(ActionListener findListener)
		{
			super(new FlowLayout(FlowLayout.LEFT));
			JRadioButton backwardButton = new JRadioButton("Backward");
			ButtonGroup direction = new ButtonGroup();
			direction.add(_forwardButton);
			direction.add(backwardButton);
			JButton findButton = new JButton("Find");
			findButton.addActionListener(findListener);
			_searchField.addActionListener(findListener);
			add(new JLabel("Find:"));
			add(_searchField);
			add(_matchCaseBox);
			add(_forwardButton);
			add(backwardButton);
			add(findButton);
		}

		String getSearchText()
		{
			return _searchField.getText();
		}

		boolean isMatchCase()
		{
			return _matchCaseBox.isSelected();
		}

		int getSearchDirection()
		{
			// These constants are what search() compares with FindTextJDialog.FORWARD.
			return _forwardButton.isSelected() ? FindTextJDialog.FORWARD : FindTextJDialog.BACKWARD;
		}
	}
}
