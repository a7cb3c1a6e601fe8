package rma.swing;

/**
 * A component that can check whether the data it holds is valid.
 */
public interface RmaValidComponent
{
	/**
	 * @param showErrors true to tell the user what is wrong.
	 * @return true when the component holds valid data.
	 */
	boolean isValid(boolean showErrors);
}
