/*
 * Draws through PSGr2 into a StringWriter and checks the PostScript text it writes, after turning
 * CRLF endings into LF so the checks hold on any platform. The three-argument constructor with
 * false gives a portrait page here, and the one-argument constructor a landscape page. Disposing
 * the top-level object ends the page with showpage and the EOF marker, so it comes last before the
 * output is read.
 */
package rma.util.postscript;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.StringWriter;

import org.junit.Test;

public class PSGr2Test
{
    @Test
    public void portraitPageOfLinesShapesAndText()
    {
        StringWriter out = new StringWriter();
        PSGr2 g = new PSGr2(out, null, false);
        g.setColor(Color.red);
        g.drawLine(10, 20, 30, 40);
        g.fillOval(0, 0, 10, 10);
        g.drawPolygon(new int[] { 0, 10, 5 }, new int[] { 0, 0, 8 }, 3);
        g.setFont(new Font("Serif", Font.BOLD, 10));
        g.drawString("a(b)", 5, 50);
        Graphics child = g.create();
        child.translate(5, 5);
        child.clipRect(0, 0, 20, 20);
        child.fillRect(0, 0, 30, 30);
        child.dispose();
        // The child's dispose closes its gsave block; only then does disposing g end the page.
        g.dispose();

        String ps = out.toString().replace("\r\n", "\n");
        assertTrue(ps.startsWith("%!PS-Adobe-3.0\n"));
        assertTrue(ps.contains("%%Orientation: Portrait\n"));
        // Translating by 792 and flipping y maps Java's downward y onto PostScript's upward y on a
        // 792-point page.
        assertTrue(ps.contains("\n0 792 translate 1 -1 scale\n"));
        assertTrue(ps.contains("\n1 0 0 setrgbcolor\n"));
        assertTrue(ps.contains("\nnewpath\n10 20 moveto\n30 40 lineto\nstroke\n"));
        assertTrue(ps.matches("(?s).*curveto\nclosepath\nfill\n.*"));
        assertTrue(ps.contains("\n5 8 lineto\nclosepath\nstroke\n"));
        // Serif bold maps to Times-Bold, set at size 10 with y flipped to match the page's flip.
        assertTrue(ps.contains("\n/Times-Bold latin1font [10 0 0 -10 0 0] makefont setfont\n"));
        // Parentheses inside the string are escaped with backslashes, as PostScript string syntax
        // requires.
        assertTrue(ps.contains("\n5 50 moveto (a\\(b\\)) show\n"));
        // The child's translate and clip sit between gsave and grestore, so they end when the
        // child is disposed and leave the parent's state unchanged.
        assertTrue(ps.matches("(?s).*\ngsave\n5 5 translate\nnewpath\n0 0 moveto\n.*clip newpath\n.*fill\ngrestore\n.*"));
        assertTrue(ps.endsWith("\nshowpage\n%%EOF\n"));
    }

    @Test
    public void landscapePageKeepsClipAndWritesImages()
    {
        StringWriter out = new StringWriter();
        PSGr2 g = new PSGr2(out);
        g.clipRect(10, 10, 50, 50);
        g.translate(10, 10);
        // After translating by 10, the clip 10,10,50,50 is reported at 0,0; the second clip
        // intersects it, leaving 40,40 with size 10 by 10.
        assertEquals(new Rectangle(0, 0, 50, 50), g.getClipBounds());
        g.clipRect(40, 40, 50, 50);
        assertEquals(new Rectangle(40, 40, 10, 10), g.getClip());

        BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        image.setRGB(1, 0, 0x0000ff);
        assertTrue(g.drawImage(image, 3, 4, 20, 10, null));
        g.dispose();

        String ps = out.toString().replace("\r\n", "\n");
        assertTrue(ps.contains("%%Orientation: Landscape\n"));
        assertTrue(ps.contains("\n90 rotate 1 -1 scale\n"));
        assertTrue(ps.contains("\ngsave 3 4 translate 20 10 scale\n"));
        // The 2 by 1 image is written as 8-bit RGB hex, ff0000 then 0000ff, one pixel after the
        // other.
        assertTrue(ps.contains("\n2 1 8 [2 0 0 1 0 0] {currentfile picstr readhexstring pop} false 3 colorimage\nff00000000ff\n"));
    }
}
