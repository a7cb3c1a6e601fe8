package rma.util;

/**
 * Constants and value checks.
 */
public class RMAConst
{
    /**
     * @return true when <b>value</b> is a number: not NaN, not infinite
     * and not one of the "undefined" markers (<code>-Float.MAX_VALUE</code>,
     * <code>-Double.MAX_VALUE</code>).
     */
    public static boolean isValidValue(double value)
    {
        // -Float.MAX_VALUE widened to double stays distinct from -Double.MAX_VALUE, so both
        // markers are tested.
        return !Double.isNaN(value) && !Double.isInfinite(value)
            && value != -Float.MAX_VALUE && value != -Double.MAX_VALUE;
    }
}
