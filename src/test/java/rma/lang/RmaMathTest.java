/*
 * Checks numerical routines against answers known in closed form: an ODE integrated to e, roots of
 * x² − 2, bounded sharing of a total, fixing negative shares, sunrise symmetry, a straight-line
 * fit and a 2×2 inverse. Each test builds its inputs inline, so every expected value can be
 * recomputed from the numbers in the call.
 */
package rma.lang;

import static org.junit.Assert.*;

import org.junit.Test;

public class RmaMathTest
{
    @Test
    public void odeint2IntegratesExponentialGrowth()
    {
        RmaDerivFunction growth = new RmaDerivFunction()
        {
            public void evaluate(double x, double[] y, double[] dydx, double h, double[] yStart)
            {
                // dy/dx = y with y(0) = 1 has the solution e^x, so integrating from 0 to 1 should
                // give e.
                dydx[0] = y[0];
            }
        };
        double[] y = { 1.0 };
        int rc = RmaMath.odeint2(y, 0.0, 1.0, 1e-6, 0.01, 1e-9, new int[1], new int[1],
                                 growth, 10000, null, null, 0.0, new int[1]);
        assertEquals(0, rc);
        assertEquals(Math.E, y[0], 1e-3);
        // the end point is stored in the last place of a short output array
        double[] xp = new double[3];
        y[0] = 1.0;
        assertEquals(0, RmaMath.odeint2(y, 0.0, 1.0, 1e-6, 0.01, 1e-9, new int[1], new int[1],
                                        growth, 10000, xp, new double[1][3], 0.0, new int[1]));
        assertEquals(1.0, xp[2], 0.0);
        // backwards, with steps held at the minimum
        y[0] = Math.E;
        // The sixth argument, 0.3, is larger than the fifth, 0.05. The call is expected to return
        // -1, yet it still carries y from e back to about 1.
        assertEquals(-1, RmaMath.odeint2(y, 1.0, 0.0, 1e-6, 0.05, 0.3, new int[1], new int[1],
                                         growth, 1000, null, null, 0.0, new int[1]));
        assertEquals(1.0, y[0], 1e-3);
    }

    @Test
    public void rootFindersSolveSquareRootOfTwo()
    {
        final StringBuilder errors = new StringBuilder();
        RmaSVFunction f = new RmaSVFunction()
        {
            public double evaluate(double x) { return x * x - 2.0; }
            public void printError(String message) { errors.append(message); }
        };
        // x² − 2 changes sign on [0, 2], so both finders converge to √2. On [2, 3] it stays
        // positive, and fpRoot is expected to return negative infinity. None of the three calls
        // may report through printError.
        assertEquals(Math.sqrt(2.0), RmaMath.fpRoot(f, 0.0, 2.0, 100, 1e-10), 1e-6);
        assertEquals(Math.sqrt(2.0), RmaMath.BrentsMethodSolve(f, 0.0, 2.0, 100, 1e-10), 1e-6);
        assertEquals(Double.NEGATIVE_INFINITY, RmaMath.fpRoot(f, 2.0, 3.0, 100, 1e-10), 0.0);
        assertEquals("", errors.toString());
    }

    @Test
    public void balancedDistributionRespectsBounds()
    {
        double[] samples = new double[3];
        double[] max = { 10.0, 2.0, 10.0 };
        boolean[] atMax = new boolean[3];
        double sum = RmaMath.balancedDistribution(12.0, samples, null, new double[3], max,
                                                  Double.NaN, null, null, atMax);
        assertEquals(12.0, sum, 1e-6);
        assertEquals(2.0, samples[1], 1e-6);
        assertTrue(atMax[1]);
        assertEquals(5.0, samples[0], 1e-6);
        double[] full = new double[3];
        // A total of 50 exceeds the summed maximums 10 + 2 + 10 = 22. Every sample therefore sits
        // at its maximum, and the returned sum is 22, not 50.
        assertEquals(22.0, RmaMath.balancedDistribution(50.0, full, null, new double[3], max,
                                                        0.0, null, null, null), 1e-9);
        assertArrayEquals(max, full, 0.0);
    }

    @Test
    public void negativeSamplesAreTakenFromTheirNeighbours()
    {
        double[] dest = new double[3];
        // The −1 is raised to its minimum 0. The shortfall of 1 is expected to come as 0.5 from
        // each neighbour, giving 2.5 and 1.5 with the total still 4.
        assertEquals(4.0, RmaMath.redistributeWithConstraint(4.0, new double[] { -1, 3, 2 }, dest,
                                                             new double[] { 0, 1, 0 }, null, 0.0, null), 1e-9);
        assertArrayEquals(new double[] { 0, 2.5, 1.5 }, dest, 1e-9);
        // the second need goes below the minimums
        dest = new double[4];
        // Both neighbours already sit at their minimums, so the negatives become 0 without
        // lowering them. The returned total is 6, matching the first argument rather than the
        // input sum of 4.
        assertEquals(6.0, RmaMath.redistributeWithConstraint(6.0, new double[] { -1, -1, 2, 4 }, dest,
                                                             new double[] { 0, 0, 2, 4 }, null, 0.0, null), 1e-9);
        assertArrayEquals(new double[] { 0, 0, 2, 4 }, dest, 1e-9);
    }

    @Test
    public void sunriseAndSunsetInAHalfHourTimeZone()
    {
        double[] rise = new double[1], set = new double[1];
        // on the zone's own meridian noon falls at 12:00
        RmaMath.computeSunriseSunset(80, 20.0, 82.5, java.util.TimeZone.getTimeZone("Asia/Kolkata"), rise, set);
        // 82.5° is 5.5 hours times 15° per hour, which is the zone's offset. Sunrise and sunset
        // hours therefore lie symmetric about noon and sum to 24.
        assertEquals(24.0, rise[0] + set[0], 1e-9);
    }

    @Test
    public void linearFitAndMatrixInverse()
    {
        double[] b = RmaMath.bestFitLinear(new double[] { 1, 2, 3, 4 },
                                           new double[] { 3, 5, 7, 9 }, 4, 0);
        // The points lie on y = 2x + 1, so b[0] holds the slope 2 and b[1] the intercept 1.
        assertEquals(2.0, b[0], 1e-9);
        assertEquals(1.0, b[1], 1e-9);
        double[] m = { 4, 7, 2, 6 };
        // The row-major matrix [[4, 7], [2, 6]] has determinant 24 − 14 = 10. Its inverse, [[6,
        // −7], [−2, 4]] / 10, is written back into the same array.
        assertTrue(RmaMath.invertMatrix(m));
        assertArrayEquals(new double[] { 0.6, -0.7, -0.2, 0.4 }, m, 1e-9);
        // Three entries cannot form a square matrix, so inversion reports failure.
        assertFalse(RmaMath.invertMatrix(new double[] { 1, 2, 3 }));
    }
}
