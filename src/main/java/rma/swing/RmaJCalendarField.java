package rma.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Calendar;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A date field with a "..." button that opens an RmaJDateChooserDialog;
 * the date chosen there goes into the field.
 */
public class RmaJCalendarField extends RmaJDateField implements DateChooserField {

	private static final String uiClassID = "DateFieldUI";
	static {
		// Registers the UI class under this ID before any field is made, so UIManager can find it.
		UIManager.put(uiClassID, "rma.swing.plaf.basic.BasicDateFieldUI");
	}

	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * @return true while the field is editable
	 */
	public boolean isCalenderToolEnabled() {
		return isEditable();
	}

	/**
	 * Opens the chooser on the field's date (now if it has none) and sets
	 * the date chosen unless the dialog is cancelled.
	 */
	public void displayChooserDialog() {
		Window window = SwingUtilities.windowForComponent(this);
		RmaJDateChooserDialog dialog;
		// The owner is the field's Dialog or Frame. Any other window, or none, gives the chooser a
		// null owner.
		if (window instanceof Dialog) {
			dialog = new RmaJDateChooserDialog((Dialog) window, true, Calendar.getInstance());
		} else {
			dialog = new RmaJDateChooserDialog(window instanceof Frame ? (Frame) window : null, true,
					Calendar.getInstance());
		}
		dialog.setDateField(this);
		dialog.setTimeVisible(isTimeVisible());
		// The chooser is made modal, so this returns only once it is closed.
		dialog.setVisible(true);
		if (!dialog.isCanceled()) {
			setDate(dialog.getSelectedDate());
		}
		dialog.dispose();
	}

	/**
	 * @return true if the chooser shows the time of day too
	 */
	protected boolean isTimeVisible() {
		return false;
	}

	/**
	 * Sets the date chosen.
	 */
	protected void setDate(Calendar calendar) {
		setDate(calendar.getTime());
		// Marks the field modified, since a date chosen in the dialog counts as an edit.
		setModified(true);
	}
}
