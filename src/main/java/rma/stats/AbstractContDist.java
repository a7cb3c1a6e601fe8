package rma.stats;

/**
 * Base of the continuous distributions: fitting to sample data by the
 * chosen method, cloning, the inverse CDF by Newton's method and the
 * summary of the parameters.
 */
public abstract class AbstractContDist implements ContDist {

    /** The methods of fitting a distribution to sample data. */
    public enum FittingMethod { ProductMoments, LinearMoments }

    /**
     * Fit this distribution to the sample data by product moments.
     * @param data The sample data.
     * @return true if the parameters are valid.
     */
    public boolean fitSampleData(double[] data) {
        return fitSampleData(data, FittingMethod.ProductMoments);
    }

    /**
     * Fit this distribution to the sample data by the moments of the given method.
     * @param data The sample data.
     * @param method The fitting method.
     * @return true if the parameters are valid.
     */
    public boolean fitSampleData(double[] data, FittingMethod method) {
        // Any other method, including null, falls back to product moments.
        if (method == FittingMethod.LinearMoments)
            return fitSampleData(new LinearMoments(data));
        return fitSampleData(new ProductMoments(data));
    }

    /**
     * Copy the distribution.
     * @return The clone.
     */
    public Object clone() {
        try {
            // Object.clone makes a shallow copy. If the class is not Cloneable, the trace is
            // printed and null is returned, so callers must check for null.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println("Error: Clone not supported");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Inverse CDF by Newton's method, the PDF being the slope of the CDF.
     * @param p Probability in (0,1).
     * @param x0 The starting value.
     * @param eps The accepted difference between CDF(x) and p.
     * @param maxIter The maximum number of iterations.
     * @return x with |CDF(x) - p| &lt;= eps, or NaN.
     */
    protected double invCDFNewton(double p, double x0, double eps, int maxIter) {
        // Solves getCDF(x) = p. The PDF is the derivative of the CDF, so the Newton step is
        // (CDF(x) - p) / PDF(x), which is undefined where the PDF is zero.
        EquationSolverNewton newton = new EquationSolverNewton() {
            public double f(double x) {
                return getCDF(x);
            }

            public double dfdx(double x) {
                return getPDF(x);
            }
        };
        return newton.newton(p, x0, eps, maxIter);
    }

    /**
     * Summary of the distribution parameters, as Name=value,...
     * @param format The format of the values, e.g. %.3f.
     * @return The summary.
     */
    public String getSummaryDef(String format) {
        String[] names = getParamNames();
        double[] vals = getParamVals();
        String summ = "";
        // With names {A, B}, values {1, 2.5} and format %.3f this gives "A=1.000,B=2.500". The
        // comma goes only between entries. getParamVals must be at least as long as getParamNames.
        for (int i = 0; i < names.length; ++i)
            summ += names[i] + "=" + String.format(format, vals[i]) + (i < names.length - 1 ? "," : "");
        return summ;
    }
}
