/*
 * Paints fill patterns and symbols into 40 by 40 ARGB images and checks single pixels, so each
 * assert tests one point of a shape against red, blue or fully transparent. Pattern numbers 0, 1,
 * 2, 3 and 5 are checked as solid, horizontal, vertical, diagonal and grid. The draw2 test also
 * checks that its scaling applies only to that call.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class SymbolAndPatternTest
{
    /**
     * CLEAR is 0, the value getRGB returns for a pixel never painted in a new ARGB image.
     */
    private static final int RED = Color.red.getRGB(), BLUE = Color.blue.getRGB(), CLEAR = 0;

    private static BufferedImage image()
    {
        return new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
    }

    private static BufferedImage paintPattern(int pattern)
    {
        BufferedImage img = image();
        Graphics2D g = img.createGraphics();
        // The pattern is used as a Paint, so fillRect tiles it across the whole image.
        g.setPaint(FillPatternFactory.createFillPattern(pattern, Color.red));
        g.fillRect(0, 0, 40, 40);
        return img;
    }

    @Test
    public void fillPatternsPaintTheirLines()
    {
        BufferedImage solid = paintPattern(0);
        assertEquals(RED, solid.getRGB(5, 5));

        BufferedImage horizontal = paintPattern(1);
        // Rows 8 and 32 lie on lines, while row 4 between the top edge and the first line does
        // not.
        assertEquals(RED, horizontal.getRGB(3, 8));
        assertEquals(RED, horizontal.getRGB(3, 32));
        assertEquals(CLEAR, horizontal.getRGB(3, 4));

        BufferedImage vertical = paintPattern(2);
        assertEquals(RED, vertical.getRGB(16, 3));
        assertEquals(CLEAR, vertical.getRGB(4, 3));

        BufferedImage grid = paintPattern(5);
        assertEquals(RED, grid.getRGB(3, 8));
        assertEquals(RED, grid.getRGB(8, 3));
        assertEquals(CLEAR, grid.getRGB(3, 3));

        BufferedImage diagonal = paintPattern(3);
        // One pixel apart vertically, (5,5) lies on the diagonal and (5,6) does not.
        assertEquals(RED, diagonal.getRGB(5, 5));
        assertEquals(CLEAR, diagonal.getRGB(5, 6));
    }

    @Test
    public void symbolsDrawFilledOpenAndByName()
    {
        BufferedImage img = image();
        RmaSymbol.draw(img.getGraphics(), 20, 20, RmaSymbol.SYMBOL_SQUARE, Color.blue, Color.red, 10);
        // A square of size 10 at 20,20: red fill at the centre, blue edges at x 15 and 25, half
        // the size away, and x 27 outside.
        assertEquals(RED, img.getRGB(20, 20));
        assertEquals(BLUE, img.getRGB(15, 20));
        assertEquals(BLUE, img.getRGB(25, 20));
        assertEquals(CLEAR, img.getRGB(27, 20));

        // numbers past the last symbol start again from the first
        img = image();
        // numSymbols() plus SYMBOL_SQUARE_OPEN wraps round to the open square, which has no fill,
        // so the centre stays clear.
        RmaSymbol.draw(img.getGraphics(), 20, 20, RmaSymbol.numSymbols() + RmaSymbol.SYMBOL_SQUARE_OPEN,
                       Color.blue, Color.red, 10);
        assertEquals(CLEAR, img.getRGB(20, 20));
        assertEquals(BLUE, img.getRGB(15, 20));

        assertEquals(RmaSymbol.SYMBOL_CIRCLE_OPEN, RmaSymbol.getSymbolType("open circle"));
        // An unknown name gives Integer.MIN_VALUE, and a number past the last symbol gives a null
        // name.
        assertEquals(Integer.MIN_VALUE, RmaSymbol.getSymbolType("star"));
        assertNull(RmaSymbol.getSymbolName(RmaSymbol.numSymbols()));
    }

    @Test
    public void draw2ScalesOnceAndLeavesLaterDrawsAtTheirSize()
    {
        BufferedImage img = image();
        // size 10 at twice the screen resolution: an asterisk 20 wide
        RmaSymbol.draw2(img.getGraphics(), 20, 20, RmaSymbol.SYMBOL_ASTRICK, Color.blue, null, 10,
                        2 * RmaSymbol._theSymbol.resolution);
        // At twice the resolution the asterisk reaches x 30, ten pixels from the centre at 20, and
        // x 32 stays clear.
        assertEquals(BLUE, img.getRGB(30, 20));
        assertEquals(CLEAR, img.getRGB(32, 20));
        img = image();
        // A later plain draw at size 10 still has its edge at 25, so draw2's scaling did not carry
        // over.
        RmaSymbol.draw(img.getGraphics(), 20, 20, RmaSymbol.SYMBOL_SQUARE, Color.blue, Color.red, 10);
        assertEquals(BLUE, img.getRGB(25, 20));
    }
}
