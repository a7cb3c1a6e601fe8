/*
 * Paints the symbol renderer's cells and checks single pixels for the fill colour, the line colour
 * and a background that follows the selection.
 */
package rma.swing.list;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JList;

import org.junit.Test;

import rma.util.RmaSymbol;

public class RmaSymbolRendererTest
{
    private static BufferedImage paint(Component c)
    {
        // Sized to its preferred size so that the image takes the cell's dimensions.
        c.setSize(c.getPreferredSize());
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        c.paint(img.getGraphics());
        return img;
    }

    @Test
    public void rendersTheSymbolOfEachListValue()
    {
        JList list = new JList(new Object[] { RmaSymbol.SYMBOL_SQUARE, RmaSymbol.SYMBOL_X });
        RmaSymbolRenderer renderer = new RmaSymbolRenderer(Color.red, Color.green);
        list.setCellRenderer(renderer);

        Component c = renderer.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, true, false);
        assertEquals(list.getSelectionBackground(), c.getBackground());
        BufferedImage square = paint(c);
        // a filled square of size 10 around the middle of the 50 x 15 icon
        assertEquals(Color.red.getRGB(), square.getRGB(25, 7));
        // x = 20 is five pixels left of the centre, on the edge of the size-10 square, which is
        // drawn in green.
        assertEquals(Color.green.getRGB(), square.getRGB(20, 7));

        c = renderer.getListCellRendererComponent(list, list.getModel().getElementAt(1), 1, false, false);
        assertEquals(list.getBackground(), c.getBackground());
        BufferedImage cross = paint(c);
        // The strokes of the X cross at the centre in green; at x = 20 on the middle row no stroke
        // passes, so the list background shows.
        assertEquals(Color.green.getRGB(), cross.getRGB(25, 7));
        assertEquals(list.getBackground().getRGB(), cross.getRGB(20, 7));
    }
}
