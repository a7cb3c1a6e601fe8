package rma.swing.colorchooser;

/**
 * Chooses a colour by its hue, saturation and brightness.
 */
public class DefaultHSBChooserPanel extends DefaultChooserPanel
{
	/**
	 * Wraps the Swing panel named by the hsvNameText string.
	 */
	public DefaultHSBChooserPanel()
	{
		super("ColorChooser.hsvNameText");
	}
}
