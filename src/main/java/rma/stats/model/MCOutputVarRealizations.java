/*
 * Records an output variable's Monte Carlo realizations and can mirror each one into a second
 * series, stored under the E part plus " - FLAG", that holds 1 when the value passes a comparison
 * with testValue and 0 otherwise. The setVariate and setRealization overrides keep that flag
 * series in step with the main one. Saves can also write convergence statistics to sibling DSS
 * paths, and hasConverged checks the relative error bound against the tolerance.
 */
package rma.stats.model;

import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;

import java.util.Vector;

/**
 * A class to hold Monte Carlo variables realizations.
 */
public class MCOutputVarRealizations extends MCVarRealizations
{	
	public static final String TEST_LT = "<"; 
	public static final String TEST_GT = ">"; 
	public static final String TEST_EQ = "="; 
	
	private boolean withFlag;
	private String testOperator = TEST_LT;
	private double testValue;
	private boolean testPass;
	
	private boolean writeConvergence;
	private double confidenceLevel;
	private double convergenceTolerance;
	
	private MCVarRealizations flagRealizations;
	public static final String OUTPUT_FLAG = " - FLAG"; 
	public static final String CONV_AVERAGE = " - AVG"; 
	public static final String CONV_STDV = " - SD"; 
	public static final String CONV_ABSERR = " - ABS.ERROR"; 
	public static final String CONV_RELERR = " - REL.ERROR"; 
	public static final String CONV_INTERR = " - INT";
	
	public MCOutputVarRealizations(String name, DSSIdentifier id, 
			 int tableType, boolean readDSS, boolean withFlag,
			 String testOperator, double testValue,
			 boolean writeConvergence, double confidenceLevel,
			 double convergenceTolerance)
	{
		super(name, id, tableType, readDSS);
		// setRealization runs before withFlag and flagRealizations are assigned, so withFlag is
		// still false here and only this series' counter moves to the number of stored entries.
		if( readDSS )
		{
			// recover from last saved realization
			// when the Monte Carlo ended before,
			// then
			// start from the last realization saved
			if( getRandomTable() != null)
				setRealization(getRandomTable().size());
		}
		
		this.withFlag = withFlag;
		this.testOperator = testOperator;
		this.testValue = testValue;
		this.writeConvergence = writeConvergence;
		this.confidenceLevel = confidenceLevel;
		this.convergenceTolerance = convergenceTolerance;
		
		// The flag series copies the identifier but gets its own path: an E part "X" becomes "X -
		// FLAG", with type and units cleared. It keeps the same table type and readDSS choice.
		DSSIdentifier flagId = new DSSIdentifier(id);
		DSSPathname pathname = new DSSPathname(id.getDSSPath());
		pathname.setEPart(pathname.getEPart() + OUTPUT_FLAG);
		flagId.setDSSPath(pathname.getPathname());
		flagId.setType("");
		flagId.setUnits("");
		flagRealizations = new MCVarRealizations(name + OUTPUT_FLAG, flagId, tableType, readDSS);
	}
	
	public MCOutputVarRealizations(String name, DSSIdentifier id, boolean withFlag,
			 String testOperator, double testValue,
			 boolean writeConvergence, double confidenceLevel,
			 double convergenceTolerance)
	{
		this(name, id, TBL_TYPE_MAP, false, withFlag, testOperator, testValue, 
				writeConvergence, confidenceLevel, convergenceTolerance);
	}

	@Override
	public void setVariate(double variate)
	{
		super.setVariate(variate);
		if( withFlag ) 
		{
			// The flag is computed from the variate that super just stored, so these two calls
			// must stay in this order.
			computeTestPass();
			flagRealizations.setVariate(testPass?1:0);
		}
	}
	
	@Override
	public void setRealization(int realization)
	{
		super.setRealization(realization);
		if( withFlag ) 
			flagRealizations.setRealization(realization);
	}
	
	@Override
	public void saveVariate() 
	{
		super.saveVariate();
		if( withFlag ) 
			flagRealizations.saveVariate();
		// Convergence output follows the same save policy as the table write. flushVariate writes
		// it without checking the policy.
		if( writeConvergence && savePolicy.canSave())
			writeConvergenceStats();
	}

	@Override
	public void flushVariate() 
	{
		super.flushVariate();
		if( writeConvergence )
			writeConvergenceStats();
	}


	@Override
	public void saveVariate(int realization, double dval) 
	{
		// super sets the realization and variate through the overridden setters, which have
		// already updated the flag series, so only the flag save is left to do.
		super.saveVariate(realization, dval);
		if( withFlag ) 
			flagRealizations.saveVariate();
		if( writeConvergence )
			writeConvergenceStats();
	}
	
	public void computeTestPass()
	{
		// Any operator other than the three constants, null included, leaves testPass false.
		if( TEST_LT.equals(testOperator) )
			testPass = getVariate() < testValue;
		else if( TEST_GT.equals(testOperator) )
			testPass = getVariate() > testValue;
		else if( TEST_EQ.equals(testOperator) )
			testPass = getVariate() == testValue;
		else
			testPass = false;
	}
	
	public boolean getTestPass()
	{
		return testPass;
	}
	
	private void writeConvergenceStats()
	{
		DSSIdentifier id = getDSSId();
		DoubleRandomTable table = getRandomTable();
		if( table == null) return;
		
		DSSPathname pathname = new DSSPathname( id.getDSSPath() );
		String ePart = pathname.getEPart();
		// The percent label is truncated: a confidenceLevel of 0.5 gives " 50%".
		String suffStr = " " + (int)(100*confidenceLevel) + "%";
		// Each statistic is written by pointing the shared identifier at a suffixed E part. The
		// finally block restores the original path even if a write throws.
		try
		{
			pathname.setEPart(ePart + CONV_AVERAGE);
			id.setDSSPath(pathname.getPathname());
			table.writeAvgDSS(id);
			
			pathname.setEPart(ePart + CONV_STDV);
			id.setDSSPath(pathname.getPathname());		
			table.writeStdvDSS(id);
			
			pathname.setEPart(ePart + CONV_ABSERR + suffStr);
			id.setDSSPath(pathname.getPathname());		
			table.writeBoundAbsErrorOfMeanDSS(id, confidenceLevel);
			
			pathname.setEPart(ePart + CONV_INTERR + suffStr);
			id.setDSSPath(pathname.getPathname());
			if(id instanceof DSSPairedDataContainer)
			{
				// Paired data gets two labels for the interval's bounds, built from the first
				// existing label when there is one. The old labels are put back after the write.
				Vector oldLabels = ((DSSPairedDataContainer)id).labels;
				Vector labels = new Vector();
				String low = "Low";
				String up = "Up";
				if( ((DSSPairedDataContainer)id).labels!= null && 
					 !((DSSPairedDataContainer)id).labels.isEmpty())
				{
					low = (String)oldLabels.get(0) + "-Low";
					up = (String)oldLabels.get(0) + "-Up";
				}
				labels.add(low);
				labels.add(up);
				((DSSPairedDataContainer)id).labels = labels;
				table.writeConfidenceInterval(id, confidenceLevel);
				((DSSPairedDataContainer)id).labels = oldLabels;
			}
			else
			{			
				table.writeConfidenceInterval(id, confidenceLevel);
			}
			
			pathname.setEPart(ePart + CONV_RELERR + suffStr);
			id.setDSSPath(pathname.getPathname());
			table.writeBoundRelErrorOfMeanDSS(id, confidenceLevel);
				
		}
		finally
		{
			pathname.setEPart(ePart);
			id.setDSSPath(pathname.getPathname());
		}
	}
	
	public boolean hasConverged()
	{
		DoubleRandomTable table = getRandomTable();
		if( table == null) return false;
		
		// The bound on the relative error of the mean at confidenceLevel must be strictly below
		// convergenceTolerance. Without a table this never reports convergence.
		return table.getBoundRelErrorOfMean(confidenceLevel) < 
			convergenceTolerance;
	}

	public boolean hasConverged(int realizations)
	{
		DoubleRandomTable table = getRandomTable();
		// A count of one or fewer reports not converged before the table is queried.
		if( (table == null) || (realizations <= 1))
			return false;
		
		return table.getBoundRelErrorOfMean(realizations, confidenceLevel) <
			convergenceTolerance;
	}
}
