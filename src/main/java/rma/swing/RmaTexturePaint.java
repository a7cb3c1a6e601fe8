package rma.swing;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * A texture paint that remembers which fill pattern of
 * {@link rma.util.FillPatternFactory} it was made from.
 */
public class RmaTexturePaint extends TexturePaint {
    /** The pattern number given to FillPatternFactory.createFillPattern. */
    protected final int _pattern;

    /**
     * @param image the tile of the pattern
     * @param anchor where the tile is anchored and how big it is
     * @param pattern the pattern number (0 solid, 1 horizontal lines, 2 vertical lines,
     * 3 and 4 diagonal lines, 5 grid, 6 cross diagonals)
     */
    public RmaTexturePaint(BufferedImage image, Rectangle anchor, int pattern) {
        super(image, anchor);
        // TexturePaint exposes only the tile and the anchor, so this field is the only record of
        // the pattern it was made from.
        _pattern = pattern;
    }
}
