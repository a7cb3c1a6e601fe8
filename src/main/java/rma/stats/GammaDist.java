package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Gamma distribution with shape and scale, mean shape * scale. Both setters raise values below
 * 1e-5 to 1e-5 but store NaN unchanged.
 */
public class GammaDist extends AbstractContDist {
    
    /* Minimum shape. */
    protected static final double MIN_SHAPE = 1.0E-5;
    /* Minimum scale. */
    protected static final double MIN_SCALE = 1.0E-5;
    
    private double shape;
    private double scale;
    
    /** Default constructor with shape 2 and scale 1. */
    public GammaDist() {
        this(2.0, 1.0);
    }
    
    /** Constructor with parameters.
     *
     * @param shape A &gt; 0.
     * @param scale B &gt; 0.
     */
    public GammaDist(double shape, double scale) {
        setShape(shape);
        setScale(scale);
    }
    
    /**
     * Constructor for the given data.
     * @param data Sampled data for fitting parameters.
     */
    public GammaDist(double[] data) {
        fitSampleData(data);
    }
    
    /**
     * Constructor for the given data.
     * @param data Sampled data for fitting parameters.
     * @param method Fitting method to use.
     */
    public GammaDist(double[] data, FittingMethod method) {
        fitSampleData(data, method);
    }
    
    /**
     * Sets the distribution parameters using the product moments of the
     * given data set.
     * Return true if perameters are valid.
     *
     * @param moments The product moments of the sample data.
     * @return true if the parameters are valid.
     */
    public boolean fitSampleData(ProductMoments moments) {
        // Method of moments: shape = mean^2/variance, scale = variance/mean. Example: mean 4,
        // stdev 2 gives shape 4 and scale 1.
        double variance = moments.getStDv() * moments.getStDv();
        double shp = moments.getMean() * moments.getMean() / variance;
        double scl = variance / moments.getMean();
        // NaN values fail both comparisons, so they skip this branch and are stored. The return
        // value then reports the failure.
        if ((shp < MIN_SHAPE) || (scl < MIN_SCALE)) {
            setShape(Double.NaN);
            setScale(Double.NaN);
                 return false;
        }
        setShape(shp);
        setScale(scl);
            return !Double.isNaN(shp);
    }
    
    /**
     * Sets the distribution parameters using L-Moments on the
     * given data set.
     * Return true if perameters are valid.
     *
     * @param moments The linear moments of the sample data.
     * @return true if the parameters are valid.
     */
    public boolean fitSampleData(LinearMoments moments) {
        // L2/L1 is the L-moment coefficient of variation. Values at or above 0.99999 are rejected
        // along with near-zero L1 or L2.
        if ((moments.getL1() <= MIN_SCALE) || (moments.getL2() <= MIN_SCALE) || ((moments.getL2() / moments.getL1()) > 0.99999)) {
            setShape(Double.NaN);
            setScale(Double.NaN);
                 return false;
        }
        
        // Solve L2/L1 = GAM(1+2/x) / (4^(1/x) * GAM(1+1/x)^2) for x = 1/shape
        EquationSolverNewton newton = new EquationSolverNewton() {
            private static final double LN_4 = 1.3862943611198906;
            
            public double f(double x) {
                if (x == 0)
                    return 0;
                // Evaluated in log space so the gamma functions of large arguments do not
                // overflow. Check: x = 1 gives GAM(3)/(4 * GAM(2)^2) = 2/4 = 0.5, the exponential
                // case.
                return Math.exp(SpecialFunctions.logGamma(2.0/x + 1.0 ) - (1.0 / x) * LN_4 - 2.0 * SpecialFunctions.logGamma(1.0/x + 1.0));
            }
        };
        
        double shp = newton.newton(moments.getL2() / moments.getL1(), 0, 1.0E-10, 100);
        
        setShape(1.0 / shp);
        // Since mean = shape * scale, this must follow setShape to use the clamped shape.
        setScale(moments.getL1() / getShape());

        return !Double.isNaN(shp);
    }
    
    /**
     * Sets the distribution shape parameter.
     * If parameter is invalid, the a valid value is set.
     * @param val The new distribution parameter.
     */
    public void setShape(double val) {
        if (val <= MIN_SHAPE)
            val = MIN_SHAPE;
        shape = val;
    }
    
    /**
     * Distribution shape parameter.
     * @return The shape parameter.
     */
    public double getShape() {
        return shape;
    }
    
    /**
     * Sets the distribution scale parameter.
     * If parameter is invalid, the a valid value is set.
     * @param val The new distribution parameter.
     */
    public void setScale(double val) {
        if (val <= MIN_SCALE)
            val = MIN_SCALE;
        scale = val;
    }
    
    /**
     * Distribution scale parameter.
     * @return The scale parameter.
     */
    public double getScale() {
        return scale;
    }
    
    /**
     * Distribution name (Gamma).
     * @return The distribution name
     */
    public String getType() {
        return "Gamma";
    }
    
    /**
     * Parameter names - Shape Scale.
     * @return Shape Scale.
     */
    public String[] getParamNames() {
        String[] paramNames = {"Shape", "Scale"};
        return paramNames;
    }
    
    /**
     * Current parameters - Shape Scale.
     * @return Shape Scale.
     */
    public double[] getParamVals() {
        double[] paramVals = {getShape(), getScale()};
        return paramVals;
    }
    
    /**
     * Copy distribution.
     * @return The clone.
     */
    public Object clone() {
        return super.clone();
    }
    
    //----------Read/Write-------------------------------------------------
    
    public void read(BufferedReader in) {
        try {
            for (String inBuffer = in.readLine(); true; inBuffer = in.readLine()) {
                if (inBuffer == null) return;
                if (inBuffer.length() == 0) continue;
                String type = RMAIO.getType(inBuffer, ":");
                String param = RMAIO.getParam(inBuffer, ":");
                if (type.equals("GammaDistEnd")) return;
                else if (type.equals("Shape")) setShape(Double.parseDouble(param));
                else if (type.equals("Scale")) setScale(Double.parseDouble(param));
            }
        } catch (IOException e) {
            System.out.println("Failed to read GammaDist Data.   " + e);
            e.printStackTrace();
        }
    }
    
    public void write(BufferedWriter out) {
        RMAIO.fout(out, "GammaDistBegin");
        
        RMAIO.fout(out, "Shape:" +  Double.toString(getShape()));
        RMAIO.fout(out, "Scale:" +  Double.toString(getScale()));
        
        RMAIO.fout(out, "GammaDistEnd");
    }
    
    /**
     * Probability Density function for the distribution.
     * @param t value.
     * @return pdf(t).
     */
    public double getPDF(double t) {
        if (t <= 0.0) return 0.0;
        // The log form avoids overflow in t^(shape-1) and GAM(shape) for large arguments.
        return Math.exp(-t / scale + (shape - 1.0) * Math.log(t) - shape * Math.log(scale) - SpecialFunctions.logGamma(shape));
    }
    
    /**
     * Cumulative density function for the distribution.
     * @param t value.
     * @return cdf(t).
     */
    public double getCDF(double t) {
        if (t <= 0.0) return 0;
        // Keeps the incomplete gamma from being evaluated at an infinite argument.
        if (t >= Double.POSITIVE_INFINITY) return 1;
        return SpecialFunctions.regIncompleteGamma(shape, t / scale);
    }
    
    /**
     * Inverse cumulative density function, i.e. fractile p.
     *
     * @param p Probability in [0,1].
     * @return The value for p.
     */
    public double invCDF(double p) {
        
        if (p <= 0.0)
            return  0.0;
        if (p >= 1.0)
            return  Double.POSITIVE_INFINITY;
        
        double startVal;
        // At or below shape 1 + 1e-5 there is no interior mode. Newton starts near zero, and any p
        // not above the CDF there returns 0.
        if (shape - 1 < MIN_SHAPE) {
            startVal = MIN_SHAPE * getScale();
            
            if (p <= getCDF(startVal))
                return 0.0;
        } else {
            // Newton starts at the mode. Example: shape 3, scale 2 starts at 4.
            startVal = (shape - 1) * getScale();
        }
        
        return invCDFNewton(p, startVal, 1.0E-8, 100);
    }
    
}
