package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rma.util.RMAIO;

/**
 * {@link EmpiricalDist} implementation of {@link ClipDist}
 */
//===============================================================  EmpiricalClipDist
public class EmpiricalClipDist extends EmpiricalDist implements ClipDist
    {
//---Data
    private ClipData clipData = new EmpiricalClipData();
    /**
     * ZERO is not read anywhere in this class.
     */
    static final int ZERO = 0;

//---Constructors
    /**
     * Instantiates a new empirical clip dist.
     */
    public EmpiricalClipDist()
        { super(); }

    /**
     * Instantiates a new empirical clip dist.
     * 
     * @param type (InterpType) the type
     */
    public EmpiricalClipDist(InterpType type)
        { super( type ); }

    /**
     * Instantiates a new empirical clip dist.
     * 
     * @param cumProbs (double[]) the cum probs
     * @param values (double[]) the values
     */
    public EmpiricalClipDist(double[] cumProbs, double[] values)
        { super( cumProbs, values ); }

    /**
     * Instantiates a new empirical clip dist.
     * 
     * @param type (InterpType) the type
     * @param cumProbs (double[]) the cum probs
     * @param values (double[]) the values
     */
    public EmpiricalClipDist(InterpType type, double[] cumProbs, double[] values)
        { super( type, cumProbs, values ); }

//---Methods - ClipDist
    public ClipData getClipData()
        { return( clipData ); }
    
    // The following two methods provide access to the clip parameter names and values.
    public String[] getClipParamNames()
        { return( getClipData() == null ? new String[] {} : getClipData().getClipParamNames() ); }
    
    public double[] getClipParamVals()
        { return( getClipData() == null ? new double[] {} : getClipData().getClipParamVals() ); }

    public String getSummaryClip(String format)
        { return( getClipData() == null ? "" : getClipData().getSummary( format ) ); }

    
    //-Methods - Base Class
    /** {@inheritDoc} */ @Override
    public Object clone()
        {
        EmpiricalClipDist dist = (EmpiricalClipDist)super.clone();
        // Bind a new EmpiricalClipData to the copy, so its setters evaluate the copy's unclipped
        // distribution rather than this one's.
        dist.clipData = dist.new EmpiricalClipData();
        // copyFrom runs on the new instance, so the copied values and probabilities are stored
        // through its overridden setters.
        dist.clipData.copyFrom( clipData );
        return( dist );
        } /* end clone() */

    /** {@inheritDoc} */ @Override
    public void read(BufferedReader fin)
	    {
	    try
		    {
		    // Only the entries are cleared here; clip data keeps its state unless a ClipDataBegin
		    // section is read.
		    clear();
		    
            List<Double> cumProbs = new ArrayList<Double>();
            List<Double> values = new ArrayList<Double>();
		    String line = fin.readLine();
		    while( line != null )
                {
                if( line.length() != 0 )
                    {
			        String funcId = RMAIO.getType( line, ":" );
	                String description = RMAIO.getParam( line, ":" );
                    
                    // If we found the end tag for this data set, add the read
                    // values to this distribution's data and return.
			        if( funcId.equals( "EmpiricalClipDistEnd" ) )
				        {
				        double[] cums = new double[ cumProbs.size() ];
				        double[] vals = new double[ values.size() ];
				        // Both lists grow together, one element per Entry line, so they always
				        // have the same size.
				        for(int i = 0; i < values.size(); i++)
                            {
                            cums[i] = cumProbs.get( i ).doubleValue();
                            vals[i] = values.get( i ).doubleValue();
                            }
                        // Entries reach the distribution only at the end tag, after any clip data
                        // section has been read.
                        addAll( cums, vals );
                        // Re-setting each clip value recomputes its probability against the
                        // entries just added.
                        clipData.setMinVal( clipData.getMinVal() );
                        clipData.setMaxVal( clipData.getMaxVal() );
	                    // Returning here leaves any lines after the end tag for the caller to
	                    // read.
	                    return;
				        }
                    
                    // Read Interp Type
			        else if( funcId.equals( "InterpType" ) )
				        setInterpType( InterpType.valueOf( description ) );

                    // Read distribution entry
			        else if( funcId.equals( "Entry" ) )
				        {
                        String cumProb = RMAIO.getType( description, "," );
                        String value = RMAIO.getParam( description, "," );
                        cumProbs.add( Double.valueOf( cumProb ) );
                        values.add( Double.valueOf( value ) );
				        }

                    // Read Clip Data
                    else if( funcId.equals( "ClipDataBegin" ) )
                        clipData.read( fin );
                    }
                
                // Go to next line
			    line = fin.readLine();
                } /* end while() */
		    }
	    catch (IOException e)
		    {
		    // Read errors are printed and swallowed; the entries stay cleared and clip data may be
		    // partly read.
		    System.out.println( "Failed to read EmpiricalClipDist Data.   " + e );
            e.printStackTrace();
		    }
	    } /* end read() */

    /** {@inheritDoc} */ @Override
    public void write(BufferedWriter fout)
	    {
	    RMAIO.fout( fout, "EmpiricalClipDistBegin" );
	    RMAIO.fout( fout, "InterpType:" + getInterpType().toString() );
	    for (int i = 0; i < size(); i++)
		    RMAIO.fout( fout, "Entry:" + Double.toString( getCumProb( i ) ) + "," + Double.toString( getValue( i ) ) );
	    // The clip section is written after the entries and before the end tag; read() hands a
	    // ClipDataBegin line to clipData.read.
	    clipData.write( fout );
	    RMAIO.fout( fout, "EmpiricalClipDistEnd" );
	    } /* end write() */

//---Methods - Overrides
    /** {@inheritDoc} */ @Override
    public double getPDF(double val)
        { 
        // Outside an active clip bound the clipped density is zero.
        if( (getClipData().hasMinClip() && val < getClipData().getMinVal()) ||
            (getClipData().hasMaxClip() && val > getClipData().getMaxVal()) )
            return( 0.0 );
        
        double minprob = ( (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0 );
        double maxprob = ( (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0 );
        // Density is rescaled by the retained probability mass, e.g. minProb 0.1 and maxProb 0.9
        // divide it by 0.8.
        return( super.getPDF( val ) / (maxprob - minprob) );
        }

    /** {@inheritDoc} */ @Override
    public double getCDF(double val)
        {
        // At or above the max clip value the result is 1.0, so the max value itself reports the
        // full mass.
        if( getClipData().hasMinClip() && val < getClipData().getMinVal() )
            return( 0.0 );
        else if( getClipData().hasMaxClip() && val >= getClipData().getMaxVal() )
            return( 1.0 );
        double minprob = ( (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0 );
        double maxprob = ( (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0 );
        // Rescales the unclipped CDF onto [0,1], e.g. minProb 0.2, maxProb 0.8 and an unclipped
        // CDF of 0.5 give (0.5-0.2)/0.6 = 0.5.
        return( (super.getCDF( val ) - minprob) / (maxprob - minprob) );
        }

    /** {@inheritDoc} */ @Override
    public double invCDF(double cumprob)
        {
        double minprob = ( (getClipData().hasMinClip()) ? getClipData().getMinProb() : 0.0 );
        double maxprob = ( (getClipData().hasMaxClip()) ? getClipData().getMaxProb() : 1.0 );
        // Maps cumprob from [0,1] onto [minProb,maxProb], e.g. 0.25 with 0.2 and 0.8 gives 0.35,
        // before inverting the unclipped CDF.
        double amt = minprob + cumprob * (maxprob - minprob);
        return( super.invCDF( amt ) );
        }
    
//---Inner Class - EmpiricalClipData
    // Keeps the clip values and probabilities in step using the unclipped distribution.
    private class EmpiricalClipData extends ClipData
        {
        public void setMinVal(double val)
            {
            super.setMinVal( val );
            // EmpiricalClipDist.super.getCDF is the unclipped CDF; the overridden getCDF would
            // apply the clip being set.
            super.setMinProb( EmpiricalClipDist.super.getCDF( val ) );
            }
        
        public void setMinProb(double val)
            {
            super.setMinProb( val );
            // Calls super.setMinVal rather than setMinVal so the value does not recompute the
            // probability and loop back.
            super.setMinVal( EmpiricalClipDist.super.invCDF( val ) );
            }
        
        public void setMaxVal(double val)
            {
            super.setMaxVal( val );
            // Same as setMinVal: the probability comes from the unclipped CDF.
            super.setMaxProb( EmpiricalClipDist.super.getCDF( val ) );
            }
        
        public void setMaxProb(double val)
            {
            super.setMaxProb( val );
            // super.setMaxVal avoids recomputing the probability that was just set.
            super.setMaxVal( EmpiricalClipDist.super.invCDF( val ) );
            }
        }
    
    } /* end class EmpiricalClipDist */
//========================================================  end EmpiricalClipDist
