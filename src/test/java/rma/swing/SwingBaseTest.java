/*
 * Unit tests for small Swing helpers, run without showing a window. They cover typing a key in a
 * list, colour names and strings, and cached insets. They also cover a toolbar button built from
 * glyph button info, whose images are written to a temporary folder.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SwingBaseTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by all presses, so the event times only ever grow.
     */
    private static long clock = System.currentTimeMillis();

    /** Types a key on the list as the user would (2 s after the last), returns whether the list took it. */
    private static boolean press(RmaJList list, char key, int modifiers)
    {
        clock += 2000;
        KeyEvent e = new KeyEvent(list, KeyEvent.KEY_PRESSED, clock, modifiers, KeyEvent.getExtendedKeyCodeForChar(key), key);
        KeyEvent typed = new KeyEvent(list, KeyEvent.KEY_TYPED, clock, modifiers, KeyEvent.VK_UNDEFINED, key);
        // The listeners are called directly, so the list needs neither focus nor a window; the
        // press and the typed character are both sent, as a real keystroke would send them.
        for (KeyListener l : list.getKeyListeners())
            l.keyPressed(e);
        for (KeyListener l : list.getKeyListeners())
            l.keyTyped(typed);
        return e.isConsumed();
    }

    @Test
    public void listSelectsTheNextItemStartingWithTheTypedKey()
    {
        RmaJList list = new RmaJList(new Object[] { "Apple", "banana", "Blueberry", "cherry" });
        // Matching ignores case and starts after the current item: 'b' picks banana, then 'B'
        // picks Blueberry, and the next 'b' wraps back to banana.
        assertTrue(press(list, 'b', 0));
        assertEquals("banana", list.getSelectedValue());
        assertTrue(press(list, 'B', 0));
        assertEquals("Blueberry", list.getSelectedValue());
        assertTrue(press(list, 'b', 0));
        assertEquals("banana", list.getSelectedValue());
        // No item starts with 'z', and a Ctrl chord is ignored, so neither key is consumed and the
        // selection stays.
        assertFalse(press(list, 'z', 0));
        assertFalse(press(list, 'c', InputEvent.CTRL_DOWN_MASK));
        assertEquals("banana", list.getSelectedValue());
        list.setEnabled(false);
        // A disabled list takes no keys.
        assertFalse(press(list, 'c', 0));
    }

    @Test
    public void colorsTurnIntoNamesAndRgbaStringsAndBack()
    {
        // Every listed colour survives the trip to a string and back.
        for (Object c : RmaColor.getColorList())
            assertEquals(c, RmaColor.parseColorString(RmaColor.color2String((Color)c)));
        assertEquals(RmaColor.darkred, RmaColor.parseColorString("DarkRed"));
        assertEquals(Color.lightGray, RmaColor.parseColorString("lightGray"));
        // Four comma-separated parts carry alpha; parseRGBString given only two parts returns
        // black rather than null.
        assertEquals(new Color(0, 0, 255, 128), RmaColor.parseColorString("0,0,255,128"));
        assertEquals(new Color(1, 2, 3), RmaColor.parseRGBString("1,2,3"));
        assertEquals(Color.black, RmaColor.parseRGBString("1,2"));
        assertNull(RmaColor.parseColorString("mauve"));
        assertEquals("1,2,3,4", RmaColor.color2String(new Color(1, 2, 3, 4)));
        // toString gives the colour's name when its RGB equals a named colour, and 'Custom'
        // otherwise.
        assertEquals("Custom", new RmaColor(1, 2, 3).toString());
        assertEquals("purple", new RmaColor(128, 0, 128).toString());
    }

    @Test
    public void insetsAreSharedFromTheCache()
    {
        // The cache hands back one shared instance for each set of values, and the named constant
        // where one exists.
        assertSame(RmaInsets.INSETS5505, RmaInsets.insets(5, 5, 0, 5));
        Insets odd = RmaInsets.insets(1, 2, 3, 4);
        assertEquals(new Insets(1, 2, 3, 4), odd);
        assertSame(odd, RmaInsets.insets(1, 2, 3, 4));
        assertEquals(RmaInsets.INSETS5005, RmaInsets.insets(5, 0, 0, 5));
    }

    private String image(String name, Color color) throws Exception
    {
        // Only pixel (0,0) gets the colour, and firstPixel reads that same pixel back, which is
        // enough to tell the two images apart.
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        img.setRGB(0, 0, color.getRGB());
        File file = folder.newFile(name);
        ImageIO.write(img, "png", file);
        return file.getPath();
    }

    @Test
    public void toolbarButtonShowsTheGlyphIcons() throws Exception
    {
        String off = image("off.png", Color.red), on = image("on.png", Color.green);
        RmaGlyphButtonInfo info = new RmaGlyphButtonInfo(off, on, "GageGlyph", "Gage", "Add a gage");
        info.setSelected(false);
        RmaJToolbarButton button = new RmaJToolbarButton(info);
        assertSame(info, button.getGlyphButtonInfo());
        assertEquals("Add a gage", button.getToolTipText());
        assertFalse(button.isSelected());
        assertNull(button.getBorder());
        assertEquals(16, button.getIcon().getIconWidth());
        // The on image becomes the selected icon, and changeIcon(false) then puts the off image in
        // as the plain icon.
        assertEquals(Color.green.getRGB(), firstPixel(button.getSelectedIcon()));
        button.changeIcon(false);
        assertEquals(Color.red.getRGB(), firstPixel(button.getIcon()));

        // With no image to load, the button has no icon and falls back to the attribute set name
        // as its text; this info was never set unselected, and the button comes out selected.
        RmaGlyphButtonInfo missing = new RmaGlyphButtonInfo("Images/none.gif", null);
        missing.setAttributeSetName("Gages");
        RmaJToolbarButton text = new RmaJToolbarButton(missing);
        assertNull(text.getIcon());
        assertEquals("Gages", text.getText());
        assertTrue(text.isSelected());
    }

    private static int firstPixel(Icon icon)
    {
        // Renders the icon into a fresh ARGB image of its own size and returns the top-left pixel.
        BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, img.getGraphics(), 0, 0);
        return img.getRGB(0, 0);
    }
}
