/*
 * Models an exponential distribution moved right by shift, evaluating the inherited exponential at
 * x − shift. Fitting takes product or L-moments and sets scale and shift together so the fit
 * reproduces the sample's location and spread. A rejected fit sets both parameters to NaN and
 * returns false. Quantiles come from an unshifted exponential with the same scale plus shift, and
 * read and write store both parameters in a keyed block.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class ShiftedExponentialDist extends ExponentialDist {

    //********************************************************************
    //********** Attributes **********************************************
    private double shift;

    //********************************************************************
    //********** Shifted Exponential Constructors ************************
    //********************************************************************
    public ShiftedExponentialDist() {
        // The default has shift 0, leaving the inherited exponential unchanged.
        this(0.0);
    }

    /**
     * A single argument is the shift, not the scale. The scale is whatever ExponentialDist's
     * no-argument constructor sets.
     */
    public ShiftedExponentialDist(double shift) {
        setShift(shift);
    }

    public ShiftedExponentialDist(double scale, double shift) {
        super(scale);
        setShift(shift);
    }

    public ShiftedExponentialDist(double[] d) {
        fitSampleData(d);
    }

    public ShiftedExponentialDist(double[] d, AbstractContDist.FittingMethod fm) {
        fitSampleData(d, fm);
    }

    //********************************************************************
    //********** Shifted Exponential Distribution Fitting ****************
    //********************************************************************
    @Override
    public boolean fitSampleData(ProductMoments sm) {
        // An exponential's mean and standard deviation both equal its scale, so scale = stDv and
        // shift = mean − stDv. For example, mean 5 and stDv 2 give scale 2 and shift 3. A
        // near-zero spread is rejected.
        if (sm.getStDv() < 0.00001) {
            setScale(Double.NaN);
            setShift(Double.NaN);
            return false;
        }
        setScale(sm.getStDv());
        setShift(sm.getMean() - sm.getStDv());
        return true;
    }

    @Override
    public boolean fitSampleData(LinearMoments sl) {
        double scale;
        // An exponential's second L-moment is half its scale and its first is shift + scale, hence
        // scale = 2·L2 and shift = L1 − scale. For example, L1 5 and L2 1 give scale 2 and shift
        // 3.
        scale = 2.0 * sl.getL2();
        if (scale < 0.00001) {
            setScale(Double.NaN);
            setShift(Double.NaN);
            return false;
        }
        setScale(scale);
        setShift(sl.getL1() - scale);
        return true;
    }
    
    //********************************************************************
    //********** Setting and Getting Shifted Exponential Parameters ******
    //********************************************************************
    public void setShift(double shift) {
        // There is no range check, so any value, including NaN, is stored.
        this.shift = shift;
    }

    public double getShift() {
        return shift;
    }

    //********************************************************************
    //********** Distribution Type ***************************************
    //********************************************************************
    @Override
    public String getType() {
        return "ShiftedExponential";
    }

    //********************************************************************
    //********** Distribution Parameter Names/Values *********************
    //********************************************************************
    @Override
    public String[] getParamNames() {
        return new String[]{"Scale","Shift"};
    }

    @Override
    public double[] getParamVals() {
        return new double[]{getScale(),getShift()};
    }

    //********************************************************************
    //********** Clone, Read + Write *************************************
    //********************************************************************
    @Override
    public Object clone() {
        return super.clone();
    }

    /**
    *
    * Model:
    *    ShiftedExponentialDistBegin
    *    Scale:1.367364E0
    *    Shift:0.876
    *    ShiftedExponentialDistEnd
    */     
    @Override
    public void read(BufferedReader br) {
        // Reads key:value lines until ShiftedExponentialDistEnd or the end of the stream, skipping
        // blank lines and other keys. Scale goes through the inherited setScale and Shift through
        // setShift, in either order.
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
                if (type.equals("ShiftedExponentialDistEnd")) 
                    return; 
                else if (type.equals("Scale")) 
                    setScale(Double.parseDouble(param));
                else if (type.equals("Shift")) 
                    setShift(Double.parseDouble(param));
                l = br.readLine();
            }
        } catch (IOException e) {
            System.out.println("Failed to read ShiftedExponentialDist Data.   " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void write(BufferedWriter bw) {
        // Scale is written before Shift, though read accepts them in either order.
        RMAIO.fout(bw, "ShiftedExponentialDistBegin");
        RMAIO.fout(bw, "Scale:" + Double.toString(getScale()));
        RMAIO.fout(bw, "Shift:" + Double.toString(getShift()));
        RMAIO.fout(bw, "ShiftedExponentialDistEnd");
    }

    //********************************************************************
    //********** Shifted Exponential PDF *********************************
    //********************************************************************
    @Override
    public double getPDF(double x) {
        // Evaluates the base density at x − shift, so with shift 3, x = 4 is evaluated as 1.
        // Values below shift give the base a negative argument, so the result there comes from
        // ExponentialDist.
        return super.getPDF(x - shift);
    }

    //********************************************************************
    //********** Shifted Exponential CDF and Inverse CDF *****************
    //********************************************************************
    @Override
    public double getCDF(double x) {
        // Applies the same translation to the CDF, so getCDF(shift) equals the base CDF at 0.
        return super.getCDF(x - shift);
    }

    @Override
    public double invCDF(double p) {
        // The quantile of X + shift is the quantile of X plus shift. A plain ExponentialDist with
        // the current scale, built anew on each call, supplies the unshifted value.
        return (new ExponentialDist(getScale())).invCDF(p) + shift;
    }

}
