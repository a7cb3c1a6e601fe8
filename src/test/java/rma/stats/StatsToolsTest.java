/*
 * Checks the remaining statistics tools: the Poisson distribution, goodness-of-fit statistics,
 * arithmetic on tabulated distributions, correlation matrices, special functions, two equation
 * solvers, product and L-moments, and the text round trip of parseable values. The table helper
 * builds an evenly spaced CDF, and the matrix helper builds a three-key correlation matrix with
 * one pair given in reversed order. Expected values are closed-form results worked from the small
 * inputs.
 */
package rma.stats;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

import rma.stats.AbstractContDist.FittingMethod;

public class StatsToolsTest
{
    private static TableDist table(double... x)
    {
        // Probabilities i / (n − 1) run from 0 to 1, so evenly spaced x give a uniform
        // distribution. With a single value the probability becomes 0 / 0, which is NaN.
        double[] cdf = new double[x.length];
        for (int i = 0; i < x.length; i++)
            cdf[i] = i / (x.length - 1.);
        return new TableDist(x, cdf);
    }

    private static CorrelationMatrix matrix(double ab, double ac, double bc)
    {
        CorrelationMatrix cm = new CorrelationMatrix(Arrays.asList("a", "b", "c"), "set");
        cm.setCorEntry("a", "b", ab);
        cm.setCorEntry("a", "c", ac);
        // The c–b pair is set in reversed key order. Entries are read symmetrically, as the b–a
        // lookup in the eigenvalue test shows.
        cm.setCorEntry("c", "b", bc);
        return cm;
    }

    @Test
    public void poissonDistribution() throws Exception
    {
        PoissonDist poisson = new PoissonDist(3.);
        // P(2) = e^−3 × 3² / 2! = 4.5e^−3, and P(≤2) = e^−3(1 + 3 + 4.5) = 8.5e^−3.
        assertEquals(4.5 * Math.exp(-3.), poisson.getPDF(2), 1e-12);
        assertEquals(8.5 * Math.exp(-3.), poisson.getCDF(2), 1e-12);
        // The CDF first passes 0.5 at 3 (0.647, after 0.423 at 2). It first passes 0.9 at 5
        // (0.916, after 0.815 at 4).
        assertEquals(3, poisson.invCDF(0.5));
        assertEquals(5, poisson.invCDF(0.9));
        assertEquals("Lambda=3.00", poisson.getSummaryDef("%.2f"));

        // the search is bounded by lambda +/- 8 standard deviations
        PoissonDist fifty = new PoissonDist(50.);
        int far = fifty.invCDF(0.999999995);
        // 50 + 8√50 ≈ 106.6, so the returned count is at most 106, yet it still reaches the
        // requested probability.
        assertTrue(far <= 50 + 8 * Math.sqrt(50.));
        assertTrue(fifty.getCDF(far) >= 0.999999995);

        double[] counts = { 1., 2., 3., 6. };
        // The mean of 1, 2, 3 and 6 is 3. The first L-moment is also the mean, so both methods
        // give λ = 3.
        assertEquals(3., new PoissonDist(counts).getLam(), 1e-12);
        assertEquals(3., new PoissonDist(counts, FittingMethod.LinearMoments).getLam(), 1e-12);
        PoissonDist failed = new PoissonDist();
        // Negative counts fail the fit and leave λ as NaN.
        assertFalse(failed.fitSampleData(new double[] { -1., -2. }));
        assertTrue(Double.isNaN(failed.getLam()));

        StringWriter out = new StringWriter();
        BufferedWriter writer = new BufferedWriter(out);
        new PoissonDist(2.5).write(writer);
        writer.flush();
        // Reading into the existing object replaces λ = 3 with the 2.5 that was written.
        poisson.read(new BufferedReader(new StringReader(out.toString())));
        assertEquals(2.5, poisson.getLam(), 0.);
    }

    @Test
    public void goodnessOfFitPrefersTheRightDistribution()
    {
        double[] data = ContDistTest.sample(new NormalDist(0., 1.), 100);
        ContDist right = new NormalDist(0., 1.);
        ContDist wrong = new NormalDist(1., 1.);
        // Each plotting position (i + 0.5) / 100 lies exactly halfway between the empirical steps
        // i / 100 and (i + 1) / 100, so the Kolmogorov–Smirnov distance is 0.005.
        assertEquals(0.005, GoodnessOfFit.KolmogorovSmirnov(data, right), 1e-7);
        // Every test in the enum must score the matching distribution lower than one shifted by a
        // standard deviation.
        for (GoodnessOfFittingTests test : GoodnessOfFittingTests.values())
        {
            double good = test.calculateGoodnessOfFittingTest(data, right);
            double bad = test.calculateGoodnessOfFittingTest(data, wrong);
            assertTrue(test.toString(), good < bad);
        }
        assertEquals("Anderson-Darling", GoodnessOfFittingTests.ANDERSONDARLING.toString());
        // A null distribution gives NaN, as do three points for Akaike and one point for the
        // Bayesian criterion.
        assertTrue(Double.isNaN(GoodnessOfFit.ChiSquared(data, null)));
        assertTrue(Double.isNaN(GoodnessOfFit.AkaikeIC(new double[] { 1., 2., 3. }, right)));
        assertTrue(Double.isNaN(GoodnessOfFit.BayesianIC(new double[] { 1. }, right)));
    }

    @Test
    public void tableDistAlgebra()
    {
        TableDist u = table(0., 0.25, 0.5, 0.75, 1.);
        TableDist sum = TableDistAlgebra.distSum(u, u);
        // The sum of two uniforms on [0, 1] is triangular on [0, 2]. So CDF(0.5) = 0.5² / 2 =
        // 0.125, and CDF(1.5) = 1 − 0.125.
        assertEquals(0.125, sum.getCDF(0.5), 1e-12);
        assertEquals(0.875, sum.getCDF(1.5), 1e-12);
        TableDist difference = TableDistAlgebra.distSubtract(u, u);
        // The difference is triangular on [−1, 1], so CDF(−0.5) = 0.125 and CDF(0) = 0.5.
        assertEquals(0.125, difference.getCDF(-0.5), 1e-12);
        assertEquals(0.5, difference.getCDF(0.), 1e-12);

        TableDist v = table(1., 1.25, 1.5, 1.75, 2.);
        TableDist product = TableDistAlgebra.distProd(v, v);
        // For X and Y uniform on [1, 2], P(XY ≤ 2) = ∫₁² (2/x − 1) dx = 2 ln 2 − 1.
        assertEquals(2. * Math.log(2.) - 1., product.getCDF(2.), 1e-12);
        TableDist quotient = TableDistAlgebra.distQuot(v, v);
        assertEquals(0.5, quotient.getCDF(1.), 0.01);
        // P(X/Y ≤ 0.75) requires Y ≥ 4/3 and equals ∫ from 4/3 to 2 of (0.75y − 1) dy = 1/6. The
        // quotient checks use wider tolerances.
        assertEquals(1. / 6., quotient.getCDF(0.75), 0.005);
        // A factor symmetric about 0 times a positive factor is symmetric about 0, so the CDF
        // there is 0.5.
        assertEquals(0.5, TableDistAlgebra.distProd(table(-1., 0., 1.), v).getCDF(0.), 1e-12);

        TableDist[] shorts = { TableDistAlgebra.distSumShort(u, u), TableDistAlgebra.distSubtractShort(u, u),
                               TableDistAlgebra.distProdShort(v, v), TableDistAlgebra.distQuotShort(v, v) };
        // Expected medians: 0.5 + 0.5 = 1, 0 by symmetry, 1.5² = 2.25, and 1.
        double[] medians = { 1., 0., 2.25, 1. };
        for (int i = 0; i < shorts.length; i++)
        {
            // Each short form has ten points, the first at probability 0.05.
            assertEquals(10, shorts[i].size());
            assertEquals(0.05, shorts[i].getCDFArray()[0], 1e-12);
            assertEquals(medians[i], shorts[i].invCDF(0.5), 0.15);
        }
        // A null operand gives null. An empty table as either operand gives an empty result.
        assertNull(TableDistAlgebra.distSum(u, null));
        assertEquals(0, TableDistAlgebra.distProd(new TableDist(), v).size());
        assertEquals(0, TableDistAlgebra.distQuot(v, new TableDist()).size());
        // Two points make the identity on [0, 1], so invCDF(0.3) = 0.3.
        assertEquals(0.3, table(0., 1.).invCDF(0.3), 1e-12);
    }

    @Test
    public void correlationMatrixEntriesValidityAndEigenvalues()
    {
        CorrelationMatrix cm = matrix(-0.8, 0., 0.);
        assertEquals(-0.8, cm.getCorEntry("b", "a"), 0.);
        // An unknown key gives NaN rather than an exception.
        assertTrue(Double.isNaN(cm.getCorEntry("a", "z")));
        assertTrue(cm.isValid());
        double[][] factor = new double[3][];
        // cholesky fills the rows of the passed array. For [[1, −0.8], [−0.8, 1]] the factor's
        // second row is −0.8 and √(1 − 0.64) = 0.6.
        assertTrue(cm.cholesky(factor));
        assertEquals(-0.8, factor[1][0], 1e-12);
        assertEquals(0.6, factor[1][1], 1e-12);
        // For correlations 0.9, 0.9 and −0.9 the determinant is 0.19 − 2 × 0.9 × 1.71 ≈ −2.89, so
        // the matrix is not positive definite. An entry of 1.5 lies outside [−1, 1].
        assertFalse(matrix(0.9, 0.9, -0.9).isValid());
        assertFalse(matrix(1.5, 0., 0.).isValid());
        assertFalse(cm.dataOK(null));

        // With only a–b correlated at 0.5, the block [[1, 0.5], [0.5, 1]] has eigenvalues 1.5 and
        // 0.5, and c adds 1. They are returned largest first.
        double[] eigen = matrix(0.5, 0., 0.).calculateEigenvalues();
        assertArrayEquals(new double[] { 1.5, 1., 0.5 }, eigen, 1e-12);
    }

    @Test
    public void correlationMatrixCorrelatesVariates()
    {
        CorrelationMatrix cm = matrix(-0.8, 0., 0.);
        Map<String, Double> prob = new HashMap<String, Double>();
        prob.put("a", 0.9);
        prob.put("b", 0.5);
        prob.put("c", 0.5);
        // The map is updated in place. a keeps 0.9, and b, whose normal score is 0, becomes Φ(−0.8
        // Φ⁻¹(0.9)); uncorrelated c stays 0.5.
        cm.makeVariatesCorrelated(prob);
        NormalDist standard = new NormalDist();
        assertEquals(0.9, prob.get("a"), 1e-7);
        assertEquals(standard.getCDF(-0.8 * standard.invCDF(0.9)), prob.get("b"), 1e-7);
        assertEquals(0.5, prob.get("c"), 1e-7);
        cm.setCorEntry("a", "b", 0.8); // a changed entry is used at the next call
        // b is reset to 0.5 so the second call starts from the same inputs.
        prob.put("b", 0.5);
        cm.makeVariatesCorrelated(prob);
        assertEquals(standard.getCDF(0.8 * standard.invCDF(0.9)), prob.get("b"), 1e-7);
        matrix(0.9, 0.9, -0.9).makeVariatesCorrelated(prob); // not positive definite: left as they are
        assertEquals(0.9, prob.get("a"), 1e-7);
    }

    @Test
    public void correlationMatrixSavesAndLoads() throws Exception
    {
        CorrelationMatrix cm = matrix(-0.8, 0.3, 0.1);
        Element set = new Element("CorrelationSet");
        assertTrue(cm.saveData(set));
        // The saved element is serialised to XML text and parsed back, so loading is checked on a
        // freshly built tree.
        String xml = new XMLOutputter().outputString(new Document(set));
        CorrelationMatrix loaded = new CorrelationMatrix();
        assertTrue(loaded.loadData(new SAXBuilder().build(new StringReader(xml)).getRootElement()));
        assertEquals(-0.8, loaded.getCorEntry("a", "b"), 0.);
        assertEquals(0.1, loaded.getCorEntry("b", "c"), 0.);
        // The diagonal reads as 1 although only off-diagonal pairs were set.
        assertEquals(1., loaded.getCorEntry("c", "c"), 0.);

        StringWriter out = new StringWriter();
        BufferedWriter writer = new BufferedWriter(out);
        cm.write(writer);
        writer.flush();
        CorrelationMatrix read = new CorrelationMatrix();
        // The plain-text form keeps the set name, the key order and each entry.
        read.read(new BufferedReader(new StringReader(out.toString())));
        assertEquals("set", read.getCorrelationSetName());
        assertEquals(Arrays.asList("a", "b", "c"), read.getKeys());
        assertEquals(0.3, read.getCorEntry("c", "a"), 0.);
        assertEquals(0.1, read.getCorEntry("b", "c"), 0.);
    }

    @Test
    public void specialFunctions()
    {
        // Γ(5) = 4! = 24, and ln Γ(½) = ½ ln π since Γ(½) = √π.
        assertEquals(24., SpecialFunctions.gamma(5.), 1e-10);
        assertEquals(120L, SpecialFunctions.factorial(5));
        assertEquals(0.5 * Math.log(Math.PI), SpecialFunctions.logGamma(0.5), 1e-12);
        // The reflection formula Γ(0.3) Γ(0.7) = π / sin(0.3π) checks values below 1.
        assertEquals(Math.log(Math.PI / Math.sin(Math.PI * 0.3)) - SpecialFunctions.logGamma(0.7),
                     SpecialFunctions.logGamma(0.3), 1e-12);
        assertTrue(Double.isNaN(SpecialFunctions.logGamma(-1.)));
        // With a = 1, the regularized lower incomplete gamma is 1 − e^−x.
        for (double x : new double[] { 0.5, 5. }) // series and continued fraction
            assertEquals(1. - Math.exp(-x), SpecialFunctions.regIncompleteGamma(1., x), 1e-12);
        assertTrue(Double.isNaN(SpecialFunctions.regIncompleteGamma(-1., 1.)));
        // B(2, 3) = Γ(2)Γ(3) / Γ(5) = 2 / 24.
        assertEquals(1. / 12., SpecialFunctions.beta(2., 3.), 1e-12);
        // For integer parameters, I_x(2, 3) is a binomial tail. At 0.4 it is 6(0.16)(0.36) +
        // 4(0.064)(0.6) + 0.0256 = 0.5248.
        assertEquals(0.5248, SpecialFunctions.regIncompleteBeta(2., 3., 0.4), 1e-12);
        assertEquals(0.9728, SpecialFunctions.regIncompleteBeta(2., 3., 0.8), 1e-12);
        // x = 1.5 lies outside [0, 1], so the result is NaN.
        assertTrue(Double.isNaN(SpecialFunctions.regIncompleteBeta(2., 3., 1.5)));
        for (double gamma : new double[] { 0., 0.2 })
            assertEquals(3., SpecialFunctions.tInv(1., 2., gamma, SpecialFunctions.t(1., 2., gamma, 3.)), 1e-12);
    }

    @Test
    public void equationSolvers()
    {
        EquationSolverNewton newton = new EquationSolverNewton()
        {
            public double f(double x) { return x * x; }
        };
        // Solving x² = 2 from 1 gives √2. x² = −1 has no real root, so the result is NaN.
        assertEquals(Math.sqrt(2.), newton.newton(2., 1., 1e-10, 100), 1e-8);
        assertTrue(Double.isNaN(newton.newton(-1., 1., 1e-10, 100)));
        EquationSolverBiSearch bisect = new EquationSolverBiSearch()
        {
            public double f(double x) { return x * x; }
        };
        // The interval [0, 2] brackets √2 for bisection; [2, 3] does not, so the result is NaN.
        assertEquals(Math.sqrt(2.), bisect.biSearch(2., 0., 2., 1e-10), 1e-9);
        assertTrue(Double.isNaN(bisect.biSearch(2., 2., 3., 1e-10)));
    }

    @Test
    public void productAndLinearMoments()
    {
        double[] data = { 4., 1., 10., 3., 2. };
        ProductMoments pm = new ProductMoments(data);
        assertEquals(4., pm.getMean(), 1e-12);
        // The deviations 0, −3, 6, −1, −2 have squares summing to 50, so the sample variance is 50
        // / 4 = 12.5. Their cubes sum to 180, giving skew 5 / (4 × 3) × 180 / 12.5^1.5.
        assertEquals(Math.sqrt(12.5), pm.getStDv(), 1e-12);
        assertEquals(900. / (12. * Math.pow(12.5, 1.5)), pm.getSkew(), 1e-12);
        // The fourth powers sum to 1394, and 30 / 24 × 1394 / 156.25 − 3 × 16 / 6 = 41820 / 3750 −
        // 8, the sample excess kurtosis.
        assertEquals(41820. / 3750. - 8., pm.getKurt(), 1e-12);
        LinearMoments lm = new LinearMoments(data);
        assertEquals(4., lm.getL1(), 1e-12);
        // Sorted as 1, 2, 3, 4, 10, the data give b1 = (0.25×2 + 0.5×3 + 0.75×4 + 10) / 5 = 3, so
        // L2 = 2b1 − b0 = 2.
        assertEquals(2., lm.getL2(), 1e-12);
        assertEquals(0.5, lm.getT3(), 1e-12);
        assertEquals(0.5, lm.getT4(), 1e-12);
        // No data, or a single value, gives zero spread rather than NaN.
        assertEquals(0., new ProductMoments(null).getStDv(), 0.);
        assertEquals(0., new LinearMoments(new double[] { 7. }).getL2(), 0.);
    }

    @Test
    public void parseableValuesRoundTrip() throws Exception
    {
        StringWriter out = new StringWriter();
        BufferedWriter writer = new BufferedWriter(out);
        new ParseableInteger(42).write(writer);
        new ParseableString("text: more").write(writer);
        writer.flush();
        BufferedReader reader = new BufferedReader(new StringReader(out.toString()));
        ParseableInteger number = new ParseableInteger(0);
        number.read(reader);
        ParseableString string = new ParseableString("");
        // Values are read back from one reader in the order they were written. The colon and space
        // inside the string must survive.
        string.read(reader);
        assertEquals(42, number.getValue());
        assertEquals("text: more", string.getValue());
    }
}
