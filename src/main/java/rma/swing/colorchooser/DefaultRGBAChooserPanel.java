package rma.swing.colorchooser;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.ColorSelectionModel;

/**
 * Chooses a colour by its red, green, blue and alpha values.
 */
public class DefaultRGBAChooserPanel extends DefaultChooserPanel
{
	/**
	 * Kept so it can be applied again at install time. 255 is opaque.
	 */
	private int _alpha = 255;

	public DefaultRGBAChooserPanel()
	{
		super("ColorChooser.rgbNameText");
	}

	/**
	 * Set the alpha (0 transparent to 255 opaque) of the colour chosen.
	 */
	public void setAlpha(int alpha)
	{
		_alpha = alpha;
		ColorSelectionModel model = getColorSelectionModel();
		// Before install there is no model, so the alpha is only stored and is applied by
		// installChooserPanel.
		Color c = model == null ? null : model.getSelectedColor();
		if (c != null)
			model.setSelectedColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), _alpha));
	}

	public void installChooserPanel(JColorChooser enclosingChooser)
	{
		super.installChooserPanel(enclosingChooser);
		// Applies the stored alpha once the panel has a model.
		setAlpha(_alpha);
	}
}
