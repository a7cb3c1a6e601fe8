/*
 * Converts between integer fill-pattern codes and their display names, and holds float patterns
 * for line styles. Each HS_ code equals the index of its name in BRUSH_NAMES, so
 * lookupFillPatternName and lookupFillPattern invert each other. Name matching ignores case.
 */
package rma.util;

public class RmaDrawConst
{
    // brush patterns for windows
    public static final int		HS_SOLID = 0;
    public static final int		HS_HORIZONTAL = 1;
    public static final int		HS_VERTICAL = 2;
    public static final int		HS_BDIAGONAL = 3;
    public static final int		HS_FDIAGONAL = 4;
    public static final int		HS_CROSS = 5;
    public static final int		HS_DIAGCROSS = 6;

    /**
     * The order must match the HS_ values, because a code's name sits at the index equal to that
     * code; for example, HS_CROSS = 5 reads "Cross".
     */
    public static final String[] BRUSH_NAMES =
    {
        "Solid",
        "Horizontal",
        "Vertical",
        "BDiagonal",
        "FDiagonal",
        "Cross",
        "Diagonal Cross"
    };

    // line styles
public static float[] SOLID_STYLE_PATTERN = null;

    /**
     * The values repeat in order along the line. The solid style uses null rather than an array.
     */
    public static float[] DASH_STYLE_PATTERN =
        { 10.0f, 3.0f };

    public static float[] DOT_STYLE_PATTERN =
        { 3.0f, 3.0f };

    public static float[] DASHDOT_STYLE_PATTERN =
        { 10.0f, 3.0f, 3.0f, 3.0f };

    public static float[] DASHDOTDOT_STYLE_PATTERN =
        { 10.0f, 3.0f, 3.0f, 3.0f, 3.0f, 3.0f };

    /**
     * Look up a fill pattern (brush) description from the
     * fill pattern constants.
     */
    public static String lookupFillPatternName (int pattern)
    {
        switch(pattern)
        {
            case HS_SOLID:
                return BRUSH_NAMES[ 0 ];
            case HS_HORIZONTAL:
                return BRUSH_NAMES[ 1 ];
            case HS_VERTICAL:
                return BRUSH_NAMES[ 2 ];
            case HS_BDIAGONAL:
                return BRUSH_NAMES[ 3 ];
            case HS_FDIAGONAL:
                return BRUSH_NAMES[ 4 ];
            case HS_CROSS:
                return BRUSH_NAMES[ 5 ];
            case HS_DIAGCROSS:
                return BRUSH_NAMES[ 6 ];
            // Any code outside 0 to 6 gives null, so callers must check the result.
            default:
                return null;
        }
    } //lookupFillPatternName

    /**
     * Look up the windows brush pattern description from String.
     */
    public static int lookupFillPattern (String bpName)
    {
        // bpName must not be null. The match ignores case, so "cross" returns HS_CROSS.
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 0 ]))
            return HS_SOLID;
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 1 ]))
            return HS_HORIZONTAL;
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 2 ]))
            return HS_VERTICAL;
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 3 ]))
            return HS_BDIAGONAL;
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 4 ]))
            return HS_FDIAGONAL;
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 5 ]))
            return HS_CROSS;
        if (bpName.equalsIgnoreCase (BRUSH_NAMES[ 6 ]))
            return HS_DIAGCROSS;

        // No name matched, for example "Dotted", so -1 is returned, a value no HS_ constant uses.
        return -1;
    } //lookupFillPattern
} // RmaDrawConst
