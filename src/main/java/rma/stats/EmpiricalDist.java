package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rma.util.RMAIO;

/**
 * Collection of empirically defined (cumulative probability, value) pairs.
 * There are two linear interpolation scenarios for this data:
 *  PDF - computed based on data before, at and after
 *  CDF - founded on the cumulative probability/value relationship of the data
 */
//============================================================  EmpiricalDist
public class EmpiricalDist extends AbstractContDist
    {
//---Data
    /** Interpolation type */ public enum InterpType { LINEAR, STEP };
    /**
     * cumProbs and values are each kept sorted ascending on their own; entry i pairs cumProbs[i]
     * with values[i].
     */
    private InterpType interpType = InterpType.LINEAR;
    private double[] values = new double[] { };
    private double[] cumProbs = new double[] { };
    
//---Constructors
    /**
     * Instantiates a new empirical dist.
     */
    public EmpiricalDist()
        { super(); }

    /**
     * Instantiates a new empirical dist.
     * 
     * @param type (InterpType) the type
     */
    public EmpiricalDist(InterpType type)
        { super(); setInterpType( type ); }

    /**
     * Instantiates a new empirical dist.
     * 
     * @param cumProbs (double[]) the cum probs
     * @param values (double[]) the values
     */
    public EmpiricalDist(double[] cumProbs, double[] values)
        { super(); setCumProbs( cumProbs ); setValues( values ); }

    /**
     * Instantiates a new empirical dist.
     * 
     * @param type (InterpType) the type
     * @param cumProbs (double[]) the cum probs
     * @param values (double[]) the values
     */
    public EmpiricalDist(InterpType type, double[] cumProbs, double[] values)
        {
        super();
        setInterpType( type );
        setCumProbs( cumProbs );
        setValues( values );
        }
    
    /**
     * Instantiates a new empirical dist.
     * 
     * @param type (InterpType) the type
     * @param xs (double[]) the xs
     */
    public EmpiricalDist(InterpType type, double[] xs)
        {
        super();
        setInterpType( type );
        fitSampleData( xs );
        }
    
    /**
     * Instantiates a new empirical dist.
     * 
     * @param xs (double[]) the xs
     */
    public EmpiricalDist(double[] xs)
        { super(); fitSampleData( xs ); }
    
//---Methods - Fit Sample Data
    /** {@inheritDoc} */ @Override
    public boolean fitSampleData(double[] xs, FittingMethod fitMethod)
        { 
        // Each sample gets an equal probability step, e.g. n = 4 gives 0.125, 0.375, 0.625, 0.875;
        // values are sorted by setValues.
        setCumProbs( midpointProbs( xs.length ) );
        setValues( xs );
        return( true );
        }
    
    /** {@inheritDoc} */ @Override
    public boolean fitSampleData(ProductMoments moments)
        { 
        // Moments cannot define an empirical table, so the data is emptied and false is returned.
        setCumProbs( new double[]{} );
        setValues( new double[]{} );
        return( false );
        }
    
    /** {@inheritDoc} */ @Override
    public boolean fitSampleData(LinearMoments moments)
        { 
        setCumProbs( new double[]{} );
        setValues( new double[]{} );
        return( false );
        }
    
//---Methods - Static Helpers
    /**
     * Gets the normalized midpoint cumulative probabilities.
     * 
     * @param n (int) the number of cumulative probabilities to return
     * 
     * @return double[]
     */
    static private double[] midpointProbs(int n)
        {
        // An empty sample gives an empty array.
        double[] ps = new double[ n ];
        for (int i = 0; i < n; i++)
            ps[i] = (i + 0.5) / n;
        return( ps );
        }
    
//---Methods
    /**
     * Sets the type of the interpolation.  This data can be LINEAR or STEP.
     * This affects how inverse cumulative probabilities are computed.
     * 
     * @param type (InterpType) the new interp type
     */
    public void setInterpType(InterpType type)
        { interpType = type; }
    
    /**
     * Gets the type of the interpolation.  This data can be LINEAR or STEP.
     * This affects how inverse cumulative probabilities are computed.
     * 
     * @return (InterpType) the interp type
     */
    public InterpType getInterpType()
        { return( interpType ); }

    /**
     * Gets the number of [cum prob, value] entries in this empirical distribution.
     * 
     * @return int
     */
    public int size()
        { return( values.length ); }
    
    /**
     * Clears any existing data.
     */
    public void clear()
        { values = new double[] {}; cumProbs = new double[] {}; }
    
    /**
     * Returns true if this distribution is empty.
     * 
     * @return boolean
     */
    public boolean isEmpty()
        { return( values.length == 0 ); }

    /**
     * Gets the cumulative probability at the specified row.
     * 
     * @param row (int) the row
     * 
     * @return the cum prob
     */
    public double getCumProb(int row)
        { return( cumProbs[row] ); }
    
    /**
     * Gets the exceedance probability at the specified row.
     * 
     * @param row (int) the row
     * 
     * @return the exceed prob
     */
    public double getExceed(int row)
        { return( 1.0 - getCumProb( row ) ); }
    
    /**
     * Gets the value at the specified row.
     * 
     * @param row (int) the row
     * 
     * @return the value
     */
    public double getValue(int row)
        { return( (values.length == 0) ? 0.0 : values[row] ); }
    
    /**
     * Sets the cumulative probabilities for the empirical distribution.
     * 
     * @param cumProbs (double[]) the cum probs
     */
    public void setCumProbs(double[] cumProbs)
        {
        double[] sx = new double[ cumProbs.length ];
        System.arraycopy( cumProbs, 0, sx, 0, cumProbs.length );
        // The caller's array is copied, not sorted in place; sorting apart from the values keeps
        // pairs only when both inputs rise together.
        Arrays.sort( sx );
        this.cumProbs = sx;
        }
    
    /**
     * Sets the exceedance probabilities for the empirical distribution.
     * 
     * @param exceedProbs (double[]) the exceedance probs
     */
    public void setExceedProbs(double[] exceedProbs)
        {
        int n = exceedProbs.length;
        double[] cps = new double[ n ];
        for( int i=0; i<n; i++ )
            cps[i] = 1.0 - exceedProbs[i];
        setCumProbs( cps );
        }
    
    /**
     * Sets the values of the empirical distribution.
     * 
     * @param values (double[]) the values
     */
    public void setValues(double[] values)
        {
        double[] sx = new double[ values.length ];
        System.arraycopy( values, 0, sx, 0, values.length );
        // Sorted independently of cumProbs, matching setCumProbs.
        Arrays.sort( sx );
        this.values = sx;
        }
    
    /**
     * Gets the cum probs.
     * 
     * @return the cum probs
     */
    public double[] getCumProbs()
        {
        int n = size();
        double[] sx = new double[ n ];
        for (int i = 0; i < n; i++)
            sx[i] = getCumProb( i );
        return( sx );
        }
    
    /**
     * Gets the exceedance probabilities of the distribution.
     * 
     * @return double[]
     */
    public double[] getExceedProbs()
        {
        int n = size();
        double[] sx = new double[ n ];
        for( int i=0; i<n; i++ )
            sx[i] = getExceed( i );
        return( sx );
        }
    
    /**
     * Gets the values.
     * 
     * @return the values
     */
    public double[] getValues()
        {
        int n = size();
        double[] sx = new double[ n ];
        for( int i = 0; i < n; i++ )
            sx[i] = getValue( i );
        return( sx );
        }
    
    /**
     * Removes the entry specified by index.
     * 
     * @param index (int) index of an entry
     */
    public void remove(int index)
        {
        int n = size();
        // index must be within [0, size()); an empty distribution fails on the array size.
        double[] ptemp = new double[ n-1 ];
        double[] xtemp = new double[ n-1 ];
        int i;
        for( i=0; i<index; i++ )
            {
            ptemp[i] = getCumProb( i );
            xtemp[i] = getValue( i );
            }
        for( i=index+1; i<n; i++ )
            {
            ptemp[i-1] = getCumProb( i );
            xtemp[i-1] = getValue( i );
            }
        // The arrays are already in order, so the re-sort in the setters does not reorder the
        // pairs.
        setCumProbs( ptemp );
        setValues( xtemp );
        } /* end remove() */
    
    /**
     * Adds an entry.  If there exists an entry with the specified value, it is
     * replaced with the given probability, otherwise, the entry is inserted in
     * increasing order by value.
     * 
     * @param cumProb the entry cumulative aep
     * @param value the entry loss value
     */
    public void add(double cumProb, double value)
        {
        // Clamp cprob value to [0,1]
        if( cumProb < 0.0 ) cumProb = 0.0;
        if( cumProb > 1.0 ) cumProb = 1.0;
        
        // Branch to replace or insert entry depending of the value is unique.
        int n = size();
        // Needs values sorted, which setValues keeps; with duplicate values any matching index may
        // be returned.
        int index = Arrays.binarySearch( getValues(), value );
        
        // If this loss value IS already in the distribution,
        // set its cumulative probability to the new value.
        if( index >= 0 )
            {
            // An update that would make cumulative probability decrease with value is dropped
            // without notice.
            if( index > 0 && getCumProb( index - 1 ) > cumProb ) return;
            if( index < n-1 && getCumProb( index + 1 ) < cumProb ) return;
            // Written in place; the neighbour checks above keep cumProbs sorted without a re-sort.
            cumProbs[index] = cumProb;
            }
        
        // This loss value is NOT in the distribution: insert it.
        else
            {
            // Decodes binarySearch's -(insertion point)-1, e.g. -3 gives insertion point 2.
            int ins = -(index + 1);
            // Same rule for inserts: the new probability must lie between its neighbours or
            // nothing is added.
            if( ins > 0 && getCumProb( ins - 1 ) > cumProb ) return;
            if( ins < n && getCumProb( ins ) < cumProb ) return;
            
            double[] ptemp = new double[ n+1 ];
            double[] xtemp = new double[ n+1 ];
            for( int i=0; i<ins; i++ )
                {
                ptemp[i] = getCumProb( i );
                xtemp[i] = getValue( i );
                }
            ptemp[ins] = cumProb;
            xtemp[ins] = value;
            for( int i=ins+1; i<=n; i++ )
                {
                ptemp[i] = getCumProb( i-1 );
                xtemp[i] = getValue( i-1 );
                }
            
            setCumProbs( ptemp );
            setValues( xtemp );
            }
        } /* end add() */
    
    /**
     * Adds all entries in the specified arrays.  This method guarantees only one
     * entry with a particular loss value.
     * 
     * @param cumProbs the entry cumulative aep
     * @param values the entry loss value
     */
    public void addAll(double cumProbs[], double values[])
        {
        // A null or length mismatch adds nothing; otherwise pairs go through add one by one, so
        // order of input matters for which pairs survive.
        if( (cumProbs==null) || (values==null) || (cumProbs.length!=values.length) )
            return;
        for( int i=0, n=cumProbs.length; i<n; i++ )
            add( cumProbs[i], values[i] );
        }
    
//---Methods - Base Class
    public String getType()
        { return( "Empirical" ); }
    
    public String[] getParamNames()
        { return( new String[] {} ); }
    
    public double[] getParamVals()
        { return( new double[] {} ); }

    /**
     * row must be below getNumRows(); no range check is made here.
     */
    public double[] getParamVals(int row)
        { return( new double[] { cumProbs[row], values[row] } ); }

    public int getNumRows()
        { return( values.length ); }

    public String getSummaryDef(String unitFormat)
        { return( "User-defined" ); }
    
    /** {@inheritDoc} */ @Override
    public Object clone()
        {
        EmpiricalDist dist = (EmpiricalDist)super.clone();
        // The setters copy and sort the arrays, so the clone never shares them with this object.
        dist.setCumProbs( cumProbs.clone() );
        dist.setValues( values.clone() );
        return( dist );
        }
    
    /** {@inheritDoc} */ @Override
    public void read(BufferedReader fin)
	    {
	    try
		    {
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
        		    if( funcId.equals( "EmpiricalDistEnd" ) )
        			    {
        			    double[] cums = new double[ cumProbs.size() ];
        			    double[] vals = new double[ values.size() ];
        			    for (int idx = 0; idx < values.size(); idx++)
        				    {
        				    cums[idx] = cumProbs.get( idx ).doubleValue();
        				    vals[idx] = values.get( idx ).doubleValue();
        				    }
        		        // Going through addAll means repeated values replace earlier entries and
        		        // out-of-order pairs are dropped.
        		        addAll( cums, vals );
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
                    
        			}
                
                // Go to next line
			    line = fin.readLine();
                } /* end while() */
		    }
	    catch (IOException e)
		    {
		    System.out.println( "Failed to read EmpiricalDist Data.   " + e );
            e.printStackTrace();
		    }
	    } /* end read() */

	/** {@inheritDoc} */ @Override
	public void write(BufferedWriter fout)
	    {
	    RMAIO.fout( fout, "EmpiricalDistBegin" );
	    RMAIO.fout( fout, "InterpType:" + getInterpType().toString() );
	    for( int i=0; i<size(); i++ )
		    RMAIO.fout( fout, "Entry:" + Double.toString( getCumProb( i ) ) + "," + Double.toString( getValue( i ) ) );
	    RMAIO.fout( fout, "EmpiricalDistEnd" );
	    } /* end write() */
	
//---Methods
    /** {@inheritDoc} */ @Override
    public double getPDF(double val)
        { 
        // getValues() builds a fresh copy on every call, so each lookup costs O(n) before the
        // search.
        int index = Arrays.binarySearch( getValues(), val );
        switch( getInterpType() )
            {
            case LINEAR:
                if( index >= 0 )
                    {
                    int n = size();
                    // At a data point the slopes of the two adjacent segments are averaged, with a
                    // missing end segment counted as 0; e.g. values 0,10,20 and cum probs 0,0.5,1
                    // give 0.05 at 10.
                    double d1 = (index == 0) ? 0.0 :
                        (getCumProb( index ) - getCumProb( index-1 ))/(getValue( index ) - getValue( index-1 ));
                    double d2 = (index < n-1) ? 
                        (getCumProb( index+1 ) - getCumProb( index ))/(getValue( index+1 ) - getValue( index )) : 0.0;
                    return( 0.5 * (d1 + d2) );
                    }
                int n = size(); int idx = -(index + 1);
                // Below the first value and at or above the last, the density is 0.
                if( idx == 0 ) return( 0.0 );
                return( (idx < n) ? ((getCumProb( idx ) - getCumProb( idx-1 ))/(getValue( idx ) - getValue( idx-1 ))) : 0.0 );
            case STEP:
                // STEP gives the probability step at an exact value, using the first cum prob
                // itself at index 0, and 0 between values.
                return( (index < 0) ? 0.0 : ((index == 0) ? getCumProb( 0 ) : (getCumProb( index ) - getCumProb( index-1 ))) );
            default:
                return( 0.0 );
            }
        }

    /** {@inheritDoc} */ @Override
    public double getCDF(double val)
        {
        int index = Arrays.binarySearch( getValues(), val );
        switch( getInterpType() )
            {
            case LINEAR:
                if( index >= 0 )
                    return( getCumProb( index ) );
                int n = size(); int ins = -(index + 1);
                // Below the first value the result is 0, even when the first cum prob is above 0.
                if( ins == 0 ) return( 0.0 );
                // Linear blend of neighbouring cum probs, e.g. values 10,20 with cum probs 0.2,0.6
                // give 0.4 at 15; above the last value gives 1.0.
                return( (ins < n) ? ((1.0 - (val - getValue( ins-1 )) / (getValue( ins ) - getValue( ins-1 ))) * getCumProb( ins-1 ) +
                    ((val - getValue( ins-1 )) / (getValue( ins ) - getValue( ins-1 ))) * getCumProb( ins )) : 1.0 );
            case STEP:
                if( index >= 0)
                    return( getCumProb( index ) );
                // n and ins are declared in the LINEAR case and stay in scope for the whole
                // switch, so they are only assigned here.
                n = size(); ins = -(index + 1);
                // Between values STEP holds the cum prob of the lower value.
                return( (ins == 0) ? 0.0 : ((ins < n) ? getCumProb( ins-1 ) : 1.0) );
            default:
                return( 0.0 );
            }
        }

    /** {@inheritDoc} */ @Override
    public double invCDF(double p)
        {
        // With repeated cum probs any of the matching entries may be returned.
        int index = Arrays.binarySearch( getCumProbs(), p );
        switch( getInterpType() )
            {
            case LINEAR:
                if (index >= 0)
                    return( getValue( index ) );
                int n = size(); int ins = -(index + 1);
                // p below the first cum prob clamps to the first value, and an empty table gives
                // 0.0 because getValue returns 0.0 then.
                if( ins == 0 ) return( getValue( 0 ) );
                // Example: cum probs 0.2,0.6 with values 10,20 give 15 at p = 0.4; above the last
                // cum prob the last value is returned.
                return( (ins < n) ? ((1.0 - (p - getCumProb( ins-1 )) / (getCumProb( ins ) - getCumProb( ins-1 ))) * getValue( ins-1 ) +
                    ((p - getCumProb( ins-1 )) / (getCumProb( ins ) - getCumProb( ins-1 ))) * getValue( ins )) : getValue( n-1 ) );
            case STEP:
                if (index >= 0)
                    return( getValue( index ) );
                n = size(); ins = -(index + 1);
                // STEP takes the next value up; past the end it holds the last value.
                return( (ins < n) ? (getValue( ins )) : getValue( n-1 ) );
            default:
                return( 0.0 );
            }
        } /* end invCDF() */
    
    public double computeMean()
        {
        int n = size();
        if( n == 0 )
            return( 0.0 );
        if( n == 1 )
            return( getValue( 0 ) );
        
        double mu = 0.0;
        switch( getInterpType() )
            {
            case LINEAR:
                double prevX, prevP, x1 = getValue( 0 ), p1 = getCumProb( 0 );
                // Mass below the first cum prob sits at the first value, each segment adds its
                // midpoint times its mass, and mass above the last cum prob sits at the last
                // value; e.g. values 0,10 with cum probs 0.2,0.8 give 0 + 0.6*5 + 10*0.2 = 5.
                mu += x1 * (p1 - 0.0);
                for( int i=1; i<n; i++ )
                    {
                    prevX = x1; prevP = p1;
                    x1 = getValue( i ); p1 = getCumProb( i );
                    mu += (p1 - prevP) * (0.5 * (x1 + prevX));
                    }
                mu += x1 * (1.0 - p1);
                break;
                
            case STEP:
                double prevp = 0.0;
                // The loop stops before the last entry, so the last value takes all mass above the
                // second-last cum prob and its own cum prob is not used.
                for( int i=0; i<n-1; i++ )
                    {
                    double p = getCumProb( i );
                    mu += getValue( i ) * (p - prevp);
                    prevp = p;
                    }
                mu += getValue( n-1 ) * (1.0 - prevp);
                break;
            }
        
        return( mu );
        }
    
    public double computeStDv()
        {
        int n = size();
        if( n == 0 )
            return( 0.0 );
        // A single entry has no spread.
        if( n == 1 )
            return( 0.0 );
        
        double mu = computeMean();
        double sigsq = 0.0;
        switch( getInterpType() )
            {
            case LINEAR:
                double x1 = getValue( 0 ), p1 = getCumProb( 0 );
                // Tail masses are placed at the end values, as in computeMean.
                sigsq += x1 * x1 * (p1 - 0.0);
                double prevX, prevP;
                for( int i=1; i<n; i++ )
                    {
                    prevX = x1; prevP = p1;
                    x1 = getValue( i ); p1 = getCumProb( i );
                    // (a*a + a*b + b*b)/3 is the mean of x squared for x uniform on [a,b].
                    sigsq += (prevX*prevX + prevX*x1 + x1*x1)/3.0 * (p1 - prevP);
                    }
                sigsq += x1 * x1 * (1.0 - p1);
                break;
                
            case STEP:
                double prevp = 0.0;
                for( int i=0; i<n-1; i++ )
                    {
                    double p = getCumProb( i );
                    sigsq += getValue( i ) * getValue( i ) * (p - prevp);
                    prevp = p;
                    }
                sigsq += getValue( n-1 ) * getValue( n-1 ) * (1.0 - prevp);
                break;
            }
        
        // Variance is the mean of x squared minus the square of the mean.
        return( Math.sqrt(sigsq - mu*mu) );
        }
    }
//============================================================  end EmpiricalDist
