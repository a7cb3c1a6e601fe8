package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * This is the contract for continuous distributions. Cloneable only marks the type, so clone is
 * redeclared public to allow copying through the interface. The fitting variants take raw samples,
 * samples with a FittingMethod, product moments or linear moments, and each returns whether the
 * fit succeeded.
 */
public interface ContDist extends Cloneable 
{
    // ***ESTIMATOR ACCESSORS***
    
    /** Return the PDF of this distribution **/
    public double getPDF(double x);
    
    /** Return the CDF of this distribution **/
    public double getCDF(double x);
    
    /** Return the inverse CDF of this distribution **/
    public double invCDF(double p);
    
    // ***ESTIMATOR FITTING***
    
    /** Fit this ScalarDist using the specified random variates **/
    public  boolean fitSampleData(double[] data);
    
    /** Fit this ScalarDist using the specified random variates and method **/
    public boolean fitSampleData(double[] data, AbstractContDist.FittingMethod method);
    
    /** Fit this DblDist using the specified ProductMoments  **/
    public boolean fitSampleData(ProductMoments prodMom);
    
    /** Fit this DblDist using the specified LinearMoments  **/
    public boolean fitSampleData(LinearMoments linMom);
    
    /** Return a copy of this distribution **/
    public Object clone() ;
    
    /** Read estimator data **/
    public void read(BufferedReader reader);

    /** Write estimator data **/    
    public void write(BufferedWriter writer);
    
    /** Get the name of this DblDist's type **/
    public String getType();
    
    /** Get this DblDist's parameter names **/
    public String[] getParamNames();
    
    /** Get this DblDist's parameter values **/
    public double[] getParamVals();
    
    /** Get summary of the distribution parameters without clipping data**/
    public String getSummaryDef(String format);

}
