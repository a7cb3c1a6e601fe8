/*
 * Holds optional lower and upper clipping bounds for a distribution, each with an on/off flag, a
 * bound value and a probability. The name and value getters list only the enabled bounds, Min
 * before Max. getSummary pairs the two arrays by index, so they must stay in step. read and write
 * use a text form with one Key:value line per entry, framed by ClipDataBegin and ClipDataEnd
 * markers and parsed through RMAIO.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.DecimalFormat;

import rma.util.RMAIO;

public class ClipData implements Cloneable
{
    /** Associated Properties **/
    private boolean minClip;
    /**
     * Defaults to negative infinity, so a fresh object has no finite lower bound.
     */
    private double minVal;
    /**
     * getSummary shows this as a percentage, so 0.05 prints as (5%).
     */
    private double minProb;
    private boolean maxClip;
    /**
     * Defaults to positive infinity, so a fresh object has no finite upper bound.
     */
    private double maxVal;
    /**
     * getSummary shows the upper tail as 100 minus this times 100, so 0.95 prints as (5%).
     */
    private double maxProb;
    
    /** Initialize variables to defaults **/
    public ClipData()
    {
        minClip = false;
        minVal = Double.NEGATIVE_INFINITY;
        minProb = 0.0;
        maxClip = false;
        maxVal = Double.POSITIVE_INFINITY;
        maxProb = 1.0;
    }

    /** Set the minClip **/
    public void setMinClip(boolean b) {minClip = b;}
    
    /** Get the minClip **/
    public boolean hasMinClip() {return minClip;}
    
    /** Set the minVal **/
    public void setMinVal(double d) {minVal = d;}
    
    /** Get the minVal **/
    public double getMinVal() {return minVal;}
    
    /** Set the minProb **/
    public void setMinProb(double d){minProb = d;}
    
    /** Get the minProb **/
    public double getMinProb() {return minProb;}
    
    /** Set the maxClip **/
    public void setMaxClip(boolean b) {maxClip = b;}
    
    /** Get the maxClip **/
    public boolean hasMaxClip() {return maxClip;}
    
    /** Set the maxVal **/
    public void setMaxVal(double d) {maxVal = d;}
    
    /** Get the maxVal **/
    public double getMaxVal() {return maxVal;}
    
    /** Set the maxProb**/
    public void setMaxProb(double d) {maxProb = d;}
    
    /** Get the maxProb **/
    public double getMaxProb() {return maxProb;}
    
    /** Get clipping parameter names **/
    public String[] getClipParamNames()
    {
        /** Initialize paramNames & get parameter values **/
        String[] paramNames = new String[0 + ((hasMinClip())? 1:0) + ((hasMaxClip())? 1:0)];
        // The array is sized to the number of enabled flags, and ct fills it in order. With only
        // Max enabled the result is {"Max"}.
        int ct = 0;

        if (hasMinClip()) {paramNames[ct++]= "Min";}
        if (hasMaxClip()) {paramNames[ct++]= "Max";}
        
        return paramNames;
    }

    /** Get clipping parmeter values **/        
    public double[] getClipParamVals()
    {
        /** Initialize paramVals & get parameter values **/
        double[] paramVals = new double[0 + ((hasMinClip())? 1:0) + ((hasMaxClip())? 1:0)];
        // Same order and size as getClipParamNames, so index k here is the value for name k there.
        int ct = 0;

        if (hasMinClip()) {paramVals[ct++]= getMinVal();}
        if (hasMaxClip()) {paramVals[ct++]= getMaxVal();}
        
        return paramVals;
    }
    
    /** Get clip data summary **/
    public String getSummary(String format)
    {
        /** Initialize variables **/
        String[] clipParamNames = getClipParamNames();
        double[] clipParamVals = getClipParamVals();
        
        // With both flags off the arrays are empty and this fixed text is returned.
        if (clipParamNames == null || clipParamNames.length == 0){return "No clipping";}
        
        String summary = "";
        DecimalFormat df = new DecimalFormat("##.##");
        
        for (int ct = 0; ct < clipParamNames.length; ct++) 
        {
            // Example with format "%.2f": Min on at 10 with minProb 0.05 and Max on at 90 with
            // maxProb 0.95 gives "Min=10.00(5%),Max=90.00(5%)".
            summary += clipParamNames[ct] + "=" + String.format(format,clipParamVals[ct]);
                    
            if (clipParamNames[ct].equals("Min")) 
            {summary += "("+df.format(getMinProb()*100.0)+"%)";}
            
            if (clipParamNames[ct].equals("Max")) 
            {summary += "("+df.format(100.0 - getMaxProb()*100.0)+"%)";}

            // A comma goes between entries but not after the last one.
            summary += ((ct < clipParamNames.length-1)? ",":"");

        }
        return summary;
    }
    
    /** Clone this ClipData **/
    public Object clone() 
    {
        try
        {
            // Object.clone already copies the six primitive fields; the setters below write the
            // same values again.
            ClipData cloned =  (ClipData) super.clone();
            cloned.setMinClip(hasMinClip());
            cloned.setMinVal(getMinVal());
            cloned.setMinProb(getMinProb());
            cloned.setMaxClip(hasMaxClip());
            cloned.setMaxVal(getMaxVal());
            cloned.setMaxProb(getMaxProb());
            return cloned;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so Object.clone does not throw here. Callers would
            // get null if it did.
            System.out.println("Error: Clone not supported");
            e.printStackTrace();
            return null;
        }
    }
    
    /** Copy the clip values and probabilities of another ClipData **/
    public void copyFrom(ClipData other)
    {
        // Copies all six fields, including both probabilities. read and write carry only the flags
        // and the bounds.
        minClip = other.minClip;
        minVal = other.minVal;
        minProb = other.minProb;
        maxClip = other.maxClip;
        maxVal = other.maxVal;
        maxProb = other.maxProb;
    }
    
    /** Read Clip Data **/
    public void read(BufferedReader reader) 
    {
        try 
        {
            String line = reader.readLine();
            while (line != null) 
            {
                // Blank lines are skipped without parsing.
                if (line.length() == 0){line = reader.readLine(); continue;}
                String type = RMAIO.getType(line, ":");
                String param = RMAIO.getParam(line, ":");
                
                // Stops at the end marker. Lines of any other type are ignored.
                if (type.equals("ClipDataEnd")) {return;}
                
                // Boolean.parseBoolean gives false for any text other than "true" in any case.
                // Double.parseDouble throws NumberFormatException on bad text, and that exception
                // is not caught here.
                if (type.equals("MinClip")) {setMinClip(Boolean.parseBoolean(param));}
                else if (type.equals("MinVal")) {setMinVal(Double.parseDouble(param));}
                else if (type.equals("MaxClip")) {setMaxClip(Boolean.parseBoolean(param));}
                else if (type.equals("MaxVal")) {setMaxVal(Double.parseDouble(param));}
                
                line = reader.readLine();
            }
        } 
        catch (IOException e) 
        {System.out.println("Failed to read UnifDist Data.   " + e); e.printStackTrace();}
    }
    
    /** Write Clip Data **/
    public void write(BufferedWriter writer) 
    {
        RMAIO.fout(writer, "ClipDataBegin");
        
        RMAIO.fout(writer, "MinClip:" + hasMinClip());
        // Double.toString writes infinite bounds as "Infinity" or "-Infinity", which
        // Double.parseDouble reads back in read.
        RMAIO.fout(writer, "MinVal:"     + Double.toString(getMinVal()));
        RMAIO.fout(writer, "MaxClip:" + hasMaxClip());
        RMAIO.fout(writer, "MaxVal:"     +
                Double.toString(getMaxVal()));
        
        RMAIO.fout(writer, "ClipDataEnd");
    }

}
