package rma.swing.colorchooser;

/**
 * Chooses a colour from a palette of swatches.
 */
public class DefaultSwatchChooserPanel extends DefaultChooserPanel
{
	/**
	 * Wraps the Swing panel named by the swatchesNameText string.
	 */
	public DefaultSwatchChooserPanel()
	{
		super("ColorChooser.swatchesNameText");
	}
}
