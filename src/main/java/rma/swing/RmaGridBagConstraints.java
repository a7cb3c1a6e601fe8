package rma.swing;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with all of their values given at once.
 */
public class RmaGridBagConstraints extends GridBagConstraints
{
	public RmaGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
			int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		// The arguments are passed in the same order as GridBagConstraints' full constructor.
		super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
	}
}
