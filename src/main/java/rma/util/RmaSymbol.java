package rma.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * The shape classes are inner classes that read resolution and PRINTER_SCALE from their enclosing
 * instance. For that reason the static methods draw through the single shared instance _theSymbol.
 * Shape objects are reused across calls and keep no per-call state.
 */
public class RmaSymbol {
    // --- START Symbol Shape Description Class Definitions ----
    /**
     * Base class that defines a shape of a marker.
     */
    protected class SymbolShape {
        /**
         * Draws the defined shape at the specified position and size in the specified color.
         * If fillColor is non-null, the shape is drawn filled.
         * @param g Graphics object to draw into.
         * @param xpos x-position of the center of the shape in screen coordinates.
         * @param ypos y-position of the center of the shape in screen coordinates.
         * @param size the size of the shape in screen coordinates.
         * @param outlineColor color of the outline / line for this shape.
         * @param fillColor color of the fill (if non-null) for this shape.
         */
        public void draw(Graphics g, int xpos, int ypos, float size,
        Color outlineColor, Color fillColor) {
            return;
        }

        /**
         * Accepts the printer resolution; the value is not stored, so it has no effect.
         * @param printerResolution dpi of the printer or other output device.
         */
        public void setResolution(int printerResolution) {
            int PRINTER_SCALE = printerResolution;
        }

        protected SymbolShape() {
        }

    }

    /**
     * Inner class that defines the Square shape of a marker.
     */
    protected class SymbolSquare extends SymbolShape {
        protected SymbolSquare() {
            super();
        }

        /**
         * The fill comes before the outline so the outline is painted over the fill's edge. In
         * AWT, fillRect covers s by s pixels while drawRect covers s+1 by s+1, so the outline's
         * right and bottom edges lie one pixel past the fill.
         */
        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            // resolution and PRINTER_SCALE both start at the screen dpi, so the factor is 1 for
            // draw(). With draw2() at 300 on a 96 dpi screen, s = 10 becomes 31.25, which the int
            // casts below truncate to 31.
            s = (s * resolution) / PRINTER_SCALE;
            // get location of upper-left corner of square
            int x = xpos - (int) (s / 2 + 0.5);
            // Half the size is rounded to the nearest pixel: s = 7 gives an offset of 4, and s =
            // 10 gives 5.
            int y = ypos - (int) (s / 2 + 0.5);
            // draw and fill
            if (fillColor != null) {
                g.setColor(fillColor);
                g.fillRect(x, y, (int) s, (int) s);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawRect(x, y, (int) s, (int) s);
            }
        }
    }

    /**
     * Inner class that defines the Circle shape of a marker.
     */
    protected class SymbolCircle extends SymbolShape {
        protected SymbolCircle() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of upper-left corner of square
            int x = xpos - (int) (s / 2 + 0.5);
            int y = ypos - (int) (s / 2 + 0.5);
            // draw and fill
            if (fillColor != null) {
                g.setColor(fillColor);
                // In AWT, fillOval stays inside the w-by-h box while drawOval spans w+1 by h+1
                // pixels. The extra pixel lets the fill reach the outline.
                g.fillOval(x, y, (int) s + 1, (int) s + 1);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawOval(x, y, (int) s, (int) s);
            }
        }
    }

    /**
     * Inner class that defines the Triangle1 shape of a marker.
     */
    protected class SymbolTriangle1 extends SymbolShape {
        protected SymbolTriangle1() {
            super();
        }

        /**
         * The apex sits at top centre and the base along the bottom. Screen y grows downward, so
         * ycoord[0] is the smallest y and the triangle points up.
         */
        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            xcoord[0] = xpos;
            xcoord[1] = xpos - (int) (s / 2 + 0.5);
            xcoord[2] = xcoord[1] + (int) (s);
            ycoord[0] = ypos - (int) (s / 2 + 0.5);
            ycoord[1] = ycoord[0] + (int) s;
            ycoord[2] = ycoord[1];
            // draw and fill
            if (fillColor != null) {
                g.setColor(fillColor);
                g.fillPolygon(xcoord, ycoord, 3);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawPolygon(xcoord, ycoord, 3);
            }
        }
    }

    /**
     * Inner class that defines the Triangle2 shape of a marker.
     */
    protected class SymbolTriangle2 extends SymbolShape {
        protected SymbolTriangle2() {
            super();
        }

        /**
         * Mirror of Triangle1, with the apex at bottom centre and the base along the top, so it
         * points down. Both y offsets are rounded half-sizes, so for s = 7 the height is 8 where
         * Triangle1's is 7.
         */
        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            xcoord[0] = xpos;
            xcoord[1] = xpos + (int) (s / 2 + 0.5);
            xcoord[2] = xcoord[1] - (int) (s);
            ycoord[0] = ypos + (int) (s / 2 + 0.5);
            ycoord[1] = ypos - (int) (s / 2 + 0.5);
            ycoord[2] = ycoord[1];
            // draw and fill
            if (fillColor != null) {
                g.setColor(fillColor);
                g.fillPolygon(xcoord, ycoord, 3);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawPolygon(xcoord, ycoord, 3);
            }
        }
    }

    /**
     * Inner class that defines the Diamond shape of a marker.
     */
    protected class SymbolDiamond extends SymbolShape {
        protected SymbolDiamond() {
            super();
        }

        /**
         * The points end up ordered top, left, bottom, right, so the edges run round the outline
         * even though the indices are set out of order.
         */
        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            xcoord[0] = xpos;
            xcoord[2] = xpos;
            ycoord[0] = ypos - (int) (s / 2 + 0.5);
            ycoord[2] = ycoord[0] + (int) s;
            xcoord[1] = xpos - (int) (s / 2 + 0.5);
            xcoord[3] = xcoord[1] + (int) s;
            ycoord[1] = ypos;
            ycoord[3] = ypos;
            // draw and fill
            if (fillColor != null) {
                g.setColor(fillColor);
                g.fillPolygon(xcoord, ycoord, 4);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawPolygon(xcoord, ycoord, 4);
            }
        }
    }

    /**
     * Inner class that defines the HourGlass shape of a marker.
     */
    protected class SymbolHourGlass extends SymbolShape {
        protected SymbolHourGlass() {
            super();
        }

        /**
         * Corners are listed top-left, top-right, bottom-left, bottom-right, so the two side edges
         * cross at the centre and form two triangles. Listing them round the square would give a
         * plain square. Under fillPolygon's even-odd rule each triangle is enclosed once, so both
         * fill. The fifth point repeats the first, and since drawPolygon closes the path itself
         * this adds only a zero-length edge.
         */
        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            xcoord[0] = xpos - (int) (s / 2 + 0.5);
            ycoord[0] = ypos - (int) (s / 2 + 0.5);
            xcoord[1] = xpos + (int) (s / 2 + 0.5);
            ycoord[1] = ypos - (int) (s / 2 + 0.5);
            xcoord[2] = xpos - (int) (s / 2 + 0.5);
            ycoord[2] = ypos + (int) (s / 2 + 0.5);
            xcoord[3] = xpos + (int) (s / 2 + 0.5);
            ycoord[3] = ypos + (int) (s / 2 + 0.5);
            xcoord[4] = xcoord[0];
            ycoord[4] = ycoord[0];
            // draw and fill
            if (fillColor != null) {
                g.setColor(fillColor);
                g.fillPolygon(xcoord, ycoord, 5);
            }
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawPolygon(xcoord, ycoord, 5);
            }
        }
    }

    /**
     * Inner class that defines the Plus shape of a marker.
     */
    protected class SymbolPlus extends SymbolShape {
        protected SymbolPlus() {
            super();
        }

        /**
         * Line-only shapes ignore fillColor and draw nothing when outlineColor is null.
         */
        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of upper-left corner of Plus
            int x = xpos - (int) (s / 2 + 0.5);
            int y = ypos - (int) (s / 2 + 0.5);
            // draw, may be no fill for lines
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawLine(x, ypos, x + (int) s, ypos);
                g.drawLine(xpos, y, xpos, y + (int) s);
            }
        }
    }

    /**
     * Inner class that defines the X shape of a marker.
     */
    protected class SymbolX extends SymbolShape {
        protected SymbolX() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of upper-left corner of square
            int x = xpos - (int) (s / 2 + 0.5);
            int y = ypos - (int) (s / 2 + 0.5);
            // draw, may be no fill for lines
            if (outlineColor != null) {
                g.setColor(outlineColor);
                // These are the diagonals of the same box the square uses, so an X overlaid on a
                // square runs corner to corner.
                g.drawLine(x, y, x + (int) s, y + (int) s);
                g.drawLine(x + (int) s, y, x, y + (int) s);
            }
        }
    }

    /**
     * Inner class that defines the Line1 shape of a marker.
     */
    protected class SymbolLine1 extends SymbolShape {
        protected SymbolLine1() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of upper-left corner of square
            int x = xpos - (int) (s / 2 + 0.5);
            int y = ypos - (int) (s / 2 + 0.5);
            // draw, may be no fill for lines
            if (outlineColor != null) {
                g.setColor(outlineColor);
                // Runs from the top-left to the bottom-right of the box, which on screen is a
                // backslash.
                g.drawLine(x, y, x + (int) s, y + (int) s);
            }
        }
    }

    /**
     * Inner class that defines the Line2 shape of a marker.
     */
    protected class SymbolLine2 extends SymbolShape {
        protected SymbolLine2() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of upper-left corner of square
            int x = xpos - (int) (s / 2 + 0.5);
            int y = ypos - (int) (s / 2 + 0.5);
            // draw, may be no fill for lines
            if (outlineColor != null) {
                g.setColor(outlineColor);
                // Runs from the top-right to the bottom-left of the box, a forward slash on
                // screen.
                g.drawLine(x + (int) s, y, x, y + (int) s);
            }
        }
    }

    /**
     * Inner class that defines the Line3 shape of a marker.
     */
    protected class SymbolLine3 extends SymbolShape {
        protected SymbolLine3() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of the left end of the line
            int x = xpos - (int) (s / 2 + 0.5);
            // draw, may be no fill for lines
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawLine(x, ypos, x + (int) s, ypos);
            }
        }
    }

    /**
     * Inner class that defines the Line4 shape of a marker.
     */
    protected class SymbolLine4 extends SymbolShape {
        protected SymbolLine4() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            s = (s * resolution) / PRINTER_SCALE;
            // get location of the top end of the line
            int y = ypos - (int) (s / 2 + 0.5);
            // draw, may be no fill for lines
            if (outlineColor != null) {
                g.setColor(outlineColor);
                g.drawLine(xpos, y, xpos, y + (int) s);
            }
        }
    }

    /**
     * Inner class that defines the Asterisk shape of a marker.
     */
    protected class SymbolAsterisk extends SymbolShape {
        protected SymbolAsterisk() {
            super();
        }

        @Override
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {

            // the X and the plus scale the size to the resolution themselves
            SymbolX symbolX = new SymbolX();
            SymbolPlus symbolPlus = new SymbolPlus();
            // s goes in unscaled because each part scales it itself; scaling here as well would
            // apply the factor twice. Both parts belong to the same enclosing instance, so they
            // read the same resolution.
            symbolX.draw(g, xpos, ypos, s, outlineColor, fillColor);
            symbolPlus.draw(g, xpos, ypos, s, outlineColor, fillColor);
        }
    }
    // --- END Symbol Shape Description Class Definitions ----

    // --- START Symbol Type Description Class Definition ----
    /**
     * Class used to define a complex symbol specifying an underlying shape, and
     * a foreground shape.
     */
    protected class SymbolType {
        SymbolShape shape = null;
        SymbolShape overlayShape = null;
        /**
         * Either shape may be null. A type with no base shape draws only its overlay.
         */
        boolean filled = false;

        SymbolType(SymbolShape shape, SymbolShape overlayShape, boolean filled) {
            this.shape = shape;
            this.overlayShape = overlayShape;
            this.filled = filled;
        }

        /**
         * The base shape is drawn first, so the overlay's lines land on top of any fill. An open
         * type (filled false) drops the fill colour for both shapes, so a caller's fillColor never
         * shows.
         */
        public void draw(Graphics g, int xpos, int ypos, float s,
        Color outlineColor, Color fillColor) {
            if (filled != true) {
                fillColor = null;
            }
            if (shape != null) {
                shape.draw(g, xpos, ypos, s, outlineColor, fillColor);
            }
            if (overlayShape != null) {
                overlayShape.draw(g, xpos, ypos, s, outlineColor, fillColor);
            }
        }
    }
    // --- END Symbol Type Description Class Definition ----

    // Array of symbol shapes -- internal to symbol maker class
    protected SymbolShape[] _shapeArray = {new SymbolSquare(),
                                           new SymbolCircle(),
                                           new SymbolTriangle1(),
                                           new SymbolTriangle2(),
                                           new SymbolDiamond(),
                                           new SymbolX(),
                                           new SymbolPlus(),
                                           new SymbolLine1(),
                                           new SymbolLine2(),
                                           new SymbolLine3(),
                                           new SymbolLine4(),
                                           new SymbolAsterisk(),
                                           new SymbolHourGlass()};
    // Instance/reference to this class -- needed for accessing class data
    protected static final RmaSymbol _theSymbol = new RmaSymbol();
    // Array of symbol types -- internal to symbol maker class
    // (numeric indices refer to positions in _shapeArray)
    protected SymbolType[] _typeArray = {new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        null, true),
                                         new SymbolType(_shapeArray[SYMBOL_CIRCLE],
                                                        null, true),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE1],
                                                        null, true),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE2],
                                                        null, true),
                                         new SymbolType(_shapeArray[SYMBOL_DIAMOND],
                                                        null, true),
                                         new SymbolType(_shapeArray[12],
                                                        null, true),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        null, false),
                                         new SymbolType(_shapeArray[SYMBOL_CIRCLE],
                                                        null, false),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE1],
                                                        null, false),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE2],
                                                        null, false),
                                         new SymbolType(_shapeArray[SYMBOL_DIAMOND],
                                                        null, false),
                                         new SymbolType(_shapeArray[12],
                                                        null, false),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        _shapeArray[6], false),
                                         new SymbolType(_shapeArray[SYMBOL_CIRCLE],
                                                        _shapeArray[6], false),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE1],
                                                        _shapeArray[9], false),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE2],
                                                        _shapeArray[9], false),
                                         new SymbolType(_shapeArray[SYMBOL_DIAMOND],
                                                        _shapeArray[6], false),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        _shapeArray[5], false),
                                         new SymbolType(_shapeArray[SYMBOL_CIRCLE],
                                                        _shapeArray[5], false),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE1],
                                                        _shapeArray[5], false),
                                         new SymbolType(_shapeArray[SYMBOL_TRIANGLE2],
                                                        _shapeArray[5], false),
                                         new SymbolType(_shapeArray[SYMBOL_DIAMOND],
                                                        _shapeArray[9], false),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        _shapeArray[7], false),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        _shapeArray[8], false),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        _shapeArray[10], false),
                                         new SymbolType(_shapeArray[SYMBOL_SQUARE],
                                                        _shapeArray[9], false),
                                         new SymbolType(_shapeArray[SYMBOL_DIAMOND],
                                                        _shapeArray[10], false),
                                         new SymbolType(null,
                                                        _shapeArray[5], false),
                                         new SymbolType(null,
                                                        _shapeArray[6], false),
                                         new SymbolType(null,
                                                        _shapeArray[7], false),
                                         new SymbolType(null,
                                                        _shapeArray[8], false),
                                         new SymbolType(null,
                                                        _shapeArray[9], false),
                                         new SymbolType(null,
                                                        _shapeArray[10], false),
                                         new SymbolType(null,
                                                        _shapeArray[11], false)
    };
                                         
    // --- START Instance Data and Constants ----
    protected int resolution = Toolkit.getDefaultToolkit().getScreenResolution();
    /**
     * This is the divisor in every shape's scaling. It starts equal to resolution, so scaling
     * stays 1:1 until resolution changes, as it does inside draw2().
     */
    protected int PRINTER_SCALE = // just default value
        Toolkit.getDefaultToolkit().getScreenResolution();

    /**
     * Must stay declared after _typeArray, just as _typeArray must follow _shapeArray. Instance
     * fields initialise in text order, and an earlier declaration would read a null array. The
     * value is 34.
     */
    public final int NUM_SYMBOL_TYPES = _typeArray.length;
    
    /**
     * These constants index _typeArray and symbolNames, not _shapeArray. Only 0 to 4 match shape
     * positions, so _typeArray names the other shapes by raw position: 5 is X, 6 plus, 7 to 10
     * Line1 to Line4, 11 asterisk, 12 hourglass. They are compile-time constants, so the instance
     * initialisers above can use them.
     */
    public static final int SYMBOL_SQUARE = 0;
    public static final int SYMBOL_CIRCLE = 1;
    public static final int SYMBOL_TRIANGLE1 = 2;
    public static final int SYMBOL_TRIANGLE2 = 3;
    public static final int SYMBOL_DIAMOND = 4;
    public static final int SYMBOL_HOURGLASS = 5;
    public static final int SYMBOL_SQUARE_OPEN = 6;
    public static final int SYMBOL_CIRCLE_OPEN = 7;
    public static final int SYMBOL_TRIANGLE1_OPEN = 8;
    public static final int SYMBOL_TRIANGLE2_OPEN = 9;
    public static final int SYMBOL_DIAMOND_OPEN = 10;
    public static final int SYMBOL_HOURGLASS_OPEN = 11;
    public static final int SYMBOL_SQUARE_PLUS = 12;
    public static final int SYMBOL_CIRCLE_PLUS = 13;
    public static final int SYMBOL_TRIANGLE1_HASH = 14;
    public static final int SYMBOL_TRIANGLE2_HASH = 15;
    public static final int SYMBOL_DIAMOND_PLUS = 16;
    public static final int SYMBOL_SQUARE_X = 17;
    public static final int SYMBOL_CIRCLE_X = 18;
    public static final int SYMBOL_TRIANGLE1_X = 19;
    public static final int SYMBOL_TRIANGLE2_X = 20;
    public static final int SYMBOL_DIAMOND_HASH = 21;
    public static final int SYMBOL_SQUARE_BACKSLASH = 22;
    public static final int SYMBOL_SQUARE_FORWARDSLASH = 23;
    public static final int SYMBOL_SQUARE_PIPE = 24;
    public static final int SYMBOL_SQUARE_HASH = 25;
    public static final int SYMBOL_DIAMOND_PIPE = 26;
    public static final int SYMBOL_X = 27;
    public static final int SYMBOL_PLUS = 28;
    public static final int SYMBOL_BACKSLASH = 29;
    public static final int SYMBOL_FORWARDSLASH = 30;
    public static final int SYMBOL_HASH = 31;
    public static final int SYMBOL_PIPE = 32;
    public static final int SYMBOL_ASTRICK = 33;

    /**
     * Parallel to _typeArray and the SYMBOL_* constants: entry i names type i, and all three hold
     * 34 entries. Names are upper case because getSymbolType upper-cases its argument before
     * matching.
     */
    protected static final String[] symbolNames = {"SQUARE",
                                                   "CIRCLE",
                                                   "TRIANGLE",
                                                   "TRIANGLE2",
                                                   "DIAMOND",
                                                   "HOURGLASS",
                                                   "OPEN SQUARE",
                                                   "OPEN CIRCLE",
                                                   "OPEN TRIANGLE",
                                                   "OPEN TRIANGLE2",
                                                   "OPEN DIAMOND",
                                                   "OPEN HOURGLASS",
                                                   "PLUS SQUARE",
                                                   "PLUS CIRCLE",
                                                   "HASH TRIANGLE",
                                                   "HASH TRIANGLE2",
                                                   "PLUS DIAMOND",
                                                   "X SQUARE",
                                                   "X CIRCLE",
                                                   "X TRIANGLE",
                                                   "X TRIANGLE2",
                                                   "HASH DIAMOND",
                                                   "BACKSLASH SQUARE",
                                                   "FORWARDSLASH SQUARE",
                                                   "PIPE SQUARE",
                                                   "HASH SQUARE",
                                                   "PIPE DIAMOND",
                                                   "X",
                                                   "PLUS",
                                                   "BACKSLASH",
                                                   "FORWARDSLASH",
                                                   "HASH",
                                                   "PIPE",
                                                   "ASTERISK"};
    
    // --- Below are the class level coordinate variables ----
    // --- Size 8 defined in order to accomodate any shape ----
    protected static int[] xcoord = new int[8];
    /**
     * Scratch point buffers shared by every polygon shape. Each draw overwrites them before use,
     * so their contents hold only within one call, and calls must not overlap. Five points is the
     * most any shape uses.
     */
    protected static int[] ycoord = new int[8];

    /**
     * Draws the specified symbol, of the specified size, at the specified
     * screen position, in the specified color, into the specified graphics
     * object. This is a class level method and requires no instantiation of
     * this class.
     * @param g The Graphics object to draw the symbol into.
     * @param xpos The screen X position for the symbol.
     * @param ypos The screen Y position for the symbol.
     * @param symbol The numerical value indicating which symbol should be
     * drawn. Should be one of the SYMBOL_* field values, but values outside
     * the defined range are automatically normalized to the valid range.
     * For example if there are 12 defined symbols defined, a symbol value of
     * 13 is taken to mean symbol 1.
     * @param outlineColor The color to draw the outline of the symbol shape(s)
     * with.
     * @param fillColor The color to fill, if appropriate, the symbol shape(s)
     * with.
     * @param s the size of the shape in screen coordinates.
     */
    public static void draw(Graphics g, int xpos, int ypos, int symbol,
    Color outlineColor, Color fillColor, float s) {

        // Java's % keeps the dividend's sign, so the remainder lies in -33..33 and abs folds it
        // into 0..33. For example, 35 gives 1, -1 gives 1 and -34 gives 0. Taking the remainder
        // before abs means Integer.MIN_VALUE cannot overflow; it maps to 26.
        symbol = Math.abs(symbol % _theSymbol.NUM_SYMBOL_TYPES);
        _theSymbol._typeArray[symbol].draw(g, xpos, ypos, s, outlineColor, fillColor);
    }

    /**
     * Unlike the usual draw() method, this first sets the resolution used to scale
     * the symbol to the given value. In addition, symbol types are not forced to be
     * in a legal range.
     * @param g The Graphics object to draw the symbol into.
     * @param xpos The screen X position for the symbol.
     * @param ypos The screen Y position for the symbol.
     * @param symbol The index of the symbol type to draw.
     * @param outlineColor The color to draw the outline of the symbol shape(s) with.
     * @param fillColor The color to fill, if appropriate, the symbol shape(s) with.
     * @param s the size of the shape.
     * @param resolution the resolution used for scaling.
     */
    public static void draw2(Graphics g, int xpos, int ypos, int symbol,
    Color outlineColor, Color fillColor, float s, int resolution) {
        int screenResolution = _theSymbol.resolution;
        // Until the line after the draw restores the screen dpi, every draw through _theSymbol
        // scales by this value.
        _theSymbol.resolution = resolution;
        // The index is used as given, so any value outside 0 to 33 throws
        // ArrayIndexOutOfBoundsException.
        _theSymbol._typeArray[symbol].draw(g, xpos, ypos, s, outlineColor, fillColor);
        _theSymbol.resolution = screenResolution;
    }

    /**
     * Returns the symbolic name name assigned to the specified symbol type.
     * Values outside the defined range should return null.
     * @param symbolType the number of a symbol type.
     * @return the symbol name for that type, or null if the type
     * is outside the defined range.
     */
    public static String getSymbolName(int symbolType) {
        // Bounded by symbolNames.length, which equals the number of types, 34.
        if (symbolType < 0 || symbolType >= symbolNames.length) {
            return null;
        }
        return symbolNames[symbolType];
    }

    /**
     * Returns the symbol number associated with the given name.
     * @param name the symbol name.
     * @return the symbol number associated with the name, or Integer.MIN_VALUE if
     * there is no symbol number associated with that name.
     */
    public static int getSymbolType(String name) {
        // Integer.MIN_VALUE marks a name with no match. Check for it before calling draw(), which
        // would turn it into symbol 26 rather than reject it.
        int symbolType = Integer.MIN_VALUE;
        // Upper-casing makes the match case-insensitive, since the table holds upper-case names. A
        // null name throws NullPointerException.
        name = name.toUpperCase();
        for (int i = 0; i < symbolNames.length; ++i) {
            if (name.equals(symbolNames[i])) {
                symbolType = i;
                break;
            }
        }
        return symbolType;
    }


    /**
     * Returns the number of symbols implemented and available.
     */
    public static int numSymbols() {
        // Equals _typeArray.length, 34. Valid indices for draw2() run from 0 to one less than
        // this.
        return _theSymbol.NUM_SYMBOL_TYPES;
    }
}
