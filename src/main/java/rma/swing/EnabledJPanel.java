package rma.swing;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A JPanel whose children are enabled and disabled with it.
 */
public class EnabledJPanel extends JPanel
{
	public EnabledJPanel(LayoutManager layout)
	{
		super(layout);
	}

	/**
	 * Enable or disable the panel and its children.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Reaches only direct children. A nested panel passes the state further only if it also
		// overrides setEnabled like this.
		for (Component child : getComponents())
			child.setEnabled(enabled);
	}
}
