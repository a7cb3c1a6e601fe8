/*
 * Models a three-parameter gamma distribution: the inherited gamma with shape and scale, moved
 * right by shift. A product-moment fit uses closed-form relations to mean, standard deviation and
 * skewness. An L-moment fit solves for the shape by Newton iteration on the gamma's L-skewness,
 * then derives scale and shift. PDF, CDF and quantile all translate the unshifted gamma by shift,
 * and read and write store the three parameters in a keyed block.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class ShiftedGammaDist extends GammaDist {

    //********************************************************************
    //********** Attributes **********************************************
    private double shift;

    //********************************************************************
    //********** Shifted Gamma Constructors ******************************
    //********************************************************************
    public ShiftedGammaDist() {
        // The default shift is 0, and shape and scale come from GammaDist's no-argument
        // constructor.
        this(0);
    }

    /**
     * A single argument sets only the shift.
     */
    public ShiftedGammaDist(double shift) {
        setShift(shift);
    }

    public ShiftedGammaDist(double alpha, double beta, double shift) {
        super(alpha, beta);
        setShift(shift);
    }

    public ShiftedGammaDist(double[] d) {
        fitSampleData(d);
    }

    public ShiftedGammaDist(double[] d, AbstractContDist.FittingMethod fm) {
        fitSampleData(d, fm);
    }

    //********************************************************************
    //********** Gamma Distribution Fitting ******************************
    //********************************************************************
    @Override
    public boolean fitSampleData(ProductMoments sm) {
        double Beta;
        double Alpha;
        // Inverts the relations skewness 2/√shape, standard deviation √shape·scale and mean shift
        // + shape·scale. For example, mean 10, stDv 2 and skew 1 give shape 4, scale 1 and shift
        // 6.
        Alpha = 4.0 / (sm.getSkew() * sm.getSkew());
        Beta = 0.5 * sm.getStDv() * sm.getSkew();
        // Zero or negative skewness makes the scale non-positive and fails here. A NaN skewness
        // passes these comparisons, stores NaN parameters, and is caught by the NaN check in the
        // return.
        if ((Alpha < 0.00001) || (Beta < 0.00001)) {
            setShape(Double.NaN);
            setScale(Double.NaN);
            setShift(Double.NaN);
            return false;
        } else {
            setShape(Alpha);
            setScale(Beta);
            setShift(sm.getMean() - 2.0 * sm.getStDv() / sm.getSkew());
            return !Double.isNaN(Alpha);
        }
    }

    @Override
    public boolean fitSampleData(final LinearMoments sl) {
        double gamma;
        double sqrtPi = 1.772453850905516;
        // Only positive L-scale and L-skewness are accepted, matching a right-skewed gamma.
        if (sl.getL2() <= 0.00001 || sl.getT3() <= 0.0001) {
            setShape(Double.NaN);
            setScale(Double.NaN);
            setShift(Double.NaN);
            return false;
        }
        EquationSolverNewton es = new EquationSolverNewton() {
            @Override
            public double f(double x) {
                if (x == 0.0) {
                    return 1.0;
                } else {
                    return 6.0 * SpecialFunctions.regIncompleteBeta(x, 2.0 * x, 1.0 / 3.0) - 3.0;
                }
            }
        };
        // The solver is called with the sample T3 alongside f, seeking the shape whose gamma
        // L-skewness matches the sample's.
        setShape(es.newton(sl.getT3(), 0.0, 0.0000000001, 100));
        // For a gamma, L2 = scale·Γ(shape + ½)/(√π·Γ(shape)), so scale = L2·√π·exp(lnΓ(shape) −
        // lnΓ(shape + ½)). Log-gamma keeps the ratio finite where Γ itself would overflow.
        gamma = SpecialFunctions.logGamma(getShape()) - SpecialFunctions.logGamma(getShape() + 0.5);
        setScale(sl.getL2() * sqrtPi * Math.exp(gamma));
        // The first L-moment is the mean, shift + shape·scale, which fixes the shift.
        setShift(sl.getL1() - (getShape() * getScale()));
        return !Double.isNaN(getShape());
    }
    
    //********************************************************************
    //********** Setting and Getting Shifted Gamma Parameters ************
    //********************************************************************
    public void setShift(double shift) {
        // Any value, including a negative or NaN one, is stored.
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
        return "ShiftedGamma";
    }

    //********************************************************************
    //********** Distribution Parameter Names/Values *********************
    //********************************************************************
    @Override
    public String[] getParamNames() {
        return new String[]{"Shape","Scale","Shift"};
    }

    @Override
    public double[] getParamVals() {
        return new double[]{getShape(),getScale(),getShift()};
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
    *    ShiftedGammaDistBegin
    *    Shape:1.567364E0
    *    Scale:0.763923E0
    *    Shift:0.12635
    *    ShiftedGammaDistEnd
    */     
    @Override
    public void read(BufferedReader br) {
        // Reads Shape, Scale and Shift in any order until ShiftedGammaDistEnd or the end of the
        // stream, skipping blank lines and other keys. Shape and Scale go through GammaDist's
        // setters.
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
                if (type.equals("ShiftedGammaDistEnd")) 
                    return; 
                else if (type.equals("Shape")) 
                    setShape(Double.parseDouble(param));
                else if (type.equals("Scale")) 
                    setScale(Double.parseDouble(param));
                else if (type.equals("Shift")) 
                    setShift(Double.parseDouble(param));
                l = br.readLine();
            }
        } catch (IOException e) {
            System.out.println("Failed to read ShiftedGammaDist Data.   " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void write(BufferedWriter bw) {
        RMAIO.fout(bw, "ShiftedGammaDistBegin");
        RMAIO.fout(bw, "Shape:" + Double.toString(getShape()));
        RMAIO.fout(bw, "Scale:" + Double.toString(getScale()));
        RMAIO.fout(bw, "Shift:" + Double.toString(getShift()));
        RMAIO.fout(bw, "ShiftedGammaDistEnd");
    }

    //********************************************************************
    //********** Gamma PDF and CDF  ***************************************
    //********************************************************************
    @Override
    public double getPDF(double x) {
        // Evaluates the base gamma at x − shift, so shift 6 and x 10 use the gamma at 4.
        return super.getPDF(x - shift);
    }

    @Override
    public double getCDF(double x) {
        return super.getCDF(x - shift);
    }

    @Override
    public double invCDF(double p) {
        // Returns the gamma quantile plus shift. A new GammaDist with the current shape and scale
        // is built on each call.
        return new GammaDist(getShape(), getScale()).invCDF(p) + shift;
    }

}
