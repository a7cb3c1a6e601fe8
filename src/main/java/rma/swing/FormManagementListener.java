package rma.swing;

/**
 * A component that takes part in clearing a form.
 */
public interface FormManagementListener
{
	/**
	 * Clear the data of this component.
	 */
	void clearPerformed();
}
