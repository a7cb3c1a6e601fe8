/*
 * Models a Poisson distribution with a single rate lam, which can be set directly, fitted from a
 * sample's mean or first L-moment, or read from and written to a keyed text block. Every path that
 * changes lam goes through setLam, so its lower clamp applies to fitted and read values alike. The
 * PDF and CDF are evaluated in closed form through log-factorial and incomplete-gamma helpers, and
 * invCDF bisects over integers using getCDF.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class PoissonDist implements DiscrDist {

    //********************************************************************
    //********** Attributes **********************************************
    protected static final double MIN_LAM = 0.00001;
    /**
     * Rate. It is at least MIN_LAM unless set to NaN, which the clamp's comparison lets through.
     */
    private double lam;

    //********************************************************************
    //********** Poisson Distribution Constructors 
    //********************************************************************
    public PoissonDist() {
        // The default rate is 1.
        this(1);
    }
    
    public PoissonDist(double lam) {
        setLam(lam);
    }
    
    public PoissonDist(double[] d) {
        fitSampleData(d);
    }

    public PoissonDist(double[] d, AbstractContDist.FittingMethod fm) {
        fitSampleData(d,fm);
    }
    
    //********************************************************************
    //********** Poisson Distribution Fitting
    //********************************************************************
    public boolean fitSampleData(double[] d) {
        // Product moments are the default fit. The fitted rate is the sample mean, so {1, 2, 3}
        // gives lam 2.
        return fitSampleData(d,AbstractContDist.FittingMethod.ProductMoments);
    }
    
    public boolean fitSampleData(double[] d, AbstractContDist.FittingMethod fm) {
        // Any method other than LinearMoments falls to the product-moment branch.
        switch (fm) {
            case LinearMoments: {
                LinearMoments sl = new LinearMoments(d);
                // A negative first L-moment is rejected, but zero is accepted and then clamped to
                // MIN_LAM by setLam.
                if (sl.getL1() < 0.0) {
                    // A failed fit stores NaN, which setLam lets through, and returns false.
                    // Callers must check the result before evaluating the distribution.
                    setLam(Double.NaN);
                    return false;
                }
                setLam(sl.getL1());
                break;
            }
            default: {
                ProductMoments sm = new ProductMoments(d);
                // Unlike the L-moment branch, a mean of exactly zero is rejected here.
                if (sm.getMean() <= 0.0) {
                    setLam(Double.NaN);
                    return false;
                }
                setLam(sm.getMean());
            }
        }
        return true;
    }
    
    //********************************************************************
    //********** Set + Get Methods ***************************************
    //********************************************************************
    public void setLam(double lam) {
        // Rates at or below MIN_LAM, including zero and negatives, become MIN_LAM. This keeps
        // Math.log(lam) in getPDF finite.
        if (lam <= MIN_LAM) {
            lam = MIN_LAM;
        }
        this.lam = lam;
    }

    public double getLam() {
        return lam;
    }    

    //********************************************************************
    //********** Distribution Type **************************************
    //********************************************************************
    @Override
    public String getType() {
        return "Poisson";
    }

    //********************************************************************
    //********** Distribution Parameter Names/Values *********************
    //********************************************************************
    @Override
    public String[] getParamNames() {
        return new String[]{"Lambda"};
    }
    
    @Override
    public double[] getParamVals() {
        return new double[]{getLam()};
    }
    
    /**
     * Joins name=value pairs with commas and formats each value with nf. With nf "%.3f" and lam
     * 2.5, the result is "Lambda=2.500".
     */
    @Override
    public String getSummaryDef(String nf){
        String[] pnames = getParamNames();
        double[] pvals = getParamVals();
        if (pnames == null)
            return "";
        String summ = "";
        for (int i = 0; i < pnames.length; ++i)
            summ += pnames[i] + "=" + String.format(nf,pvals[i]) + (i < pnames.length-1 ? "," : "");
        return(summ);
    }
    
    //********************************************************************
    //********** Clone, Read + Write *************************************
    //********************************************************************
    public Object clone() {
        // On failure the error is printed and null is returned. lam is a primitive, so a
        // successful copy holds its own rate.
        Object o = null;
        try { 
            o = super.clone();
        } catch (CloneNotSupportedException e) { 
            System.out.println("Error: Clone not supported");
            e.printStackTrace();
        }
        return (o);  
    }

    /**
    *
    * Model:
    *    PoissonDistBegin
    *    Lam:1.567364E0
    *    PoissonDistEnd
    */     
    @Override
    public void read(BufferedReader br) {
        // Reads key:value lines until PoissonDistEnd or the end of the stream, skipping blank
        // lines and other keys. Lam goes through setLam and is clamped like any other value. Only
        // IOException is caught, so a malformed Lam value propagates a NumberFormatException.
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
                if (type.equals("PoissonDistEnd")) 
                    return; 
                else if (type.equals("Lam")) 
                    setLam(Double.parseDouble(param));
                l = br.readLine();
            }
        } catch (IOException e) {
            System.out.println("Failed to read PoissonDist Data.   " + e);
            e.printStackTrace();
        }
    }

    /**
     * Emits the Begin/Lam/End block that read expects. Double.toString round-trips a double
     * exactly, so reading it back restores the same lam.
     */
    @Override
    public void write(BufferedWriter bw) {
        RMAIO.fout(bw, "PoissonDistBegin");
        RMAIO.fout(bw, "Lam:" + Double.toString(getLam()));
        RMAIO.fout(bw, "PoissonDistEnd");
    }
    
    //********************************************************************
    //********** Poisson PDF *********************************************
    //********************************************************************
    @Override
    public double getPDF(int x) {
        // Works in log space as exp(x ln lam − lam − ln x!) so that lam^x and x! never have to be
        // formed directly. For example, lam 2 and x 0 give exp(−2) ≈ 0.135.
        return Math.exp(x * Math.log(lam) - lam - SpecialFunctions.logFactorial(x));
    }

    //********************************************************************
    //********** Poisson CDF and Inverse CDF *****************************
    //********************************************************************
    @Override
    public double getCDF(int x) {
        // Uses the identity P(X ≤ x) = 1 − P(x + 1, lam), where P is the lower regularized
        // incomplete gamma. For x 0 this gives e^−lam.
        return 1.0 - SpecialFunctions.regIncompleteGamma(x + 1.0, lam);
    }

    /**
     * Out-of-range p is clamped to the results 0 and Integer.MAX_VALUE instead of raising an
     * error.
     */
    @Override
    public int invCDF(double p) {
        if (p < 0)
            return 0;
        else if (p > 1)
            return Integer.MAX_VALUE;
        // The search bracket is lam ± 8·sqrt(lam), floored at zero. For lam 4 that is [0, 20].
        int min = (int) Math.max(0.0, lam - 8.0*Math.sqrt(lam));
        int max = (int) (getLam() + 8.0*Math.sqrt(lam));
        int accuracy = 1;
        double maxCDF = 0.99999999;
        // A p below the CDF at the lower edge returns that edge. A p above 0.99999999 returns the
        // upper edge without searching.
        if (p < getCDF(min))
            return min;
        if (p > maxCDF)    
            return max;
        // Example with lam 4 and p 0.5: the bracket narrows 0–20, 0–10, 0–5, 2–5, 3–5, 3–4. It
        // returns 4, since CDF(3) ≈ 0.433 ≤ 0.5 < CDF(4) ≈ 0.629.
        return (bisect(p, accuracy, min, max));
    }

    /**
     * Recursive integer bisection. min moves up only to points whose CDF is at most p, and max
     * moves down only to points whose CDF exceeds p. Once they are one apart, max is the first x
     * above min with CDF above p, provided CDF(max) starts above p. A p equal to CDF(k) therefore
     * yields k + 1.
     */
    private int bisect(double p, int accuracy, int min, int max) {
        int mid = (int) ( (max + min) / 2.0 );
        if ((max - min) <= accuracy)
            return (max);
        if (getCDF(mid) > p) 
            return (bisect(p, accuracy, min, mid));
        return (bisect(p, accuracy, mid, max));
    }

}
