package rma.util.postscript;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * A Graphics that writes PostScript to a Writer: one Letter page, portrait or
 * landscape, in points (1/72 inch) with the origin at the top left corner of
 * the page, as on the screen. create() writes gsave and dispose() grestore;
 * disposing the first Graphics ends the page with showpage.
 * XOR mode and copyArea cannot be done on paper and do nothing.
 */
public abstract class PSGrBase extends Graphics implements Cloneable {
	/** Page width and height in points (Letter). */
	private static final int PAGE_WIDTH = 612, PAGE_HEIGHT = 792;
	/** PostScript font names by Java family, each plain, bold, italic, bold italic. */
	private static final String[][] FONTS = {
		{"Helvetica", "Helvetica-Bold", "Helvetica-Oblique", "Helvetica-BoldOblique"},
		{"Times-Roman", "Times-Bold", "Times-Italic", "Times-BoldItalic"},
		{"Courier", "Courier-Bold", "Courier-Oblique", "Courier-BoldOblique"}};
	/** Gives font metrics without a screen. */
	private static final Graphics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();

	/**
	 * Set to null by dispose(). A Graphics from create() shares this writer but has its own field.
	 */
	protected PrintWriter _os;
	/**
	 * True for Graphics made by create(): their dispose() writes grestore and leaves the page
	 * open.
	 */
	protected boolean _child = false;
	protected Color _color = Color.black;
	protected Font _font = new Font("Dialog", Font.PLAIN, 12);
	/** The clip in the present coordinates; null for none. */
	protected Area _clip = null;

	/**
	 * Writes PostScript to the standard output, portrait.
	 */
	public PSGrBase() {
		// Nothing is sure to reach System.out before dispose() flushes.
		this(new OutputStreamWriter(System.out), false);
	}

	/**
	 * Writes the page set up to w.
	 * @param w where the PostScript goes
	 * @param landscape true for a landscape page, false for portrait
	 */
	public PSGrBase(Writer w, boolean landscape) {
		_os = new PrintWriter(w);
		_os.println("%!PS-Adobe-3.0");
		_os.println("%%Creator: " + getClass().getName());
		_os.println("%%BoundingBox: 0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT);
		_os.println("%%Orientation: " + (landscape ? "Landscape" : "Portrait"));
		_os.println("%%Pages: 1");
		_os.println("%%EndComments");
		_os.println("%%Page: 1 1");
		// y grows downwards, as on the screen
		_os.println(landscape ? "90 rotate 1 -1 scale" : "0 " + PAGE_HEIGHT + " translate 1 -1 scale");
		_os.println("1 setlinewidth");
		// name latin1font: the font with the Latin-1 encoding
		_os.println("/latin1font {dup findfont dup length dict begin {1 index /FID ne {def} {pop pop} ifelse} forall"
			+ " /Encoding ISOLatin1Encoding def currentdict end definefont} def");
		// Written after the prolog, so the page starts with the default colour and font; both need
		// _os to be set above.
		setColor(_color);
		setFont(_font);
	}

	/** A copy with the same state; gsave keeps the PostScript state until dispose(). */
	public Graphics create() {
		try {
			// The clone is shallow. _clip is shared but only ever replaced, never changed in
			// place, so a child's clip does not reach its parent.
			PSGrBase g = (PSGrBase)clone();
			g._child = true;
			_os.println("gsave");
			return g;
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public void dispose() {
		// A second dispose() writes nothing.
		if (_os == null) {
			return;
		}
		if (_child) {
			_os.println("grestore");
		}
		else {
			_os.println("showpage");
			_os.println("%%EOF");
		}
		_os.flush();
		_os = null;
	}

	public void translate(int x, int y) {
		_os.println(x + " " + y + " translate");
		// The clip is kept in the present coordinates, so it moves the opposite way: a clip at
		// (10,10) after translate(5,5) is at (5,5).
		if (_clip != null) {
			_clip = _clip.createTransformedArea(AffineTransform.getTranslateInstance(-x, -y));
		}
	}

	public Color getColor() {
		return _color;
	}

	public void setColor(Color c) {
		if (c == null) {
			return;
		}
		_color = c;
		// Channels are written as 0..1: 255 gives "1" and 0 gives "0".
		_os.println(num(c.getRed() / 255f) + " " + num(c.getGreen() / 255f) + " " + num(c.getBlue() / 255f)
			+ " setrgbcolor");
	}

	public void setPaintMode() {
	}

	public void setXORMode(Color c) {
	}

	public Font getFont() {
		return _font;
	}

	/** Uses the standard PostScript font nearest to f: Helvetica, Times or Courier. */
	public void setFont(Font f) {
		if (f == null) {
			return;
		}
		_font = f;
		String name = f.getName().toLowerCase();
		// The family is chosen by name; anything else, "Dialog" included, becomes Helvetica.
		int i = name.startsWith("serif") || name.startsWith("times") ? 1
			: name.contains("mono") || name.startsWith("courier") || name.equals("dialoginput") ? 2 : 0;
		int size = f.getSize();
		// the font is flipped, as the page is
		_os.println("/" + FONTS[i][f.getStyle() & 3] + " latin1font [" + size + " 0 0 " + -size + " 0 0] makefont setfont");
	}

	public FontMetrics getFontMetrics(Font f) {
		// Widths are measured with the Java font on an off-screen image, not with the PostScript
		// font that is printed, so they may differ slightly.
		return METRICS.getFontMetrics(f);
	}

	public Rectangle getClipBounds() {
		return _clip == null ? null : _clip.getBounds();
	}

	public Shape getClip() {
		// A copy is returned, so callers cannot change _clip.
		return _clip == null ? null : _clip.isRectangular() ? _clip.getBounds() : (Shape)new Area(_clip);
	}

	public void clipRect(int x, int y, int width, int height) {
		Rectangle r = new Rectangle(x, y, width, height);
		Area a = new Area(r);
		if (_clip != null) {
			// The PostScript clip only shrinks, so _clip is intersected to match it.
			a.intersect(_clip);
		}
		_clip = a;
		path(r);
		// clip keeps the current path; newpath clears it before the next drawing.
		_os.println("clip newpath");
	}

	public void setClip(int x, int y, int width, int height) {
		setClip(new Rectangle(x, y, width, height));
	}

	public void setClip(Shape clip) {
		_clip = clip == null ? null : new Area(clip);
		// initclip restores the full page. Without it, the new clip could only shrink the old one.
		_os.println("initclip");
		if (clip != null) {
			_os.println(path(clip) ? "eoclip newpath" : "clip newpath");
		}
	}

	/** Paper cannot be read back: does nothing. */
	public void copyArea(int x, int y, int width, int height, int dx, int dy) {
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		draw(new Line2D.Float(x1, y1, x2, y2));
	}

	public void drawRect(int x, int y, int width, int height) {
		draw(new Rectangle(x, y, width, height));
	}

	public void fillRect(int x, int y, int width, int height) {
		fill(new Rectangle(x, y, width, height));
	}

	/** Fills with white, the colour of the paper. */
	public void clearRect(int x, int y, int width, int height) {
		// gsave/grestore bring back the drawing colour after the white fill.
		_os.println("gsave 1 setgray");
		fill(new Rectangle(x, y, width, height));
		_os.println("grestore");
	}

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		draw(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
	}

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		fill(new RoundRectangle2D.Float(x, y, width, height, arcWidth, arcHeight));
	}

	public void drawOval(int x, int y, int width, int height) {
		draw(new Ellipse2D.Float(x, y, width, height));
	}

	public void fillOval(int x, int y, int width, int height) {
		fill(new Ellipse2D.Float(x, y, width, height));
	}

	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		draw(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.OPEN));
	}

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		fill(new Arc2D.Float(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
	}

	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		GeneralPath p = new GeneralPath();
		p.moveTo(xPoints[0], yPoints[0]);
		for (int i = 1; i < nPoints; i++) {
			p.lineTo(xPoints[i], yPoints[i]);
		}
		draw(p);
	}

	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		draw(new Polygon(xPoints, yPoints, nPoints));
	}

	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		fill(new Polygon(xPoints, yPoints, nPoints));
	}

	/** Characters past 255 print as '?'. */
	public void drawString(String str, int x, int y) {
		StringBuffer buf = new StringBuffer("(");
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// These three characters must be escaped inside a PostScript string.
			if (c == '(' || c == ')' || c == '\\') {
				buf.append('\\').append(c);
			}
			else if (c < ' ' || c > 126) {
				// Adding 01000 and dropping the first digit gives three octal digits: tab (9)
				// gives "\011" and 233 gives "\351".
				buf.append(c > 255 ? "?" : "\\" + Integer.toOctalString(c + 01000).substring(1));
			}
			else {
				buf.append(c);
			}
		}
		_os.println(x + " " + y + " moveto " + buf + ") show");
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
		return drawImage(img, x, y, null, observer);
	}

	public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
		int w = img.getWidth(observer), h = img.getHeight(observer);
		return drawImage(img, x, y, x + w, y + h, 0, 0, w, h, bgcolor, observer);
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
		return drawImage(img, x, y, width, height, null, observer);
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
		int w = img.getWidth(observer), h = img.getHeight(observer);
		return drawImage(img, x, y, x + width, y + height, 0, 0, w, h, bgcolor, observer);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
		ImageObserver observer) {
		return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
	}

	/**
	 * Writes the part of the image as RGB image data, over bgcolor (white when null);
	 * false, writing nothing, while the image is not loaded.
	 */
	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
		Color bgcolor, ImageObserver observer) {
		int w = Math.abs(sx2 - sx1), h = Math.abs(sy2 - sy1);
		if (w == 0 || h == 0) {
			// An empty source draws nothing; the result only says whether the image is loaded.
			return img.getWidth(observer) >= 0;
		}
		BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = rgb.getGraphics();
		// The image is drawn over an opaque RGB buffer, so transparent parts come out in bgcolor.
		boolean done = g.drawImage(img, 0, 0, w, h, sx1, sy1, sx2, sy2, bgcolor == null ? Color.white : bgcolor,
			observer);
		g.dispose();
		if (!done) {
			return false;
		}
		// The image fills the unit square, which this scale stretches to the destination; a
		// negative size mirrors it.
		_os.println("gsave " + dx1 + " " + dy1 + " translate " + (dx2 - dx1) + " " + (dy2 - dy1) + " scale");
		// One row of data: 3 bytes per pixel.
		_os.println("/picstr " + (3 * w) + " string def");
		// Row 0 maps to y = 0, which is the top under the flipped page.
		_os.println(w + " " + h + " 8 [" + w + " 0 0 " + h + " 0 0] {currentfile picstr readhexstring pop} false 3 colorimage");
		for (int y = 0; y < h; y++) {
			StringBuffer line = new StringBuffer();
			for (int x = 0; x < w; x++) {
				// Setting bit 24 and dropping the first hex digit keeps leading zeros: 0x00ff00
				// gives "00ff00".
				line.append(Integer.toHexString(0x1000000 | (rgb.getRGB(x, y) & 0xffffff)).substring(1));
			}
			_os.println(line);
		}
		_os.println("grestore");
		return true;
	}

	/** Writes s as a path and strokes it. */
	protected void draw(Shape s) {
		path(s);
		_os.println("stroke");
	}

	/** Writes s as a path and fills it. */
	protected void fill(Shape s) {
		// Shapes using the even-odd rule are filled with eofill to match Java.
		_os.println(path(s) ? "eofill" : "fill");
	}

	/**
	 * Writes s as a new path.
	 * @return true when s is filled by the even-odd rule
	 */
	protected boolean path(Shape s) {
		PathIterator it = s.getPathIterator(null);
		float[] c = new float[6];
		float x = 0, y = 0, startX = 0, startY = 0;
		_os.println("newpath");
		for (; !it.isDone(); it.next()) {
			switch (it.currentSegment(c)) {
			case PathIterator.SEG_MOVETO:
				// The start is kept because closepath returns to it.
				_os.println(num(x = startX = c[0]) + " " + num(y = startY = c[1]) + " moveto");
				break;
			case PathIterator.SEG_LINETO:
				_os.println(num(x = c[0]) + " " + num(y = c[1]) + " lineto");
				break;
			case PathIterator.SEG_QUADTO:
				// the same curve as a cubic one
				_os.println(num(x + 2 * (c[0] - x) / 3) + " " + num(y + 2 * (c[1] - y) / 3) + " "
					+ num(c[2] + 2 * (c[0] - c[2]) / 3) + " " + num(c[3] + 2 * (c[1] - c[3]) / 3) + " "
					+ num(x = c[2]) + " " + num(y = c[3]) + " curveto");
				break;
			case PathIterator.SEG_CUBICTO:
				_os.println(num(c[0]) + " " + num(c[1]) + " " + num(c[2]) + " " + num(c[3]) + " "
					+ num(x = c[4]) + " " + num(y = c[5]) + " curveto");
				break;
			case PathIterator.SEG_CLOSE:
				_os.println("closepath");
				// The current point goes back to the start of the subpath, which the next
				// quadratic segment relies on.
				x = startX;
				y = startY;
				break;
			}
		}
		return it.getWindingRule() == PathIterator.WIND_EVEN_ODD;
	}

	/** v as a PostScript number, whole numbers without a decimal point. */
	private static String num(float v) {
		// 3.0 gives "3" and 0.5 gives "0.5".
		return v == (int)v ? String.valueOf((int)v) : String.valueOf(v);
	}
}
