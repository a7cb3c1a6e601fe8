package rma.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the images of the library's components. An image name is looked
 * up on the class path first ("Images/Search.gif"), then as a file, then
 * as a URL. A missing image gives no icon (null).
 */
public class RmaImage
{
	/**
	 * @param name the name of the image.
	 * @return the image as an icon, or null if it cannot be found.
	 */
	public static ImageIcon getImageIcon(String name)
	{
		URL url = findImage(name);
		if (url == null)
			return null;
		ImageIcon icon = new ImageIcon(url);
		// An ImageIcon that failed to load has a width of -1 or 0, so a failed load gives null
		// rather than an empty icon.
		return icon.getIconWidth() > 0 ? icon : null;
	}

	/**
	 * @param c the component the image is for.
	 * @param name the name of the image.
	 * @return the image, or null if it cannot be found.
	 */
	public static Image loadURLImage(Component c, String name)
	{
		ImageIcon icon = getImageIcon(name);
		return icon == null ? null : icon.getImage();
	}

	/**
	 * @param icon an icon (may be null).
	 * @return a grayed copy of the icon for a disabled component,
	 * null if icon is null.
	 */
	public static Icon getDisabledIcon(Icon icon)
	{
		// A BufferedImage cannot have a zero or negative size, so such icons give null.
		if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0)
			return null;
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(GrayFilter.createDisabledImage(image));
	}

	private static URL findImage(String name)
	{
		if (name == null || name.length() == 0)
			return null;
		// ClassLoader.getResource takes names without a leading slash, so "/Images/Search.gif"
		// becomes "Images/Search.gif".
		URL url = RmaImage.class.getClassLoader().getResource(name.startsWith("/") ? name.substring(1) : name);
		if (url != null)
			return url;
		try
		{
			File file = new File(name);
			// An existing file gives its file URL. Any other name is parsed as a URL, and a
			// malformed one gives null.
			return file.isFile() ? file.toURI().toURL() : new URL(name);
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}
}
