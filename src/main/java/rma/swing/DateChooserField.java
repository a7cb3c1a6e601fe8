package rma.swing;

/**
 * A field with a button that opens a dialog to choose its date.
 */
public interface DateChooserField {
	/**
	 * @return true if the field's date may be chosen with the dialog
	 */
	public boolean isCalenderToolEnabled();

	/**
	 * Shows the dialog and sets the date chosen in it.
	 */
	public void displayChooserDialog();
}
