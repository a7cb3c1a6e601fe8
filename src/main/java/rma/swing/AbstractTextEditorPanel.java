package rma.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoManager;

/**
 * A panel with a text area to edit.  Its edits can be undone and redone
 * (Ctrl-Z, Ctrl-Y), and its text printed in the text area's font, as many
 * lines to a page as fit.
 */
public class AbstractTextEditorPanel extends JPanel
{
	private JTextArea _textComponent;
	/**
	 * UndoManager keeps 100 edits by default; older edits are dropped.
	 */
	private UndoManager _undoManager = new UndoManager();

	public AbstractTextEditorPanel()
	{
		super(new BorderLayout());
		_textComponent = new JTextArea();
		// Every change to the document is recorded for undo, including changes made by code
		// through setText.
		_textComponent.getDocument().addUndoableEditListener(new AbstractTextEditorPanelUndoListener(this));
		// WHEN_FOCUSED: the Ctrl-Z and Ctrl-Y shortcuts work only while the text area has focus.
		_textComponent.registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				undo();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_Z,
				InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		_textComponent.registerKeyboardAction(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				redo();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_Y,
				InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		add(new JScrollPane(_textComponent), BorderLayout.CENTER);
	}

	public JTextArea getTextComponent()
	{
		return _textComponent;
	}

	/**
	 * Undo the last edit not undone yet.
	 */
	public void undo()
	{
		// The check avoids a CannotUndoException when nothing is left to undo.
		if (_undoManager.canUndo())
		{
			_undoManager.undo();
		}
	}

	/**
	 * Redo the last edit undone.
	 */
	public void redo()
	{
		if (_undoManager.canRedo())
		{
			_undoManager.redo();
		}
	}

	/**
	 * Print the text on the printer chosen in the print dialog.
	 */
	public void print() throws PrinterException
	{
		PrinterJob job = PrinterJob.getPrinterJob();
		// printDialog returns false when the user cancels, and nothing is printed then.
		if (job.printDialog())
		{
			print(job);
		}
	}

	/**
	 * Print the text with the printer job.
	 */
	public void print(PrinterJob job) throws PrinterException
	{
		job.setPrintable(new AbstractTextEditorPanelPrintable(this));
		job.print();
	}

	static void handleUndoableEdit(AbstractTextEditorPanel panel, UndoableEditEvent e)
	{
		panel._undoManager.addEdit(e.getEdit());
	}

	/**
	 * Draw the lines of the page in the text area's font.
	 * @return Printable.NO_SUCH_PAGE past the last line.
	 */
	static int printPage(AbstractTextEditorPanel panel, Graphics g, PageFormat pageFormat, int pageIndex)
	{
		// The text is split again on every call, since the printer may ask for the same page more
		// than once. split drops trailing empty lines, and empty text still prints one blank page.
		String[] lines = panel._textComponent.getText().split("\n");
		g.setFont(panel._textComponent.getFont());
		g.setColor(Color.black);
		FontMetrics fm = g.getFontMetrics();
		int linesPerPage = Math.max(1, (int)(pageFormat.getImageableHeight() / fm.getHeight()));
		int first = pageIndex * linesPerPage;
		if (first >= lines.length)
		{
			return Printable.NO_SUCH_PAGE;
		}
		int x = (int)pageFormat.getImageableX();
		// drawString takes the baseline, so adding the ascent puts the top of the first line at
		// the top of the imageable area.
		int y = (int)pageFormat.getImageableY() + fm.getAscent();
		for (int i = first; i < lines.length && i < first + linesPerPage; i++, y += fm.getHeight())
		{
			g.drawString(lines[i], x, y);
		}
		return Printable.PAGE_EXISTS;
	}
}
