/*
 * Stand-in for hec.client.ch (client helpers) of the maker's client
 * library, which cannot be had: only the call this project makes.
 */
package hec.client;

public class ch
{
	/**
	 * Set the system look and feel.
	 */
	public static void setLookAndFeel()
	{
		ClientLookAndFeel.setLookAndFeel();
	}
}
