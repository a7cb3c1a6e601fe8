/*
 * Paints a rectangle of a color with a black outline as a Swing Icon of fixed size; setColor
 * changes the fill used by later paints.
 */
package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon of the given size filled with a color and outlined in black.
 */
public class ColorIcon implements Icon
{
	private Color _color;
	private final int _width;
	private final int _height;

	public ColorIcon(Color color, int width, int height)
	{
		_color = color;
		_width = width;
		_height = height;
	}

	public void setColor(Color color)
	{
		_color = color;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		g.setColor(_color);
		// Fill and outline both use width - 1 and height - 1, so the one-pixel outline's right and
		// bottom edges fall on the last pixels of the icon's reported size.
		g.fillRect(x, y, _width - 1, _height - 1);
		g.setColor(Color.black);
		g.drawRect(x, y, _width - 1, _height - 1);
	}

	public int getIconWidth()
	{
		return _width;
	}

	public int getIconHeight()
	{
		return _height;
	}
}
