/*
 * Models a log-normal distribution moved along the x axis by an additive shift: getPDF and getCDF
 * evaluate the parent log-normal at x minus shift, and invCDF adds the shift back to an unshifted
 * quantile. Parameters can be given in log space (mean and stdv of ln) or as the real-space mean
 * and stdv of the unshifted variable, which setParams2 converts to log space before storing.
 * Product-moment fitting solves for sigma from the skewness, then uses the stdv for the scale and
 * the mean for the shift. L-moment fitting sets every parameter to NaN and returns false. read and
 * write exchange key:value lines, and the "Shifted" key that write emits is one of the two keys
 * read accepts for the shift.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Title:        ShiftedLogNormalDist
 * Description:  Defines a shifted log-normal distribuion
 */

public class ShiftedLogNormalDist extends LogNormalDist
{
    /**
     * Subtracted from x in getPDF and getCDF and added to the quantile in invCDF; it is zero after
     * the no-argument constructor.
     */
    private double shift;                   // Shift

    public ShiftedLogNormalDist() {
        this(0.0d);
    }

    public ShiftedLogNormalDist(double shift) {
        this.setShift(shift);
    }

    public ShiftedLogNormalDist(double meanLn, double stdvLn, double shift) {
        super(meanLn,stdvLn);
        this.setShift(shift);
    }

    public ShiftedLogNormalDist(double[] data) {
        fitSampleData(data);
    }

    public ShiftedLogNormalDist(double[] data, FittingMethod fit) {
        fitSampleData(data,fit);
    }

    /**
     * Ignores null or fewer than three entries, leaving the current parameters as they were;
     * entries beyond the third are ignored.
     */
    public void setParams1(double[] params) {
        if ((params == null) || (params.length < 3))
            return;

        double meanLn = params[0];
        double stdvLn = params[1];
        double shift = params[2];

        this.setMeanOfLn(meanLn);
        this.setStdvOfLn(stdvLn);
        this.setShift(shift);
    }

    public double[] getParams1() {
        return new double[]{this.getMeanOfLn(), this.getStdvOfLn(), this.getShift()};
    }

    public String[] getParamNames1() {
        return new String[]{"MeanLn","StDvLn","Shift"};
    }

    /**
     * The mean and stdv here describe the unshifted log-normal, so the shift is stored separately
     * and not folded into them.
     */
    public void setParams2(double[] params) {
        if ((params == null) || (params.length < 3))
            return;

        double mean = params[0];
        double stdv = params[1];
        double shift = params[2];
        // Inverts the log-normal moment formulas: with mean 1 and stdv 1, lnmean = 0 - 0.5 ln 2 =
        // -0.3466 and lnstdv = sqrt(ln 2) = 0.8326; a non-positive mean makes the logs NaN.
        double lnmean = 2 * Math.log(mean) - .5 * Math.log(mean * mean + stdv * stdv);
        double lnstdv = Math.sqrt(Math.log(mean * mean + stdv * stdv) - 2 * Math.log(mean));
        this.setMeanOfLn(lnmean);
        this.setStdvOfLn(lnstdv);
        this.setShift(shift);
    }

    public double[] getParams2() {

        double lnmean = this.getMeanOfLn();
        double lnstdv = this.getStdvOfLn();
        double shift = this.getShift();
        // Forward moment formulas; the example above returns exp(-0.3466 + 0.3466) = 1 and 1 *
        // sqrt(2 - 1) = 1, a round trip. The shifted distribution's own mean is this mean plus
        // shift.
        double mean = Math.exp(lnmean + lnstdv * lnstdv * .5);
        double stdv = mean * Math.sqrt(Math.exp(lnstdv * lnstdv) - 1);

        return new double[]{mean, stdv, shift};
    }

    public String[] getParamNames2() {
        return new String[]{"Mean","StDv","Shift"};
    }

    public boolean fitSampleData(ProductMoments pm) {
        this.setParametrizationName(LOGARITHMIC_PARAM);
        // Negative or near-zero skew and near-zero spread have no real solution here, so all
        // parameters become NaN and false signals the failed fit.
        if ((pm.getSkew() < 1.e-5) || (pm.getStDv() < 1.e-5)) {
            this.setShift(Double.NaN);
            this.setMeanOfLn(Double.NaN);
            this.setStdvOfLn(Double.NaN);
            return false;
        }

        // For skew 4, q1 = 16 and q2 = cbrt(0.5 * (-18 + sqrt(320))) = -0.382, so r2 = -(1 - 0.382
        // - 2.618) = 2.
        double q1 = pm.getSkew()*pm.getSkew();
        double q2 = Math.cbrt(.5*(-(2+q1)+Math.sqrt(q1*(4+q1))));
        // r2 = exp(sigma^2), solved from the skewness
        double r2 = -(1+q2+1/q2);

        double lognormstdv = Math.sqrt(Math.log(r2));
        // This is exp(mu), because the log-normal stdv equals exp(mu) * sqrt(r2 * (r2 - 1)); with
        // stdv 1 and r2 = 2 it gives 0.7071.
        double lognormmean = pm.getStDv() / Math.sqrt(r2 * (r2 - 1));
        // exp(mu) * sqrt(r2) is the unshifted mean, so the shift is whatever moves it onto the
        // sample mean: mean 5 gives 5 - 0.7071 * 1.4142 = 4.
        double shift = pm.getMean() - lognormmean * Math.sqrt (r2);

        // Stores the log of the scale, ln(0.7071) = -0.3466 in the example, as meanLn.
        this.setMeanOfLn(Math.log(lognormmean));
        this.setStdvOfLn(lognormstdv);
        this.setShift(shift);
        return true;
    }

    public boolean fitSampleData(LinearMoments lm) {
        this.setParametrizationName(LOGARITHMIC_PARAM);
        this.setMeanOfLn(Double.NaN);
        this.setStdvOfLn(Double.NaN);
        this.setShift(Double.NaN);
        return false;
    }

    public void setShift(double shift) { this.shift = shift; }

    public double getShift() { return this.shift; }

    public String getType() {return "ShiftedLogNormal"; }

    public String[] getParamNames() {
        return new String[]{"MeanLn","StDvLn","Shift"};
    }

    public double[] getParamVals() {
        return new double[]{this.getMeanOfLn(), this.getStdvOfLn(), this.getShift()};
    }

    public Object clone() {
        return super.clone();
    }

    public void read(BufferedReader bf) {
        try  {
            String s = bf.readLine();
            while ((s != null)){
                if (s.length() == 0) { s = bf.readLine(); continue; }

                String type = RMAIO.getType(s,":");
                String params = RMAIO.getParam(s,":");
                // Blank lines are skipped and keys matching none of the names are ignored, so
                // reading stops only at the end marker or the end of the stream.
                if (type.equals("ShiftedLogNormalDistEnd"))
                    return;
                else if (type.equals("MeanOfLn"))
                    this.setMeanOfLn(Double.parseDouble(params));
                else if (type.equals("StdvOfLn"))
                    this.setStdvOfLn(Double.parseDouble(params));
                else if (type.equals("Shift") || type.equals("Shifted"))
                    this.setShift(Double.parseDouble(params));
                else if (type.equals("Parametrization"))
                    this.setParametrizationName(params);
                s = bf.readLine();
            }
        }
        catch (IOException e)   {
            // Fields set before the failure keep their new values. A malformed number throws
            // NumberFormatException, which this catch does not handle.
            System.out.println("Failed to read ShiftedLogNormalDist Data.   " + e);
            e.printStackTrace();
        }
    }

    public void write(BufferedWriter bf)    {
        RMAIO.fout(bf, "ShiftedLogNormalDistBegin");
        // Double.toString text parses back exactly with Double.parseDouble, NaN included, so write
        // followed by read restores the same values.
        RMAIO.fout(bf, "MeanOfLn:"+Double.toString(this.getMeanOfLn()));
        RMAIO.fout(bf, "StdvOfLn:"+Double.toString(this.getStdvOfLn()));
        RMAIO.fout(bf, "Shifted:"+Double.toString(this.getShift()));
        RMAIO.fout(bf, "Parametrization:"+this.getParametrizationName());
        RMAIO.fout(bf, "ShiftedLogNormalDistEnd");
    }

    public double getPDF(double x) { return super.getPDF(x-shift); }
    public double getCDF(double x) { return super.getCDF(x-shift); }
    /**
     * Quantile of a fresh unshifted log-normal with the same log parameters, plus the shift, so p
     * = 0.5 maps to that log-normal's median plus shift.
     */
    public double invCDF(double p) { return new LogNormalDist(this.getMeanOfLn(),this.getStdvOfLn()).invCDF(p)+shift; }
}
