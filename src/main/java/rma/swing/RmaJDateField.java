/*
 * A right-aligned text field that holds a date in one of the named format strings, defaulting to
 * DDMMMYYYY, with a DateDocument as its model. setFormat relies on dd already being set by
 * createDefaultModel. Pressing '+' or '-' asks the document to step the date and replaces the text
 * with the result. getDate and setDate convert between text and Date through a SimpleDateFormat
 * chosen from the document's numeric format code. validateData checks the text either with
 * RmaDateVerifier or by length and character checks.
 */
package rma.swing;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

import rma.swing.text.DateDocument;
import rma.swing.text.RmaDateVerifier;
import rma.util.RMAIO;

public class RmaJDateField extends RmaJTextField {

		public static final String DDMMMYYYY = "DDMMMYYYY";
		public static final String DDMMM = "DDMMM";
		public static final String MMM = "MMM";
		public static final String YYYY = "YYYY";
		public static final String MMMYYYY = "MMMYYYY";
	protected DateDocument dd;
	protected String _format;

	public RmaJDateField() {
		configure();
	}

	public RmaJDateField(String format, String value) {
		setFormat(format);
		configure();
		setText(value);
	}

	protected void configure() {
		setHorizontalAlignment(SwingConstants.RIGHT);
		// The verifier is installed only when RMAIO.getJavaVersion() returns 2 or more; otherwise
		// validateData's own checks are the only validation.
		if(RMAIO.getJavaVersion() >= 2){
			setInputVerifier(RmaDateVerifier.getVerifier());
		}
		
		this.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				// A null result from incrementDate leaves the current text as it is.
				if (e.getKeyChar() == '+') {
					String value = ((DateDocument) getDocument()).incrementDate(1);
					if(value != null){
						setText(value);
					}
				}
				else if (e.getKeyChar() == '-') {
					String value = ((DateDocument) getDocument()).incrementDate(-1);
					if(value != null){
						setText(value);
					}
				}
			}

			public void keyReleased(KeyEvent e) {
			}

		});
	}

	protected Document createDefaultModel() {
		// Every new model resets _format to DDMMMYYYY, so a format set earlier must be applied
		// again with setFormat.
		dd = new DateDocument(DDMMMYYYY);
		_format = DDMMMYYYY;
		return dd;
	}

	public DateDocument getDateDocument() {
		return dd;
	}
	public String getFormat() {
		return _format;
	}

	public void setFormat(String format) {

		dd.setFormat(format);
		_format = format;
	}

	

	protected boolean validateData(boolean displayDialog) {
		if(RMAIO.getJavaVersion() >= 2){
			return RmaDateVerifier.getVerifier().verify(this, displayDialog);
		}
		
		// The length check uses the format name: for DDMMMYYYY (9 characters), "01Jan20" (7)
		// fails, and empty text passes only when isEmptyOk() is true.
		int len = dd.getLength();
		boolean err = false;
		String msg = "";
		int formatLength = _format.length();

		if ((len == 0 && !isEmptyOk()) || (len > 0 && len < formatLength)) {
			msg = "Date Field must be of the format " + _format;
			err = true;
		} else {
			String val = getText();
			// If checkValidChars returns anything other than the input, the text holds characters
			// the format does not allow.
			String valChecked = dd.checkValidChars(val, 0, false);
			if (!valChecked.equals(val)) {
				msg = "Invalid date. Must of the format " + _format;
				err = true;
			}
		}
		if (err) {
			if (displayDialog) {
				// The field's own focus listener is detached while the message shows and attached
				// again afterwards.
				removeFocusListener(this);
				errorMsg(msg);
				addFocusListener(this);
			}
			return false;
		}
		return true;
	}

	protected DateFormat getDateFormat() {
		int style = this.getDateDocument().getFormat();
		DateFormat df = null;
		// Each code equals the length of its format name: YYYY 4, MMM 3, DDMMM 5, MMMYYYY 7,
		// DDMMMYYYY 9. Any other code leaves df null.
		switch (style) {
		case 4:
			df = new SimpleDateFormat("yyyy");
			break;
		case 3:
			df = new SimpleDateFormat("MMM");
			break;
		case 5:
			df = new SimpleDateFormat("ddMMM");
			break;
		case 7:
			df = new SimpleDateFormat("MMMyyyy");
			break;
		case 9:
			df = new SimpleDateFormat("ddMMMyyyy");
			break;
		}

		return df;
	}

	public Date getDate() {
		DateFormat df = getDateFormat();
		if (df == null) {
			return null;
		}
		// Parsing with a ParsePosition returns null on unparseable text instead of throwing.
		return df.parse(getText(), new ParsePosition(0));
	}

	public void setDate(Date date) {
		DateFormat df = getDateFormat();
		if (df == null) {
			return;
		}
		// For an unrecognised format code the text is left unchanged.
		setText(df.format(date));
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(new RmaJDateField(), BorderLayout.CENTER);
		frame.setSize(200, 60);
		frame.setVisible(true);
	}

}
