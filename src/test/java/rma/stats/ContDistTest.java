/*
 * Checks each listed continuous distribution against closed-form values, against its own inverse
 * and derivative, through a text round trip and through cloning. It then fits each one to quantile
 * samples by every fitting method. Separate tests cover failing fits, the two parametrizations of
 * the lognormal families, clipping to a probability range, Bulletin 17B confidence limits and
 * empirical moments. The static helpers write a distribution to a string, rebuild one by
 * reflection from such a string, and make noise-free samples; StatsToolsTest reuses sample.
 */
package rma.stats;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import rma.stats.AbstractContDist.FittingMethod;

public class ContDistTest
{
    static String text(ContDist dist) throws Exception
    {
        StringWriter out = new StringWriter();
        // The BufferedWriter must be flushed before the StringWriter is read, or buffered text
        // would be missing from the result.
        BufferedWriter writer = new BufferedWriter(out);
        dist.write(writer);
        writer.flush();
        return out.toString();
    }

    static ContDist readAs(Class<?> type, String text) throws Exception
    {
        // Creates the instance through its no-argument constructor, so each type read this way
        // needs one, then loads its parameters from the text.
        ContDist dist = (ContDist) type.newInstance();
        dist.read(new BufferedReader(new StringReader(text)));
        return dist;
    }

    /** Quantiles of dist at the plotting positions (i + 0.5) / n. */
    static double[] sample(ContDist dist, int n)
    {
        double[] data = new double[n];
        for (int i = 0; i < n; i++)
            data[i] = dist.invCDF((i + 0.5) / n);
        return data;
    }

    @Test
    public void eachDistributionAgreesWithKnownValuesAndRoundTrips() throws Exception
    {
        // each distribution with an x and its known CDF
        Object[][] cases = {
            { new NormalDist(300., 50.), 397.9982, 0.975 },
            { new NormalB17BDist(300., 50.), 397.9982, 0.975 },
            { new Log10NormalDist(2., 0.5), 1000., 0.977250 },
            { new Log10NormalB17BDist(2., 0.5), 1000., 0.977250 },
            { new LogNormalDist(1., 0.5), Math.E, 0.5 },
            { new ShiftedLogNormalDist(0., 1., 10.), 11., 0.5 },
            { new GammaDist(2., 3.), 3., 1. - 2. / Math.E },
            { new ShiftedGammaDist(2., 3., -1.), 2., 1. - 2. / Math.E },
            { new ExponentialDist(2.), 2. * Math.log(2.), 0.5 },
            { new ShiftedExponentialDist(2., 5.), 7., 1. - 1. / Math.E },
            { new GumbelDist(1., 2.), 1., Math.exp(-1.) },
            { new GenLogisticDist(1., 2., 0.1), 1., 0.5 },
            { new TriangDist(100., 300., 400.), 300., 2. / 3. },
            { new UnifDist(2., 6.), 3., 0.25 },
            { new TableDist(new double[] { 0., 1., 2. }, new double[] { 0., 0.5, 1. }), 1.5, 0.75 },
            { new EmpiricalDist(new double[] { 0., 0.5, 1. }, new double[] { 0., 1., 2. }), 1.5, 0.75 },
        };
        // Worked cases: 397.9982 is 300 + 1.959964 × 50. log10 1000 = 3 lies two standard
        // deviations above 2. Gamma(2, 3) at 3 gives 1 − e^−1(1 + 1). Exponential(2) at 2 ln 2
        // gives 1 − e^−ln 2 = 0.5. Gumbel at its location gives exp(−1). The triangle gives 200² /
        // (300 × 200) = 2/3. EmpiricalDist takes probabilities first and values second, the
        // reverse of TableDist.
        for (Object[] c : cases)
        {
            ContDist dist = (ContDist) c[0];
            String name = dist.getClass().getSimpleName();
            double x = (Double) c[1];
            double p = (Double) c[2];
            assertEquals(name, p, dist.getCDF(x), 1e-5);
            // The inverse tolerance is 1e-4 absolute for x up to 1 and relative above that, so x =
            // 1000 may be off by 0.1.
            assertEquals(name, x, dist.invCDF(p), 1e-4 * Math.max(1., x));
            for (double q : new double[] { 0.25, 0.5, 0.75 })
            {
                double xq = dist.invCDF(q);
                assertEquals(name, q, dist.getCDF(xq), 1e-7);
                // The density is compared with a centred difference of the CDF whose step scales
                // with xq, allowing a relative error of 0.1%.
                double h = 1e-4 * (Math.abs(xq) + 1.);
                double slope = (dist.getCDF(xq + h) - dist.getCDF(xq - h)) / (2. * h);
                assertEquals(name, slope, dist.getPDF(xq), 1e-3 * slope);
            }
            // Writing, reading into a fresh instance and writing again must give identical text,
            // so every value the writer emits is restored by the reader. The clone must be a
            // distinct object that writes the same text.
            String text = text(dist);
            ContDist back = readAs(dist.getClass(), text);
            assertEquals(name, text, text(back));
            assertEquals(name, p, back.getCDF(x), 1e-5);
            ContDist copy = (ContDist) dist.clone();
            assertNotSame(dist, copy);
            assertEquals(name, text, text(copy));
        }
    }

    @Test
    public void summaryNamesTheParameters()
    {
        // Each parameter is printed after its name with the given format, and the pairs are joined
        // by commas. A TableDist is summarised as User-defined.
        assertEquals("Mean=300.00,StDv=50.00", new NormalDist(300., 50.).getSummaryDef("%.2f"));
        assertEquals("Shape=2.0,Scale=3.0,Shift=-1.0",
                     new ShiftedGammaDist(2., 3., -1.).getSummaryDef("%.1f"));
        assertEquals("User-defined", new TableDist().getSummaryDef("%.2f"));
    }

    @Test
    public void fitsRecoverTheDistributionByBothMethods() throws Exception
    {
        ContDist[] models = {
            new NormalDist(10., 2.), new NormalB17BDist(10., 2.), new Log10NormalDist(1., 0.2),
            new Log10NormalB17BDist(1., 0.2), new LogNormalDist(2., 0.4), new ShiftedLogNormalDist(2., 0.4, 5.),
            new GammaDist(3., 2.), new ShiftedGammaDist(3., 2., 4.), new ExponentialDist(3.),
            new ShiftedExponentialDist(3., 2.), new GumbelDist(5., 2.), new GenLogisticDist(5., 2., 0.02),
            new GenLogisticDist(5., 2., -0.1),
            new TriangDist(1., 2., 5.), new UnifDist(1., 4.), new TableDist(), new EmpiricalDist(),
        };
        // A model with no parameter values keeps the source used before it, so such models are
        // fitted to another model's samples. The normal source covers the case where the first
        // model has none.
        ContDist source = new NormalDist(10., 2.);
        for (ContDist model : models)
        {
            String name = model.getClass().getSimpleName();
            if (model.getParamVals().length > 0)
                source = model;
            double[] data = sample(source, 4000);
            for (FittingMethod method : FittingMethod.values())
            {
                // Each method fits its own fresh instance, so parameters from the previous method
                // cannot carry over.
                ContDist fitted = (ContDist) model.getClass().newInstance();
                boolean ok = fitted.fitSampleData(data, method);
                // The shifted lognormal is expected to reject the L-moment fit and mark its first
                // parameter NaN. Every other model and method pair must succeed.
                if (model instanceof ShiftedLogNormalDist && method == FittingMethod.LinearMoments)
                {
                    assertFalse(ok);
                    assertTrue(Double.isNaN(fitted.getParamVals()[0]));
                    continue;
                }
                assertTrue(name + " " + method, ok);
                // A fit passes when its CDF at the source's 10%, 50% and 90% quantiles is within
                // 0.01 of those probabilities.
                for (double p : new double[] { 0.1, 0.5, 0.9 })
                    assertEquals(name + " " + method, p, fitted.getCDF(source.invCDF(p)), 0.01);
            }
        }
        // The data-taking constructors fit on construction. The gamma shape must come back within
        // 0.05 of 3, and the Gumbel scale by L-moments within 0.01 of 2.
        assertEquals(3., new GammaDist(sample(new GammaDist(3., 2.), 4000)).getShape(), 0.05);
        assertEquals(2., new GumbelDist(sample(new GumbelDist(5., 2.), 4000),
                                        FittingMethod.LinearMoments).getScale(), 0.01);
    }

    @Test
    public void failingFitsLeaveNaNAndReturnFalse()
    {
        // Four equal values have no spread, so no scale can be fitted. Each distribution must
        // return false and leave NaN as its first parameter.
        double[] flat = { 5., 5., 5., 5. };
        double[] negative = { -1., -2., -3., -6. };
        NormalDist normal = new NormalDist();
        assertFalse(normal.fitSampleData(flat));
        assertTrue(Double.isNaN(normal.getMean()));
        ContDist[] dists = { new NormalB17BDist(), new LogNormalDist(), new GammaDist(), new UnifDist(),
                             new TriangDist(), new ShiftedExponentialDist(), new ShiftedLogNormalDist() };
        for (ContDist dist : dists)
        {
            assertFalse(dist.getType(), dist.fitSampleData(flat));
            assertTrue(dist.getType(), Double.isNaN(dist.getParamVals()[0]));
        }
        // Wholly negative data fail the L-moment fits of these three positive-valued distributions
        // in the same way.
        for (ContDist dist : new ContDist[] { new LogNormalDist(), new GammaDist(), new ExponentialDist() })
        {
            assertFalse(dist.getType(), dist.fitSampleData(negative, FittingMethod.LinearMoments));
            assertTrue(dist.getType(), Double.isNaN(dist.getParamVals()[0]));
        }
        Log10NormalDist log10 = new Log10NormalDist();
        // Log10NormalDist also accepts ready-made product moments, and flat ones fail the same
        // way.
        assertFalse(log10.fitSampleData(new ProductMoments(flat)));
        assertTrue(Double.isNaN(log10.getMeanOfLog()));
    }

    @Test
    public void logNormalFamiliesHaveTwoParametrizations()
    {
        MultiParametrizadDist[] dists = { new LogNormalDist(), new ShiftedLogNormalDist(),
                                          new Log10NormalDist(), new Log10NormalB17BDist() };
        // Mean 100 and standard deviation 30 give a coefficient of variation of 0.3, so 1 + 0.3² =
        // 1.09. The log-space standard deviation is √ln 1.09, and the log-space mean is ln 100 − ½
        // ln 1.09.
        double meanLn = Math.log(100.) - 0.5 * Math.log(1.09);
        for (MultiParametrizadDist dist : dists)
        {
            String name = dist.getClass().getSimpleName();
            assertEquals(name, 1, dist.getParametrizationNumber());
            dist.setParams2(new double[] { 100., 30., 0. });
            // The base-10 families hold the same values divided by ln 10.
            double scale = (dist instanceof LogNormalDist) ? 1. : Math.log(10.);
            assertEquals(name, meanLn / scale, dist.getParams1()[0], 1e-9);
            assertEquals(name, Math.sqrt(Math.log(1.09)) / scale, dist.getParams1()[1], 1e-9);
            // The median is exp of the log-space mean: 100 / √1.09 ≈ 95.78.
            assertEquals(name, 100. / Math.sqrt(1.09), ((ContDist) dist).invCDF(0.5), 1e-6);
            // In parametrization 2, named Linear, the active parameters are the values passed to
            // setParams2, with 30 under StDv.
            dist.setParametrizationNumber(2);
            assertEquals(name, "Linear", dist.getParametrizationName());
            assertEquals(name, "StDv", dist.getActiveParamNames()[1]);
            assertEquals(name, 30., dist.getActiveParams()[1], 1e-9);
            // An unknown name leaves the number at 2.
            dist.setParametrizationName("Cubic");
            assertEquals(name, 2, dist.getParametrizationNumber());
        }
    }

    @Test
    public void clippedDistributionsRenormaliseToTheClipRange() throws Exception
    {
        ClipDist[] dists = {
            new NormalClipDist(10., 2.), new Log10NormalClipDist(1., 0.2), new Log10NormalB17BClipDist(1., 0.2),
            new GammaClipDist(3., 2.), new ShiftedGammaClipDist(3., 2., 4.), new TriangClipDist(1., 2., 5.),
            new UnifClipDist(1., 4.), new EmpiricalClipDist(new double[] { 0., 0.5, 1. }, new double[] { 0., 1., 4. }),
        };
        for (ClipDist dist : dists)
        {
            String name = dist.getClass().getSimpleName();
            // These quantiles are taken before any clipping. They serve as the clip bounds and the
            // expected values below.
            double low = dist.invCDF(0.2);
            double mid = dist.invCDF(0.5);
            double high = dist.invCDF(0.8);
            double[] data = sample(dist, 200);
            // Doubling the data makes the copy's fit differ from the original. The original's
            // checks below then also show that the clone's fit leaves it alone.
            for (int i = 0; i < data.length; i++)
                data[i] *= 2.;
            ClipDist copy = (ClipDist) dist.clone();
            assertTrue(name, copy.fitSampleData(data));
            copy.getClipData().setMinVal(mid); // the clone's clip data follows the clone
            // The probability for a bound set by value is expected to equal the copy's own CDF at
            // that value.
            assertEquals(name, copy.getCDF(mid), copy.getClipData().getMinProb(), 1e-12);
            dist.getClipData().setMinClip(true);
            // A minimum probability of 0.2 derives the minimum value low, and a maximum value of
            // high derives the probability 0.8.
            dist.getClipData().setMinProb(0.2);
            dist.getClipData().setMaxClip(true);
            dist.getClipData().setMaxVal(high);
            assertEquals(name, low, dist.getClipData().getMinVal(), 1e-6 * Math.abs(low));
            assertEquals(name, 0.8, dist.getClipData().getMaxProb(), 1e-7);
            // Inside the bounds the CDF is rescaled to (F(x) − 0.2) / (0.8 − 0.2), so at mid it is
            // 0.3 / 0.6 = 0.5. Below the minimum it is 0, at the maximum it is 1, and above the
            // maximum the density is 0.
            assertEquals(name, 0., dist.getCDF(low - 1e-3), 0.);
            assertEquals(name, 1., dist.getCDF(high), 0.);
            assertEquals(name, 0.5, dist.getCDF(mid), 1e-6);
            assertEquals(name, mid, dist.invCDF(0.5), 1e-5 * Math.abs(mid));
            assertEquals(name, 0., dist.getPDF(high + 1e-3), 0.);
            assertEquals(name, 2, dist.getClipParamVals().length);
            // The written text carries a ClipDataBegin block, and reading it back restores the
            // clip bounds as well as the parameters.
            String text = text(dist);
            assertTrue(name, text.contains("ClipDataBegin"));
            ClipDist back = (ClipDist) readAs(dist.getClass(), text);
            assertEquals(name, text, text(back));
            assertEquals(name, 0.5, back.getCDF(mid), 1e-6);
        }
        NormalClipDist normal = (NormalClipDist) dists[0];
        // 10 ∓ 0.8416 × 2 gives 8.32 and 11.68. Both sides show 20%, the share cut off below and
        // above.
        assertEquals("Min=8.32(20%),Max=11.68(20%)", normal.getSummaryClip("%.2f"));
    }

    @Test
    public void bulletin17BConfidenceLimits()
    {
        NormalB17BDist normal = new NormalB17BDist(0., 1.);
        // For a standard normal and 20 observations, the 95% and 5% limits on the 0.99 quantile
        // are 3.274 and 1.735. getConfidenceLimitCDF inverts each back to 0.99.
        double upper = normal.getConfidenceLimitInvCDF(0.99, 0.95, 20);
        double lower = normal.getConfidenceLimitInvCDF(0.99, 0.05, 20);
        assertEquals(3.274, upper, 1e-3);
        assertEquals(1.735, lower, 1e-3);
        assertEquals(0.99, normal.getConfidenceLimitCDF(upper, 0.95, 20), 1e-9);
        assertEquals(0.99, normal.getConfidenceLimitCDF(lower, 0.05, 20), 1e-9);

        Log10NormalB17BDist log10 = new Log10NormalB17BDist(3., 0.2);
        double flow = log10.getConfidenceLimitInvCDF(0.99, 0.95, 20);
        // The base-10 limit is 10^(mean + stdev × standard limit). A negative flow has CDF 0, and
        // the density at 0 is 0.
        assertEquals(Math.pow(10., 3. + 0.2 * upper), flow, 1e-6 * flow);
        assertEquals(0.99, log10.getConfidenceLimitCDF(flow, 0.95, 20), 1e-9);
        assertEquals(0., log10.getConfidenceLimitCDF(-1., 0.95, 20), 0.);
        assertEquals(0., log10.getPDF(0.), 0.);
    }

    @Test
    public void empiricalMomentsOfUniform()
    {
        EmpiricalDist uniform = new EmpiricalDist(new double[] { 0., 1. }, new double[] { 0., 2. });
        // Uniform on [0, 2] has mean 1 and standard deviation 2 / √12.
        assertEquals(1., uniform.computeMean(), 1e-12);
        assertEquals(2. / Math.sqrt(12.), uniform.computeStDv(), 1e-12);
        EmpiricalDist exceed = new EmpiricalDist();
        exceed.setExceedProbs(new double[] { 1., 0. });
        exceed.setValues(new double[] { 0., 2. });
        // Exceedance probabilities 1 and 0 become CDF values 0 and 1, so x = 0.5, a quarter of the
        // way to 2, has CDF 0.25.
        assertEquals(0.25, exceed.getCDF(0.5), 1e-12);
    }
}
