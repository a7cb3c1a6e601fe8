/*
 * Renders one of seven fill patterns into a transparent 32 by 32 ARGB image in the given color,
 * then wraps it as an RmaTexturePaint anchored at the origin. createFillPattern clears the image,
 * sets the color and a default one-pixel stroke, and then picks a private drawing helper by
 * pattern number; the grid and cross patterns reuse the line helpers.
 */
package rma.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import rma.swing.RmaTexturePaint;

public class FillPatternFactory
{

public FillPatternFactory()
{
}

public static Paint createFillPattern(int pattern, Color foreground)
{
	// Create an image that supports displaying non-opaque areas.
	final int width= 32;
	final int height= 32;
	BufferedImage patternImage= new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	Graphics2D g= patternImage.createGraphics();

	// Erase image.
	Composite originalComposite= g.getComposite();
	// The Clear composite makes every pixel fully transparent, so only what the pattern draws will
	// show; the previous composite is restored before drawing.
	g.setComposite(AlphaComposite.Clear);
	g.setColor(java.awt.Color.white);
	g.fillRect(0, 0, width, height);
	g.setComposite(originalComposite);
	
	// Set the foreground color. Transparent areas are already set.
	g.setColor(foreground);	
	
	// Set the stroke to BasicStroke
	g.setStroke(new BasicStroke());
	
	// Draw the pattern
	Rectangle anchor= new Rectangle(0, 0, width, height);
		
	// A number outside 0 to 6 draws nothing and gives a fully transparent paint, but that number
	// is still passed to the paint.
	switch (pattern)
	{
		case 0:
			fillSolid(g);
			break;
		case 1:
			drawHorizontalLines(g);
			break;
		case 2:
			drawVerticalLines(g);
			break;
		case 3:
			drawDiagonalLinesDown(g);
			break;
		case 4:
			drawDiagonalLinesUp(g);
			break;
		case 5:
			drawGrid(g);
			break;
		case 6:
			drawCrossDiagonals(g);
			break;
	}//end switch()

	
	return new RmaTexturePaint(patternImage,
									anchor,
									pattern);

}//end createFillPattern(int pattern, Color foreground)

private static void fillSolid(final Graphics g)
{
	g.fillRect(0, 0, 32, 32);
}

private static void drawHorizontalLines(final Graphics g)
{
	// The lines are 8 pixels apart; the one at 32 falls outside the 0 to 31 pixel range and is
	// clipped.
	g.drawLine(0, 0, 32, 0);
	g.drawLine(0, 8, 32, 8);
	g.drawLine(0, 16, 32, 16);
	g.drawLine(0, 24, 32, 24);
	g.drawLine(0, 32, 32, 32);
}

private static void drawVerticalLines(final Graphics g)
{
	g.drawLine(0, 0, 0, 32);
	g.drawLine(8, 0, 8, 32);
	g.drawLine(16, 0, 16, 32);
	g.drawLine(24, 0, 24, 32);
	g.drawLine(32, 0, 32, 32);
}

private static void drawDiagonalLinesUp(final Graphics g)
{
	g.drawLine(0, 0, 0, 0);
	// Each line rises from the left or bottom edge toward the right, so the diagonals are spaced 8
	// pixels apart along each edge.
	g.drawLine(0, 8, 8, 0);
	g.drawLine(0, 16, 16, 0);
	g.drawLine(0, 24, 24, 0);
	g.drawLine(0, 32, 32, 0);
	g.drawLine(8, 32, 32, 8);
	g.drawLine(16, 32, 32, 16);
	g.drawLine(24, 32, 32, 24);
	g.drawLine(32, 32, 32, 32);
}

private static void drawDiagonalLinesDown(final Graphics g)
{
	g.drawLine(0, 0, 32, 32);
	g.drawLine(0, 8, 24, 32);
	g.drawLine(0, 16, 16, 32);
	g.drawLine(0, 24, 8, 32);
	g.drawLine(8, 0, 32, 24);
	g.drawLine(16, 0, 32, 16);
	g.drawLine(24, 0, 32, 8);
}

private static void drawGrid(final Graphics g)
{
	drawHorizontalLines(g);
	drawVerticalLines(g);
}

private static void drawCrossDiagonals(final Graphics g)
{
	drawDiagonalLinesUp(g);
	drawDiagonalLinesDown(g);
}

}//end class FillPatternFactory
