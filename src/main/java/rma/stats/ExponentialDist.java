package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Exponential distribution with one scale parameter, which is also its mean. The support is t > 0,
 * and scale never drops below MIN_SCALE except when it is NaN.
 */
public class ExponentialDist extends AbstractContDist {
    
    protected static final double MIN_SCALE = 1.0E-5;
    
    private double scale;
    
    /** Default constructor with scale 1. */
    public ExponentialDist() {
        this(1.0);
    }
    
    /**
     * Constructor with the given scale parameter.
     *
     * @param scale Exponential distribution scale parameter.
     */
    public ExponentialDist(double scale) {
        setScale(scale);
    }
    
    /**
     * Constructor for the given data.
     * @param data Sampled data for fitting parameters.
     */
    public ExponentialDist(double[] data) {
        fitSampleData(data);
    }
    
    /**
     * Constructor for the given data.
     * @param data Sampled data for fitting parameters.
     * @param method Fitting method to use.
     */
    public ExponentialDist(double[] data, FittingMethod method) {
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
        if (moments.getMean() < MIN_SCALE) {
            // NaN passes setScale unchanged because NaN <= MIN_SCALE is false, so a failed fit
            // leaves scale as NaN rather than clamped.
            setScale(Double.NaN);
            return false;
        }
        setScale(moments.getMean());
        return true;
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
        if (moments.getL1() < MIN_SCALE) {
            setScale(Double.NaN);
            return false;
        }
        setScale(moments.getL1());
        return true;
    }
    
    /**
     * Sets the distribution scale parameter.
     * If parameter is invalid, the a valid value is set.
     * @param val The new distribution parameter.
     */
    public void setScale(double val) {
        // Zero, negative and tiny values are raised to 1e-5. NaN fails the comparison and is
        // stored as is.
        if (val <= MIN_SCALE)
            val = MIN_SCALE;
        
        scale = val;
    }
    
    /**
     * Distribution parameter (mean).
     * @return distribution parameter
     */
    public double getScale() {
        return scale;
    }
    
    /**
     * Distribution name (Exponential).
     * @return The distribution name
     */
    public String getType() {
        return "Exponential";
    }    
    
    /**
     * Parameter names - Scale.
     * @return Scale.
     */
    public String[] getParamNames() {
        String[] paramNames = {"Scale"};
        return paramNames;
    }
    
    /**
     * Current parameters - Scale.
     * @return Scale.
     */
    public double[] getParamVals() {
        double[] paramVals = {getScale()};
        return paramVals;
    }
    
    /**
     * Copy only distribution.
     * @return The clone.
     */
    public Object clone() {
        return super.clone();
    }
    
    /**
     * Read data from a BufferdReader.
     * @param in The reader to read from.
     */
    public void read(BufferedReader in) {
        try {
            // Lines are "Type:value". Blank lines and unknown types, including the Begin marker,
            // are skipped. Reading stops at the End marker or at end of stream.
            for (String inBuffer = in.readLine(); true; inBuffer = in.readLine()) {
                if (inBuffer == null) return;
                if (inBuffer.length() == 0) continue;
                String type = RMAIO.getType(inBuffer, ":");
                String param = RMAIO.getParam(inBuffer, ":");
                // A malformed number throws NumberFormatException out of this method, since only
                // IOException is caught.
                if (type.equals("ExponentialDistEnd")) return;
                else if (type.equals("Scale")) setScale(Double.parseDouble(param));
            }
        } catch (IOException e) {
            System.out.println("Failed to read ExponentialDist Data.   " + e);
            e.printStackTrace();
        }
    }
    
    /**
     * Write data to a BufferdWriter.
     *  @param out The writer to write to.
     */
    public void write(BufferedWriter out) {
        RMAIO.fout(out, "ExponentialDistBegin");
        RMAIO.fout(out, "Scale:" + Double.toString(getScale()));
        RMAIO.fout(out, "ExponentialDistEnd");
    }    
 
    /** Probability Density function for the distribution.
     *  @param t Point.
     *  @return Density at t.
     */
    public double getPDF(double t) {
        if (t <= 0.0) return 0.0;
        return Math.exp(-t / getScale()) / getScale();
    }
    
    /** Cumulative Distribution function.
     *  @param t Point.
     *  @return Cumulative at t.
     */
    public double getCDF(double t) {
        if (t <= 0.0) return 0.0;
        // Example: scale 2, t 2 gives 1 - e^-1, about 0.632.
        return 1.0 - Math.exp(-t / getScale());
    }
    
    /**
     * Inverse cumulative density function, i.e. fractile p.
     * @param p Probability in [0,1].
     * @return The inverse transform for p.
     */
    public double invCDF(double p) {
        if (p <= 0.0)
            return 0.0;
        if (p >= 1.0)
            return Double.POSITIVE_INFINITY;
        
        // Example: scale 2, p 0.5 gives -ln(0.5) * 2, about 1.386.
        return -Math.log(1.0 - p) * getScale();
    }
    
    
}
