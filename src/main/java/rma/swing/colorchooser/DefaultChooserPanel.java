/*
 * Wraps one of Swing's default colour chooser panels. It finds that panel by matching its display
 * name to the localized name UIManager gives for a key. It places that panel as its only child and
 * passes install, uninstall, display name and icons through to it.
 */
package rma.swing.colorchooser;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorChooserComponentFactory;

/**
 * A chooser panel showing one of Swing's own colour chooser panels,
 * the one named by the UIManager key given.
 */
abstract class DefaultChooserPanel extends AbstractColorChooserPanel
{
	private AbstractColorChooserPanel _panel;

	DefaultChooserPanel(String nameKey)
	{
		String name = UIManager.getString(nameKey, getLocale());
		// If several default panels match, the last one is kept. If none matches, _panel stays
		// null.
		for (AbstractColorChooserPanel p : ColorChooserComponentFactory.getDefaultChooserPanels())
		{
			if (p.getDisplayName().equals(name))
				_panel = p;
		}
	}

	public void installChooserPanel(JColorChooser enclosingChooser)
	{
		// The wrapper is installed before the wrapped panel and uninstalled after it. The wrapped
		// panel is therefore attached only while the wrapper is.
		super.installChooserPanel(enclosingChooser);
		_panel.installChooserPanel(enclosingChooser);
	}

	public void uninstallChooserPanel(JColorChooser enclosingChooser)
	{
		_panel.uninstallChooserPanel(enclosingChooser);
		super.uninstallChooserPanel(enclosingChooser);
	}

	/**
	 * Left empty because the wrapped panel, installed on the same chooser, listens to the
	 * chooser's model itself.
	 */
	public void updateChooser()
	{
	}

	protected void buildChooser()
	{
		setLayout(new BorderLayout());
		add(_panel);
	}

	public String getDisplayName()
	{
		return _panel.getDisplayName();
	}

	public Icon getSmallDisplayIcon()
	{
		return _panel.getSmallDisplayIcon();
	}

	public Icon getLargeDisplayIcon()
	{
		return _panel.getLargeDisplayIcon();
	}
}
