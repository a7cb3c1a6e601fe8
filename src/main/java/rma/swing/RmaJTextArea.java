package rma.swing;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * A JTextArea that keeps a modified flag.  The user's edits set it and
 * mark the window (or other Modifiable parent) it sits in as modified;
 * text set by setText or append is not an edit.
 */
public class RmaJTextArea extends JTextArea implements DocumentListener, Modifiable
{
	// Are we modified...
	private boolean _modified;

	// true while the program rather than the user changes the text
	private boolean _settingText;

	public RmaJTextArea()
	{
		super();
	}

	public RmaJTextArea(String text)
	{
		super(text);
	}

	public RmaJTextArea(int rows, int columns)
	{
		super(rows, columns);
	}

	public RmaJTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
	}

	public RmaJTextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
	}

	/**
	 * Listen to the edits of the new document.
	 */
	public void setDocument(Document doc)
	{
		// Dropping the listener from the old document keeps its edits from marking this area. The
		// JTextArea constructors also reach this method, so the first document is listened to as
		// well.
		if (getDocument() != null)
			getDocument().removeDocumentListener(this);
		super.setDocument(doc);
		if (getDocument() != null)
			getDocument().addDocumentListener(this);
	}

	/**
	 * Set the text without marking the text area modified.
	 */
	public void setText(String text)
	{
		// Flags the insert and remove events that super.setText fires as the program's own. The
		// finally block clears the flag even if the call throws.
		_settingText = true;
		try
		{
			super.setText(text);
		}
		finally
		{
			_settingText = false;
		}
	}

	/**
	 * Append the text without marking the text area modified.
	 */
	public void append(String text)
	{
		_settingText = true;
		try
		{
			super.append(text);
		}
		finally
		{
			_settingText = false;
		}
	}

	public void insertUpdate(DocumentEvent e)
	{
		edited();
	}

	public void removeUpdate(DocumentEvent e)
	{
		edited();
	}

	/**
	 * Attribute changes are not edits of the text.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	private void edited()
	{
		if (!_settingText)
			setModified(true);
	}

	/**
	 * Check modification state...
	 */
	public boolean isModified()
	{
		return _modified;
	}

	/**
	 * Set modification state; a modified text area marks its parent modified.
	 */
	public void setModified(boolean modified)
	{
		_modified = modified;
		// Clearing the flag never clears the parent's modified state.
		if (modified)
			RMAUtil.setParentModified(this);
	}
}
