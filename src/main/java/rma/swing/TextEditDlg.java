package rma.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A dialog for editing a longer text (such as a description) in a text
 * area, with OK and Cancel.  When it is not editable the text is read-only
 * and OK changes nothing.
 */
public class TextEditDlg extends RmaJDialog implements ButtonCmdPanelListener
{
	private RmaJTextArea _textArea;
	/**
	 * Stays true until OK, so closing the window or pressing Escape counts as cancel.
	 */
	private boolean _canceled = true;

	public TextEditDlg(Frame parent, boolean modal)
	{
		super(parent, modal);
		buildControls();
	}

	public TextEditDlg(Dialog parent, boolean modal)
	{
		super(parent, modal);
		buildControls();
	}

	protected void buildControls()
	{
		_textArea = new RmaJTextArea();
		_textArea.setLineWrap(true);
		_textArea.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(_textArea), BorderLayout.CENTER);

		// The button flags are added together to ask for both buttons.
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON + ButtonCmdPanel.CANCEL_BUTTON);
		cmdPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		cmdPanel.addCmdPanelListener(this);
		getContentPane().add(cmdPanel, BorderLayout.SOUTH);

		registerEscapeKey(true);
		setSize(400, 250);
		setLocation();
	}

	/**
	 * OK keeps the text (when editable), Cancel drops it; both close the dialog.
	 */
	public void buttonCmdActionPerformed(ActionEvent evt)
	{
		// Anything other than OK, or OK on a read-only dialog, counts as canceled.
		_canceled = evt.getID() != ButtonCmdPanel.OK_BUTTON || !isEditable();
		setVisible(false);
	}

	/**
	 * Shows the dialog; it counts as canceled until OK is pressed.
	 */
	public void setVisible(boolean show)
	{
		// Reset on each show so an earlier OK does not carry over.
		if (show)
			_canceled = true;
		super.setVisible(show);
	}

	/**
	 * Make the text editable or read-only.
	 */
	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
		_textArea.setEditable(editable);
	}

	public void setText(String text)
	{
		_textArea.setText(text);
		// The caret is moved to the start so the view opens at the top of the text.
		_textArea.setCaretPosition(0);
	}

	public void appendText(String text)
	{
		_textArea.append(text);
	}

	public String getText()
	{
		return _textArea.getText();
	}

	/**
	 * @return true if the dialog was closed without OK (or was read-only).
	 */
	public boolean isCanceled()
	{
		return _canceled;
	}
}
