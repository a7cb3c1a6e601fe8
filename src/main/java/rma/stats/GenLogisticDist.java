package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

//------------------------------
// Generalized logistic distribution with location, scale and shape parameters.
//------------------------------

public class GenLogisticDist extends AbstractContDist {
    
    /**
     * Used both as the scale floor and, in the L-moment fit, as the threshold for treating shape
     * as zero.
     */
    private static final double MIN_SCALE = 1.0E-5;
    
    private double loctn;
    private double scale;
    private double shape;
    
    /** Default constructor with location 0, scale 1 and shape 0. */
    public GenLogisticDist() {
        this(0.0, 1.0, 0.0);
    }
    
    /** Constructor with parameters.
     *
     * @param loctn Distribution wit parameters loctn, scale, shape.
     * @param scale Distribution wit parameters loctn, scale, shape.
     * @param shape Distribution wit parameters loctn, scale, shape.
     */
    public GenLogisticDist(double loctn, double scale, double shape) {
        setLoctn(loctn);
        setScale(scale);
        setShape(shape);
    }
    
    /**
     * Constructor for the given data.
     * @param data Sampled data for fitting parameters.
     */
    public GenLogisticDist(double[] data) {
        fitSampleData(data);
    }
    
    /**
     * Constructor for the given data.
     * @param data Sampled data for fitting parameters.
     * @param method Fitting method to use.
     */
    public GenLogisticDist(double[] data, FittingMethod method) {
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
        // setScale stores NaN unchanged, so all three parameters end up NaN on this path.
        if (Double.isNaN(moments.getSkew())) {
            setLoctn(Double.NaN);
            setScale(Double.NaN);
            setShape(Double.NaN);
                 return false;
        }
        // Bisection finds the shape whose skewness equals the sample skew. The bounds stay inside
        // +-1/3, where sin(3 * PI * x) first reaches zero.
        setShape(new EquationSolverBiSearch() {
            public double f(double x) {
                // Shape 0 is the ordinary logistic, whose skewness is 0.
                if (x == 0)
                    return 0;
                double XPI = Math.PI * x;
                double XPI_1 = XPI / Math.sin(XPI);
                double XPI_2 = 2 * XPI / Math.sin(2 * XPI);
                double XPI_3 = 3 * XPI / Math.sin(3 * XPI);
                
                // The signum factor keeps the result's sign equal to the sign of the shape.
                return Math.signum(x) * (1 - 3 * XPI_1 + 3 * XPI_2 - XPI_3) / Math.pow(1 - 2 * XPI_1 + XPI_2, 1.5);
            }
        }.biSearch(moments.getSkew(), -0.33333, 0.33333, 1.0E-10));
        
        if (getShape() == 0.0) {
            // For the logistic, stdev = scale * PI / sqrt(3). Example: stdev 1.814 gives scale
            // about 1.
            setScale(Math.sqrt(3.0) * moments.getStDv() / Math.PI);
            setLoctn(moments.getMean());
        } else {
                double XPI = Math.PI * getShape();
                double XPI_1 = XPI / Math.sin(XPI);
                double XPI_2 = 2 * XPI / Math.sin(2 * XPI);
                // abs keeps the scale positive for either sign of shape. This scale must be set
                // before the location line reads it.
                setScale(moments.getStDv() * Math.abs(getShape()) / Math.sqrt(1 - 2 * XPI_1 + XPI_2));
                setLoctn(moments.getMean() - getScale() / getShape() * (1 - XPI_1));
                }
            return !Double.isNaN(getShape());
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
        // The L-moment fit takes shape = -t3. Example: t3 0.1 gives shape -0.1.
        setShape(- moments.getT3());
        // Below 1e-5 in magnitude, the logistic formulas are used, avoiding division by a
        // near-zero shape. The tiny shape itself is kept.
        if (Math.abs(getShape()) < MIN_SCALE) {
            setScale(moments.getL2());
            setLoctn(moments.getL1());
        } else {
                double XPI = Math.PI * getShape();
                // Example: shape 0.1 gives PI * 0.1 = 0.314 and sin/x about 0.984, so scale is
                // about 0.984 * L2.
                setScale(moments.getL2() * Math.sin(XPI) / XPI);
                setLoctn(moments.getL1() - (getScale() - moments.getL2()) / getShape());
        }
            return !Double.isNaN(getShape());
    }
    
    /**
     * Sets the distribution location parameter.
     * @param val The new distribution parameter.
     */
    public void setLoctn(double val) {
        // Location and shape are stored without limits; only scale is clamped.
        loctn = val;
    }
    
    /**
     * Distribution location parameter.
     * @return The loctn parameter.
     */
    public double getLoctn() {
        return loctn;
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
     * Sets the distribution shape parameter.
     * @param val The new distribution parameter.
     */
    public void setShape(double val) {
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
     * Distribution name (GenLogistic).
     * @return The distribution name
     */
    public String getType() {
        return "GenLogistic";
    }
    
    /**
     * Parameter names - Loctn Scale Shape.
     * @return Loctn Scale Shape.
     */
    public String[] getParamNames() {
        String[] paramNames = {"Loctn", "Scale", "Shape"};
        return paramNames;
    }
    
    /**
     * Current parameters - Loctn Scale Shape.
     * @return Loctn Scale Shape.
     */
    public double[] getParamVals() {
        double[] paramVals = {getLoctn(), getScale(), getShape()};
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
                if (type.equals("GenLogisticDistEnd")) return;
                else if (type.equals("Loctn")) setLoctn(Double.parseDouble(param));
                else if (type.equals("Scale")) setScale(Double.parseDouble(param));
                else if (type.equals("Shape")) setShape(Double.parseDouble(param));
            }
        } catch (IOException e) {
            System.out.println("Failed to read GenLogisticDist Data.   " + e);
            e.printStackTrace();
        }
    }
    
    public void write(BufferedWriter out) {
        RMAIO.fout(out, "GenLogisticDistBegin");
        
        RMAIO.fout(out, "Loctn:" +  Double.toString(getLoctn()));
        RMAIO.fout(out, "Scale:" +  Double.toString(getScale()));
        RMAIO.fout(out, "Shape:" +  Double.toString(getShape()));        
        
        RMAIO.fout(out, "GenLogisticDistEnd");
    }
    
    /**
     * Probability Density function for the distribution.
     * @param t value.
     * @return pdf(t).
     */
    public double getPDF(double t) {
        // A nonzero shape bounds the support at loctn + scale/shape: a lower bound when shape < 0,
        // an upper bound when shape > 0. Example: loctn 0, scale 1, shape -0.2 puts the lower
        // bound at -5.
        if ((shape < 0) && (t <= loctn + scale / shape))
            return 0.0;
        if ((shape > 0) && (t >= loctn + scale / shape))
            return 0.0;
        double t2 = SpecialFunctions.t(loctn, scale, shape, t);
        return Math.pow(t2, 1.0 - shape) / (scale * (1.0 + t2) * (1.0 + t2));
    }
    
    /**
     * Cumulative density function for the distribution.
     * @param t value.
     * @return cdf(t).
     */
    public double getCDF(double t) {
        if ((shape < 0) && (t <= loctn + scale / shape)) return 0;
        if ((shape > 0) && (t >= loctn + scale / shape)) return 1;
        // The CDF is 1/(1 + t2). t2 near zero gives a CDF near 1, and large t2 gives near 0.
        return 1.0 / (1.0 + SpecialFunctions.t(loctn, scale, shape, t));
    }
    
    /**
     * Inverse cumulative density function, i.e. fractile p.
     *
     * @param p Probability in [0,1].
     * @return The value for p.
     */
    public double invCDF(double p) {
        
        // p at or below 0 returns the lower end of the support, finite only for negative shape.
        if (p <= 0.0)
            return (shape < 0) ? loctn + scale / shape : Double.NEGATIVE_INFINITY;
        if (p >= 1.0)
            return (shape > 0) ? loctn + scale / shape : Double.POSITIVE_INFINITY;

        // Inverts CDF = 1/(1 + t2) for t2 = 1/p - 1. Example: p 0.25 gives 3.
        return SpecialFunctions.tInv(loctn, scale, shape, 1.0 / p - 1.0);
    }
    
}
