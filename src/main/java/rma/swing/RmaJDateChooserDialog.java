package rma.swing;

import hec.heclib.util.HecTime;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import rma.util.RMAIO;

/**
 * Modal date picker with an optional HHmm time row and OK/Cancel buttons. After setVisible(true)
 * returns, callers check isCanceled() before reading the selection.
 */
public class RmaJDateChooserDialog extends RmaJDialog {
	DateChooser _chooserPanel;
	ButtonCmdPanel _cmdPanel;
	boolean _canceled;
	private JLabel _timeLabel;
	private RmaJ24HourTimeField _timeField;
	private JPanel _timePanel;

	/**
	 * Creates a date chooser dialog.
	 * 
	 * @param parent
	 *            the parent component of the dialog; can be null; see Dialog
	 *            for details
	 * @param modal
	 *            Specifies whether dialog blocks user input to other top-level
	 *            windows when shown. If true, the modality type property is set
	 *            to DEFAULT_MODALITY_TYPE otherwise the dialog is modeless.
	 */
	public RmaJDateChooserDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		_canceled = false;
		_chooserPanel = new DateChooser();
		layoutDialog(null);
	}

	/**
	 * Creates a date chooser dialog.
	 * 
	 * @param parent
	 *            the parent component of the dialog; can be null; see Dialog
	 *            for details
	 * @param modal
	 *            Specifies whether dialog blocks user input to other top-level
	 *            windows when shown. If true, the modality type property is set
	 *            to DEFAULT_MODALITY_TYPE otherwise the dialog is modeless.
	 */
	public RmaJDateChooserDialog(java.awt.Frame parent, boolean modal,
			Calendar calendar) {
		super(parent, modal);
		_canceled = false;
		layoutDialog(calendar);
	}

	/**
	 * Creates a date chooser dialog.
	 * 
	 * @param parent
	 *            the parent component of the dialog; can be null; see Dialog
	 *            for details
	 * @param modal
	 *            Specifies whether dialog blocks user input to other top-level
	 *            windows when shown. If true, the modality type property is set
	 *            to DEFAULT_MODALITY_TYPE otherwise the dialog is modeless.
	 */
	public RmaJDateChooserDialog(java.awt.Dialog parent, boolean modal) {
		super(parent, modal);
		_canceled = false;
		layoutDialog(null);
	}

	/**
	 * Creates a date chooser dialog.
	 * 
	 * @param parent
	 *            the parent component of the dialog; can be null; see Dialog
	 *            for details
	 * @param modal
	 *            Specifies whether dialog blocks user input to other top-level
	 *            windows when shown. If true, the modality type property is set
	 *            to DEFAULT_MODALITY_TYPE otherwise the dialog is modeless.
	 */
	public RmaJDateChooserDialog(java.awt.Dialog parent, boolean modal,
			Calendar calendar) {
		super(parent, modal);
		_canceled = false;
		layoutDialog(calendar);
	}

	@SuppressWarnings("unchecked")
	private void layoutDialog(Calendar calendar) {

		getContentPane().setLayout(new java.awt.GridBagLayout());

		GridBagConstraints gridBagConstraints;

		// A null calendar is passed to DateChooser as is. In that case the time field is left
		// unseeded below.
		_chooserPanel = new DateChooser(calendar);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
		getContentPane().add(_chooserPanel, gridBagConstraints);

		_timePanel = new JPanel(new java.awt.GridBagLayout());
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = .01;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = RmaInsets.INSETS0000;
		getContentPane().add(_timePanel, gridBagConstraints);

		_timeLabel = new JLabel("Time:");
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints.insets = RmaInsets.INSETS5505;
		_timePanel.add(_timeLabel, gridBagConstraints);

		_timeField = new RmaJ24HourTimeField();
		_timeLabel.setLabelFor(_timeField);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = RmaInsets.INSETS5555;
		_timePanel.add(_timeField, gridBagConstraints);
		// The time row starts hidden. getSelectedDate and getSelectedHecTime read the time field
		// only while this row is visible.
		_timePanel.setVisible(false);

		_cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON + ButtonCmdPanel.CANCEL_BUTTON);
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		// gridy 10 places the buttons after the time row at gridy 1. Empty rows in between take no
		// space.
		gridBagConstraints1.gridy = 10;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1;
		gridBagConstraints1.weighty = 0;
		gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 0);
		getContentPane().add(_cmdPanel, gridBagConstraints1);

		// Seeds the field as four-digit 24-hour text, e.g. 9:05 becomes "0905".
		if (calendar != null) {
			int hr = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);
			_timeField.setText(String.format("%02d%02d", hr, min));
		}

		// The pack here measures only the visible rows, so setTimeVisible has to pack again when
		// the time row is shown or hidden.
		pack();
		setLocationRelativeTo(getParent());
		setResizable(false);

		// Both buttons only hide the dialog. For a modal dialog that is what returns control to
		// the caller, and _canceled records which button did it.
		_cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
			public void buttonCmdActionPerformed(ActionEvent evt) {
				// ID 8 accepts the selection, ID 4 cancels it
				if (evt.getID() == ButtonCmdPanel.OK_BUTTON) {
					_canceled = false;
					setVisible(false);
				} else if (evt.getID() == ButtonCmdPanel.CANCEL_BUTTON) {
					_canceled = true;
					setVisible(false);
				}
			}
		});
	}

	@SuppressWarnings("unused")
	public void setDateField(JTextField field) {
		// A null field or a field of another type is ignored. A field with no date leaves the
		// current selection unchanged.
		if (field == null || !(field instanceof RmaJCalendarField)) {
			return;
		}

		RmaJCalendarField dateField = (RmaJCalendarField) field;
		GregorianCalendar calendar = new GregorianCalendar();

		Date date = dateField.getDate();
		if (date != null) {
			calendar.setTime(date);
			setSelectedDate(calendar);
		}
	}

	/**
	 * Relayout and repack so the dialog resizes to include or drop the time row.
	 */
	public void setTimeVisible(boolean value) {
		_timePanel.setVisible(value);
		this.invalidate();
		this.validate();
		pack();
	}

	public Calendar getSelectedDate() {
		Calendar c = _chooserPanel.getSelectedDate();
		if (_timePanel.isVisible()) {
			String text = _timeField.getText();
			// Splits the text as HHmm: up to two leading characters are hours and the rest are
			// minutes, e.g. "1418" gives 14 and 18. Seconds and milliseconds are zeroed so the
			// result falls on a whole minute.
			String hrStr = text.substring(0, Math.min(2, text.length()));
			String minStr = text.substring(hrStr.length());
			int hr = RMAIO.parseInt(hrStr);
			int min = RMAIO.parseInt(minStr);
			c.set(Calendar.HOUR_OF_DAY, hr);
			c.set(Calendar.MINUTE, min);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
		}
		return c;
	}

	public HecTime getSelectedHecTime() {
		Calendar c = _chooserPanel.getSelectedDate();

		// The time text overrides the clock only while the time row is visible. Otherwise the
		// chooser's calendar time is kept.
		HecTime time = new HecTime(c);
		if (_timePanel.isVisible()) {
			time.setTime(_timeField.getText());
		}
		return time;
	}

	public void setSelectedDate(Calendar c) {
		_chooserPanel.setSelectedDate(c);
		// Writes zero-padded HHmm, e.g. 7:05 becomes "0705". This happens even while the row is
		// hidden, so the time is ready if it is shown later. c must not be null.
		int hr = c.get(Calendar.HOUR_OF_DAY);
		String minStr = String.valueOf(c.get(Calendar.MINUTE));
		if (minStr.length() == 1) {
			minStr = "0" + minStr;
		}
		String hrStr = String.valueOf(hr);
		if (hrStr.length() == 1) {
			hrStr = ("0" + hrStr);
		}
		String time = hrStr.concat(minStr);
		_timeField.setText(time);
	}

	public void setSelectedDate(HecTime time) {
		if (time != null) {
			// One is subtracted because GregorianCalendar months are zero-based, e.g. month 3
			// becomes 2, March. Only the date is transferred, and a null time changes nothing.
			_chooserPanel.setSelectedDate(new GregorianCalendar(time.year(),
					time.month() - 1, time.day()));
		}
	}

	/**
	 * True only when Cancel was the last button pressed.
	 */
	public boolean isCanceled() {
		return _canceled;
	}

}
