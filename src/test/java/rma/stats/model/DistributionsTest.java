/*
 * Checks the inverse distribution functions at fixed probabilities: the normal quantile, uniform
 * and triangular quantiles, and a lookup in a table of cumulative probabilities.
 */
package rma.stats.model;

import static org.junit.Assert.*;

import org.junit.Test;

public class DistributionsTest
{
    @Test
    public void inverseFunctions()
    {
        assertEquals(1.959964, Distributions.invNormal(0.975), 1e-6);
        // A probability of zero gives exactly -8, a finite floor rather than negative infinity.
        assertEquals(-8., Distributions.invNormal(0.), 0.);
        assertEquals(3., Distributions.invUniform(0.25, 2., 6.), 1e-12);
        // Min 1, mode 2, max 3: p = 0.25 is below the mode's cumulative 0.5, so x = 1 +
        // sqrt(0.25·2·1).
        assertEquals(1. + Math.sqrt(0.25 * 2. * 1.), Distributions.invTriang(0.25, 1., 2., 3.), 1e-12);
        assertEquals(3. - Math.sqrt(0.25 * 2. * 1.), Distributions.invTriang(0.75, 1., 2., 3.), 1e-12);
        assertEquals(1., Distributions.invDiscrete(0.3, new double[] { 0.2, 0.5, 1. }), 0.);
        // 0.5 sits exactly on the second bin's upper bound and still maps to index 1.
        assertEquals(1., Distributions.invDiscrete(0.5, new double[] { 0.2, 0.5, 1. }), 0.);
        assertTrue(Double.isNaN(Distributions.invDiscrete(0.3, null)));
    }
}
