package rma.swing;

import javax.swing.JCheckBox;

/**
 * The RMA check box.
 */
public class RmaJCheckBox extends JCheckBox
{
	public RmaJCheckBox(String text)
	{
		// Creates the check box with the text and no icon.
		super(text);
	}
}
