/*
 * Stand-in for hec.stats.StandardNormal, a class of the maker's other
 * product that cannot be had: only the members that rma calls, computed
 * with the error function of Apache Commons Math.
 */
package hec.stats;

import org.apache.commons.math3.special.Erf;

public class StandardNormal
{
    private static final double SQRT2 = Math.sqrt(2.0);

    /**
     * @return The probability that a standard normal variate exceeds <b>z</b>.
     */
    public static double getDistribution(double z)
    {
        return 0.5 * Erf.erfc(z / SQRT2);
    }

    /**
     * @return The standard normal deviate z whose exceedance probability is <b>q</b>.
     */
    public static double getDeviate(double q)
    {
        return SQRT2 * Erf.erfcInv(2.0 * q);
    }
}
