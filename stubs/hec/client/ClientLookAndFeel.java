/*
 * Stand-in for hec.client.ClientLookAndFeel of the maker's client
 * library, which cannot be had: only the call this project makes.
 */
package hec.client;

import javax.swing.UIManager;

public class ClientLookAndFeel
{
	/**
	 * Set the system look and feel for the windows created after.
	 */
	public static void setLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			System.out.println("Cannot set the system look and feel: " + e);
		}
	}
}
