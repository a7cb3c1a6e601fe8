/*
 * Represents an empirical distribution as a table of x values with CDF values and interpolates
 * linearly between table points. setTable sorts each array on its own, so pairs are matched by
 * rank rather than by input position. Fitting raw data pairs the sorted sample with plotting
 * positions (i + 0.5)/n, while the moment-based fits empty the table and return false. getCDF,
 * getPDF and invCDF locate points by binary search, and mean and stdv apply a midpoint rule over
 * CDF increments. read and write exchange one "Entry:x,cdf" line per pair.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rma.util.RMAIO;

/**
 * <pre>Title:        TableDist
 * Description:  Defines a user-defined distribution, through a table of (x,CDF) pairs.
 *
 * Values of X and of the CDF are each sorted.</pre>
 */

public class TableDist extends AbstractContDist {

    /**
     * Parallel arrays of equal length, each ascending once set by setTable.
     */
    private double[] xValues;
    private double[] cdfValues;

    public TableDist() {
        xValues = new double[0];
        cdfValues = new double[0];
    }

    public TableDist(double[] x, double[] cdf) {
        xValues = new double[0];
        cdfValues = new double[0];
        this.setTable(x,cdf);
    }

    public TableDist(double[] data) {
        xValues = new double[0];
        cdfValues = new double[0];
        this.fitSampleData(data);
    }

    public TableDist(double[] data, FittingMethod fit) {
        this.fitSampleData(data,fit);
    }

    /**
     * The fitting method is ignored. Data {3,1,2} becomes x {1,2,3} with CDF {1/6, 1/2, 5/6}.
     */
    public boolean fitSampleData(double[] data, FittingMethod fit) {
        this.setTable(data, plottingPositions(data.length));
        return true;
    }

    public boolean fitSampleData(ProductMoments pm) {
        this.setTable(new double[0], new double[0]);
        return false;
    }

    public boolean fitSampleData(LinearMoments lm) {
        this.setTable(new double[0], new double[0]);
        return false;
    }

    /**
     * For n = 4 this gives 0.125, 0.375, 0.625 and 0.875; the values never reach 0 or 1.
     */
    private static double[] plottingPositions(int n) {
        double[] pp = new double[n];
        for (int i=0; i < n; ++i) pp[i]=(i+0.5)/n;

        return pp;
    }

    /**
     * Null input, mismatched lengths or CDF values outside [0,1] leave the existing table
     * unchanged. Clones keep the caller's arrays unsorted, and x {2,1} with CDF {0.2,0.8} is
     * stored as (1,0.2), (2,0.8).
     */
    public void setTable(double[] x, double[] cdf) {
        if ((x == null) || (cdf == null) || (x.length != cdf.length)) return;
        double[] xx = x.clone();
        double[] cdff = cdf.clone();
        Arrays.sort(xx);
        Arrays.sort(cdff);
        if (x.length > 0) {
            if ((cdff[0] < 0) || (cdff[x.length-1] > 1)) return;
        }
        xValues = xx;
        cdfValues = cdff;
        return;
    }

    public int size() {
        if (xValues == null) return 0;
        return xValues.length;
    }

    /**
     * Return the internal arrays themselves, so writing into them alters the distribution.
     */
    public double[] getXArray() { return xValues; }
    public double[] getCDFArray() { return cdfValues; }


    public String getType() {return "Table"; }

    public String[] getParamNames() {
        return new String[0];
    }

    public double[] getParamVals() {
        return new double[0];
    }

    public String getSummaryDef(String format) {
        return "User-defined";
    }

    public Object clone() {
        TableDist d;
        d = (TableDist) super.clone();
        // Copies the arrays so the clone does not share its table with this object.
        d.xValues = this.xValues.clone();
        d.cdfValues = this.cdfValues.clone();
        return d;
    }

    /**
     * Entries are collected and applied through setTable only when the end marker arrives, so a
     * stream that ends first leaves the table untouched.
     */
    public void read(BufferedReader bf) {
        try  {
        	List xl = new ArrayList();
        	List cdfl = new ArrayList();
            String s = bf.readLine();
            while ((s != null)){
                if (s.length() == 0) { s = bf.readLine(); continue; }

                String type = RMAIO.getType(s,":");
                String value = RMAIO.getParam(s,":");
                if (type.equals("TableDistEnd"))  {
                    double[] x = new double[xl.size()];
                    double[] cdf = new double[xl.size()];
                    for (int i=0; i < xl.size(); ++i) {
                        x[i]=((Double)xl.get(i)).doubleValue();
                        cdf[i]=((Double)cdfl.get(i)).doubleValue();
                    }
                    setTable(x, cdf);
                    return;
                }
                else if (type.equals("Entry")) {
                    String xText = RMAIO.getType(value,",");
                    String cdfText = RMAIO.getParam(value,",");
                    xl.add(Double.valueOf(Double.parseDouble(xText)));
                    cdfl.add(Double.valueOf(Double.parseDouble(cdfText)));
                }
                s = bf.readLine();
            }
        }
        catch (IOException e)   {
            System.out.println("Failed to read TableDist Data.   " + e);
            e.printStackTrace();
        }
    }

    public void write(BufferedWriter bf)    {
        RMAIO.fout(bf, "TableDistBegin");
        for (int i=0; i < xValues.length; ++i)
            RMAIO.fout(bf, "Entry:"+Double.toString(xValues[i])+","+Double.toString(cdfValues[i]));
        RMAIO.fout(bf, "TableDistEnd");
    }

    /**
     * A result of -1 means x lies below the first point and -(n+1) means it lies above the last.
     * Otherwise the insertion point gives xValues[idx-1] < x < xValues[idx], so the denominator is
     * positive. With x {1,3} and CDF {0.25,0.75}, x = 2 gives (0.75 * 1 + 0.25 * 1) / 2 = 0.5.
     */
    public double getCDF(double x) {
        if ((xValues.length == 0) || (xValues.length == 1)) return Double.NaN;
        int idx = Arrays.binarySearch(xValues, x);
        if (idx == -1) return 0.d;
        if (idx == -(xValues.length+1)) return 1.d;
        if (idx >= 0) return cdfValues[idx];
        idx = -idx-1;
        return (cdfValues[idx]*(x-xValues[idx-1])-cdfValues[idx-1]*(x-xValues[idx]))/(xValues[idx]-xValues[idx-1]);
    }

    public double getPDF(double x) {
        if ((xValues.length == 0) || (xValues.length == 1)) return 0;
        int idx = Arrays.binarySearch(xValues, x);
        if (idx == -1) return 0.d;
        if (idx == -(xValues.length+1)) return 0.d;
        int idx1, idx2;
        // An exact hit takes the slope between its neighbours, clamped at the ends, so it becomes
        // one-sided at the first or last point. Between points it takes the slope of the enclosing
        // segment, 0.5 / 2 = 0.25 in the example above.
        if (idx >= 0) {
            idx1 = Math.max(idx - 1, 0);
            idx2 = Math.min(idx + 1, xValues.length - 1);
        }else {
            idx1 = -idx-2;
            idx2 = -idx-1;
        }
        if (xValues[idx2]==xValues[idx1]) return Double.NaN;
        return (cdfValues[idx2]-cdfValues[idx1])/(xValues[idx2]-xValues[idx1]);
    }

    /**
     * Values of r below or above the table clamp to the first or last x. Otherwise the insertion
     * point gives strictly bracketing CDF values, so r = 0.5 with x {1,3} and CDF {0.25,0.75}
     * gives 2.
     */
    public double invCDF(double r) {
        if ((cdfValues.length == 0) || (cdfValues.length == 1)) return Double.NaN;
        int idx = Arrays.binarySearch(cdfValues, r);
        if (idx == -1) return xValues[0];
        if (idx == -(cdfValues.length+1)) return xValues[cdfValues.length-1];
        if (idx >= 0) return xValues[idx];
        idx=-idx-1;
        return (xValues[idx]*(r-cdfValues[idx-1])-xValues[idx-1]*(r-cdfValues[idx]))/(cdfValues[idx]-cdfValues[idx-1]);
    }

    public double mean() { return TableDist.mean(xValues, cdfValues); }
    public double stdv() { return TableDist.stdv(xValues, cdfValues); }

    public static double mean(TableDist t) { return TableDist.mean(t.xValues,t.cdfValues); }
    public static double stdv(TableDist t) {return TableDist.stdv(t.xValues,t.cdfValues); }

    /**
     * Mass outside the table's CDF range is dropped and the rest is renormalized. The example
     * gives 0.5 * 4 * 0.5 / 0.5 = 2. A single point gives 0/0 = NaN, and empty arrays throw on
     * cdf[-1].
     */
    public static double mean(double[] x, double[] cdf) {
        double mean=0.d;
        for (int i=1; i < x.length; ++i)
            mean+=(.5d)*(x[i]+x[i-1])*(cdf[i]-cdf[i-1]);
        return mean/(cdf[x.length-1]-cdf[0]);
    }

    /**
     * Weighted population variance of the segment midpoints about that mean. With two points the
     * only midpoint equals the mean, so the result is 0.
     */
    public static double stdv(double[] x, double[] cdf) {
        double mean = TableDist.mean(x,cdf);
        double stdv=0.d;
        for (int i=1; i < x.length; ++i)
            stdv+=((.5d)*(x[i]+x[i-1])-mean)*((.5d)*(x[i]+x[i-1])-mean)*(cdf[i]-cdf[i-1]);
        return Math.sqrt(stdv/(cdf[x.length-1]-cdf[0]));
    }

    /**
     * Uses x in the order given, unlike setTable, which sorts it. Sorted {1,2,3} gives (1.5 + 2.5)
     * / 3 divided by 2/3, which is 2.
     */
    public static double mean(double[] x) { return TableDist.mean(x,TableDist.plottingPositions(x.length));}
    public static double stdv(double[] x) {return TableDist.stdv(x,TableDist.plottingPositions(x.length)); }
}
