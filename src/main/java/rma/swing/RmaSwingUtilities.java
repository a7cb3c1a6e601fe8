package rma.swing;

import java.awt.Component;
import java.awt.Container;

/**
 * Form handling for the components inside a container.
 */
public class RmaSwingUtilities
{
	/**
	 * Ask each RmaValidComponent inside the container (at any depth)
	 * whether its data are valid.
	 * @return true if no component holds invalid data.
	 */
	public static boolean validateComponents(Container container)
	{
		for (Component c : container.getComponents())
		{
			if (c instanceof RmaValidComponent)
			{
				// Stops at the first invalid component, so only it shows its errors. A
				// RmaValidComponent's own children are not searched.
				if (!((RmaValidComponent)c).isValid(true))
					return false;
			}
			else if (c instanceof Container && !validateComponents((Container)c))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Clear each FormManagementListener inside the container (at any depth).
	 */
	public static void clearForm(Container container)
	{
		for (Component c : container.getComponents())
		{
			// A FormManagementListener clears itself; its children are not visited.
			if (c instanceof FormManagementListener)
				((FormManagementListener)c).clearPerformed();
			else if (c instanceof Container)
				clearForm((Container)c);
		}
	}
}
