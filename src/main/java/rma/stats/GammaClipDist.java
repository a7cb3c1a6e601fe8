package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

//----------------------------------------------------------------------
/** Continuous Gamma Distribution with Clipping.
 */

public class GammaClipDist extends GammaDist implements ClipDist {
    
    /**
     * Clip bounds are held as both values and cumulative probabilities. The inner class keeps each
     * pair consistent.
     */
    private ClipData clipData = new GammaClipData();
    
    /**
     * Each setter stores one side and derives the other from the unclipped gamma with the current
     * shape and scale. Changing shape or scale later does not recompute stored clip pairs.
     */
    private class GammaClipData extends ClipData {
        public void setMinVal(double val) {
            super.setMinVal(val);
            // GammaClipDist.super.getCDF reaches the unclipped GammaDist CDF. Plain getCDF would
            // apply the clip to itself.
            super.setMinProb(GammaClipDist.super.getCDF(val));
        }
        public void setMinProb(double val) {
            super.setMinProb(val);
            // A fresh GammaDist is used because this object's invCDF maps p through the clip range
            // first.
            super.setMinVal((new GammaDist(getShape(), getScale())).invCDF(val));
        }
        public void setMaxVal(double val) {
            super.setMaxVal(val);
            super.setMaxProb(GammaClipDist.super.getCDF(val));
        }
        public void setMaxProb(double val) {
            super.setMaxProb(val);
            super.setMaxVal((new GammaDist(getShape(), getScale())).invCDF(val));
        }
    }
    
    /** Default Constructor.
     */
    public GammaClipDist() { }
    
    /** Constructor with parameters.
     *
     * @param shape A &gt; 0.
     * @param scale B &gt; 0.
     */
    public GammaClipDist(double shape, double scale) {
        super(shape, scale);
    }

    /*  Data Reading / Writing */
    
    /* Flag for format changes. [Not currently used]
     */
    static final int defaultFlag = 0;
    
    //----------Clip Data--------------------------------------------------
    
    /*  ClipData Accessors */
    
    /** ClipData accessor.
     *  @return ClipData for this distribution.
     */
    public ClipData getClipData() { return clipData; }
    
    /** Clip parameter names.<br>
     *  @return Clip parameters.
     */
    public String[] getClipParamNames() {
        if (getClipData() == null) return new String[]{};
        return getClipData().getClipParamNames();
    }
    
    /** Clip parameter values.<br>
     * Current parameter values for the distribution with clipping.
     * @return Clip parameters.
     */
    public double[] getClipParamVals() {
        if (getClipData() == null) return new double[]{};
        return getClipData().getClipParamVals();
    }
    
    /** Clip data summary string.<br>
     * Summary of clip data.
     * @param format format of the values in the summary.
     * @return Summary string.
     */
    public String getSummaryClip(String format) {
        if (getClipData() == null) return "";
        return getClipData().getSummary(format);
    }
    
    /*  Misc */
    
    /** Copy distribution and clip data.
     * @return The copy.
     */
    public Object clone() {
        GammaClipDist dist = (GammaClipDist)super.clone();
        // The inherited clone is shallow. The copy needs its own inner instance bound to it, or
        // its clip data would keep computing from the original's parameters.
        dist.clipData = dist.new GammaClipData();
        dist.clipData.copyFrom(clipData);
        return dist;
    }
    
    //----------Read/Write-------------------------------------------------
    
    public void read(BufferedReader in) {
        try {
            for (String inBuffer = in.readLine(); true; inBuffer = in.readLine()) {
                if (inBuffer == null) return;
                if (inBuffer.length() == 0) continue;
                String type = RMAIO.getType(inBuffer, ":");
                String param = RMAIO.getParam(inBuffer, ":");
                // write emits Shape and Scale before the clip block, so the parameters are set by
                // the time clip data is read.
                if (type.equals("GammaClipDistEnd")) return;
                else if (type.equals("Shape")) setShape(Double.parseDouble(param));
                else if (type.equals("Scale")) setScale(Double.parseDouble(param));
                
                else if (type.equals("ClipDataBegin")) clipData.read(in);
                
            }
        } catch (IOException e) {
            System.out.println("Failed to read GammaClipDist Data.   " + e);
            e.printStackTrace();
        }
    }
    
    public void write(BufferedWriter out) {
        RMAIO.fout(out, "GammaClipDistBegin");
        
        RMAIO.fout(out, "Shape:" +  Double.toString(getShape()));
        RMAIO.fout(out, "Scale:" +  Double.toString(getScale()));
        
        clipData.write(out);        
        
        RMAIO.fout(out, "GammaClipDistEnd");
    }    
    
    //----------Distribution functions--------------------------------------
    
    /**
     * Probability Density function for the distribution.
     * @param t value.
     * @return pdf(t).
     */
    public double getPDF(double t) {
        if ((getClipData().hasMinClip()) && t < getClipData().getMinVal()) return 0.0;
        if ((getClipData().hasMaxClip()) && t > getClipData().getMaxVal()) return 0.0;
        
        double minProb = (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0;
        double maxProb = (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0;
        // The density is renormalised over the kept probability mass. Example: minProb 0.1 and
        // maxProb 0.9 multiply the unclipped pdf by 1/0.8 = 1.25.
        return super.getPDF(t) / (maxProb - minProb);
    }
    
    /**
     * Cumulative density function for the distribution.
     * @param t value.
     * @return cdf(t).
     */
    public double getCDF(double t) {
        if ((getClipData().hasMinClip()) && t < getClipData().getMinVal()) return 0;
        // Returning 1 from the upper clip on makes the CDF reach exactly 1 there.
        if ((getClipData().hasMaxClip()) && t >= getClipData().getMaxVal()) return 1;
        
        double minProb = (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0;
        double maxProb = (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0;
        // Example: unclipped CDF 0.5 with minProb 0.1 and maxProb 0.9 gives 0.4/0.8 = 0.5.
        return (super.getCDF(t) - minProb) / (maxProb - minProb);
    }
    
    /**
     * Inverse cumulative density function, i.e. fractile p.
     *
     * @param p Probability in [0,1].
     * @return The value for p.
     */
    public double invCDF(double p) {
        GammaDist gamma = new GammaDist(getShape(), getScale());
        
        double minProb = (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0;
        double maxProb = (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0;
        
        // Maps p linearly into [minProb, maxProb] before inverting. With 0.1 and 0.9, p 0 maps to
        // 0.1, the lower clip value, and p 0.25 maps to 0.3.
        return gamma.invCDF(minProb + p * (maxProb - minProb));
    }
    
}
