package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * This is the counterpart of ContDist for integer-valued variables: getPDF and getCDF take an int,
 * and invCDF returns one. Unlike ContDist, it does not extend Cloneable, though it declares clone.
 */
public interface DiscrDist 
{
    
    /** Return the PDF of this distribution **/
    public double getPDF(int n);
    
    /** Return the CDF of this distribution **/
    public double getCDF(int n);
    
    /** Return the inverse CDF of this distribution **/
    public int invCDF(double p);
    
    /** Return data for cloning **/
    public Object clone();
    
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
    
    /** Get summary of the distribution parameters **/
    public String getSummaryDef(String format);

}
