package rma.swing;

/**
 * A component whose editable state follows the dialog or frame it is in.
 */
public interface EditableComponent
{
	/**
	 * @param editable true to let the user change the component.
	 */
	void setIsEditable(boolean editable);
}
