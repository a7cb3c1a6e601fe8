/*
 * A date-and-time field that uses a DateTimeDocument and the pattern ddMMMyyyy HHmm, and shows the
 * format name as its tooltip. When focus is lost permanently, a value whose space is followed by
 * only two characters gets an extra space inserted just after the separator. setDate formats a
 * Calendar into the field, marks it modified and asks for focus again.
 */
package rma.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import rma.swing.text.DateTimeDocument;

public class RmaJDateTimeField extends RmaJCalendarField {
	public RmaJDateTimeField() {
		init();
	}
	public RmaJDateTimeField(String dateText, String timeText){
		init();
		// The parts are joined with one space, so ("02Dec2010", "1418") gives "02Dec2010 1418".
		setText(dateText + " " + timeText);
	}
	public String getFormat() {
		return "DDMMMYYYY HHmm";
	}
	protected void init() {
		this.addFocusListener(new java.awt.event.FocusListener() {
			
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				// Temporary focus losses, such as a popup opening, skip the adjustment.
				if(e.isTemporary()){
					return;
				}
				
				String value = getText();
				int index = value.indexOf(' ');
				// Example: "02Dec2010 14" has its space at 9 and length 12, so 12 - 9 = 3 and a
				// space is inserted at offset 10. A BadLocationException is ignored and leaves the
				// text unchanged.
				if (index > -1 && value.length() - index == 3) {
					try {
						dd.insertString(10, " ", null);
					} catch (BadLocationException ble) {
					}
				}

			}

		});
		
		this.setToolTipText(getFormat());
	}
	protected boolean isTimeVisible() {
		return true;
	}

	protected Document createDefaultModel() {
		// The document is stored in the inherited dd field, which the focus listener writes to
		// directly.
		dd = new DateTimeDocument();
		return dd;
	}

	/* (non-Javadoc)
	 * @see rma.swing.RmaJCalendarField#setDate(java.util.Calendar)
	 */
	protected void setDate(Calendar calendar) {
		setText(getDateFormat().format(calendar.getTime()));
		setModified(true);
		this.requestFocusInWindow();
	}

	protected DateFormat getDateFormat() {
		// Apart from letter case, the pattern matches the text getFormat returns.
		return new SimpleDateFormat("ddMMMyyyy HHmm");
		
	}
	
	public static void main(String [] args){
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new GridBagLayout());
		RmaJDateTimeField field = new RmaJDateTimeField("02Dec2010", "1418");
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1;
		constraints.weighty = .01;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = RmaInsets.INSETS5505;
		
		frame.getContentPane().add(field, constraints);
		// Tabbing to this plain field makes the date field lose focus, which runs the spacing
		// listener.
		JTextField field2 = new JTextField();
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.weighty = 0;
		constraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraints.insets = RmaInsets.INSETS5505;
		frame.getContentPane().add(field2, constraints);
		frame.setSize(200, 100);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
