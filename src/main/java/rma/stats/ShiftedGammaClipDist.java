/*
 * Truncates a shifted gamma distribution to an optional lower and upper clip, held in a ClipData
 * whose value and probability limits are kept paired. Each setter in the inner
 * ShiftedGammaClipData derives its partner from the unclipped shifted gamma: a value through its
 * CDF, a probability through its quantile. getPDF, getCDF and invCDF then rescale unclipped
 * results by the retained mass maxProb − minProb. The pairs reflect the parameters current when
 * they were set, so clips belong after shape, scale and shift; later parameter changes leave them
 * as stored.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class ShiftedGammaClipDist extends ShiftedGammaDist implements ClipDist {

    //********************************************************************
    //********** Attributes **********************************************
    private ClipData clipData = new ShiftedGammaClipData();

    /**
     * A non-static inner class, so its setters read the enclosing object's shape, scale and shift.
     * Each calls the ClipData super version for the partner field, so the overrides never trigger
     * one another.
     */
    private class ShiftedGammaClipData extends ClipData {
        @Override
        public void setMinVal(double minVal){
            super.setMinVal(minVal);
            // ShiftedGammaClipDist.super.getCDF is ShiftedGammaDist's CDF. It bypasses this
            // class's clipped getCDF, which would read the very limits being set.
            super.setMinProb(ShiftedGammaClipDist.super.getCDF(minVal));
        }
        @Override
        public void setMinProb(double minProb){
            super.setMinProb(minProb);
            // A fresh unclipped ShiftedGammaDist supplies the quantile, since this class's invCDF
            // would rescale p by the clip probabilities.
            super.setMinVal((new ShiftedGammaDist(
                getShape(),getScale(),getShift())).invCDF(minProb));
        }
        @Override
        public void setMaxVal(double maxVal){
            super.setMaxVal(maxVal);
            super.setMaxProb(ShiftedGammaClipDist.super.getCDF(maxVal));
        }
        @Override
        public void setMaxProb(double maxProb){
            super.setMaxProb(maxProb);
            super.setMaxVal((new ShiftedGammaDist(
                getShape(),getScale(),getShift())).invCDF(maxProb));
        }
    }
    
    static final int ZERO = 0;

    //********************************************************************
    //********** Shifted Gamma Clip Constructor **************************
    //********************************************************************
    public ShiftedGammaClipDist() {
        super();
    }
    
    public ShiftedGammaClipDist(double alpha, double beta, double shift) {
        super(alpha,beta,shift);
    }

    //********************************************************************
    //********** Getters and Setters *************************************
    //********************************************************************
    @Override
    public ClipData getClipData() {
        // Returns the live clip object, so changes made through it affect this distribution
        // directly.
        return(clipData);
    }
    
    //********************************************************************
    //********** Clip Summary String *************************************
    //********************************************************************
    @Override
    public String[] getClipParamNames() {
        // With no clip data, the name, value and summary methods return an empty array or string
        // instead of failing.
        if (getClipData() == null)
            return new String[0];
        return (getClipData().getClipParamNames());
    }

    @Override
    public double[] getClipParamVals() {
        if (getClipData() == null)
            return new double[0];
        return (getClipData().getClipParamVals());
    }

    @Override
    public String getSummaryClip(String format) {
        if (getClipData() == null)
            return "";
        return (getClipData().getSummary(format));
    }

    //********************************************************************
    //********** Clone, Read + Write *************************************
    //********************************************************************
    @Override
    public Object clone() {
        // Whatever clip object the parent clone carries is replaced by a new inner instance
        // created through g. The copy's setters then use the copy's parameters, and its limits are
        // not shared with the original. copyFrom carries over the current limits.
        ShiftedGammaClipDist g = (ShiftedGammaClipDist) super.clone();
        g.clipData = g.new ShiftedGammaClipData();
        g.clipData.copyFrom(clipData);
        return (g);
    }

    /**
    *
    * Model:
    *    ShiftedGammaClipDistBegin
    *    Shape:1.567364E0
    *    Scale:0.763923E0
    *    Shift:0.12635
    *    ClipDataBegin:
    *    ...
    *    ClipDataEnd:
    *    ShiftedGammaClipDistEnd
    */     
    @Override
    public void read(BufferedReader br) {
        // Parameters are written before the clip block, so shape, scale and shift are already set
        // when ClipDataBegin hands the stream to clipData.read. Reading resumes after that call
        // and stops at ShiftedGammaClipDistEnd or the end of the stream.
        try {
            String l;
            String type;
            String param;
            l = br.readLine();
            while (l != null) {
                if (l.length() == 0) {
                    l = br.readLine();
                    continue;
                }
                type = RMAIO.getType(l, ":");
                param = RMAIO.getParam(l, ":");
                if (type.equals("ShiftedGammaClipDistEnd")) 
                    return; 
                else if (type.equals("Shape")) 
                    setShape(Double.parseDouble(param));
                else if (type.equals("Scale")) 
                    setScale(Double.parseDouble(param));
                else if (type.equals("Shift")) 
                    setShift(Double.parseDouble(param));
                else if (type.equals("ClipDataBegin"))
                    clipData.read(br);
                l = br.readLine();
            }
        } catch (IOException e) {
            System.out.println("Failed to read ShiftedGammaClipDist Data.   " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void write(BufferedWriter bw) {
        RMAIO.fout(bw, "ShiftedGammaClipDistBegin");
        RMAIO.fout(bw, "Shape:" + Double.toString(getShape()));
        RMAIO.fout(bw, "Scale:" + Double.toString(getScale()));
        RMAIO.fout(bw, "Shift:" + Double.toString(getShift()));
        clipData.write(bw);
        RMAIO.fout(bw, "ShiftedGammaClipDistEnd");
    }

    //********************************************************************
    //********** Shifted Gamma PDF and CDF  ******************************
    //********************************************************************
    @Override
    public double getPDF(double x) {
        // The density is zero outside an active clip. Inside, the unclipped density is divided by
        // the retained mass: minProb 0.1 and maxProb 0.9 scale it by 1/0.8 = 1.25, so it
        // integrates to one over the clipped range.
        if ((getClipData().hasMinClip() && x < getClipData().getMinVal()) || 
            (getClipData().hasMaxClip() && x > getClipData().getMaxVal()))
            return 0.0;
        double min = (getClipData().hasMinClip()) ? 
                getClipData().getMinProb() : 0.0;
        double max = (getClipData().hasMaxClip()) ? 
                getClipData().getMaxProb() : 1.0;
        return (super.getPDF(x) / (max - min));
    }

    @Override
    public double getCDF(double x) {
        // Below the lower clip the CDF is 0, and at or above the upper clip it is 1, matching
        // getPDF's zero region.
        if (getClipData().hasMinClip() && x < getClipData().getMinVal())
            return 0.0;
        if (getClipData().hasMaxClip() && x >= getClipData().getMaxVal())
            return 1.0;
        double min = (getClipData().hasMinClip()) ? 
                getClipData().getMinProb() : 0.0;
        double max = (getClipData().hasMaxClip()) ? 
                getClipData().getMaxProb() : 1.0;
        // Rescales the unclipped CDF onto [0, 1]. With limits 0.1 and 0.9, an unclipped 0.5 maps
        // to (0.5 − 0.1)/0.8 = 0.5.
        return ((super.getCDF(x) - min) / (max - min));
    }

    @Override
    public double invCDF(double p) {
        ShiftedGammaDist g = new ShiftedGammaDist(getShape(),getScale(),getShift());
        double min = (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0;
        double max = (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0;
        // Maps p from [0, 1] onto [minProb, maxProb] before inverting. With limits 0.1 and 0.9, p
        // 0.25 becomes 0.3, and p 0 becomes minProb, whose quantile is minVal.
        p = min + ((p) * (max - min));
        return (g.invCDF(p));
    }

}
