/*
 * Holds one Monte Carlo variable's current realization index and value, plus an optional table of
 * past values that can be read from and written to DSS. Subclasses drive the setters and call
 * saveVariate to append the current pair. The save policy decides whether each append is also
 * written out at once, while flushVariate writes regardless of the policy.
 */
package rma.stats.model;

import hec.io.DSSIdentifier;

/**
 * A class to hold Monte Carlo variables realizations.
 */
public class MCVarRealizations
{
	/**
	 * By default every save writes the table. Subclasses in this package read this field directly.
	 */
	MCVarSavePolicy savePolicy = new MCVarSavePolicy() {
		@Override
		public boolean canSave()
		{
			return true;
		}
	};

	private String name = "";
	private double variate;
	private DSSIdentifier dssId = new DSSIdentifier();
	private DoubleRandomTable randomTable;
	private int realization;
	
	public static final int TBL_TYPE_NONE = 0;
	public static final int TBL_TYPE_SEQUENCE = 1;
	public static final int TBL_TYPE_MAP = 2;
	
	public MCVarRealizations(String name, DSSIdentifier id, int tableType,
		 boolean readDSS)
	{
		this.name = name;
		variate = 0;
		realization = 0;
		dssId = id;
		// TBL_TYPE_NONE and any unknown type leave no table, which makes the save and flush
		// methods do nothing.
		switch(tableType)
		{
			default:
				randomTable = null;
				break;
			case TBL_TYPE_SEQUENCE:
				randomTable = new DoubleRandomSequence();
				break;
			case TBL_TYPE_MAP:
				randomTable = new DoubleRandomMap();
				break;
		}
		if( readDSS && randomTable != null )
			randomTable.readDSS(dssId);
	}

	public MCVarSavePolicy getSavePolicy()
	{
		return savePolicy;
	}
	
	public void setSavePolicy(MCVarSavePolicy savePolicy) 
	{
		this.savePolicy = savePolicy;
	}

	public MCVarRealizations(String name)
	{
		// No identifier is given, so getDSSId returns null for objects built this way.
		this(name, null, TBL_TYPE_NONE, false);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getVariate()
	{
		return variate;
	}

	public void setVariate(double variate)
	{
		this.variate = variate;
	}

	public DSSIdentifier getDSSId()
	{
		return dssId;
	}

	public void setDSSId(DSSIdentifier dssId)
	{
		this.dssId = dssId;
	}

	public DoubleRandomTable getRandomTable()
	{
		return randomTable;
	}

	public void setRandomTable(DoubleRandomTable randomTable)
	{
		this.randomTable = randomTable;
	}

	public int getRealization()
	{
		return realization;
	}

	public void setRealization(int realization)
	{
		this.realization = realization;
	}
	
	public void saveVariate()
	{
		DoubleRandomTable table = getRandomTable();
		if( table == null) return;
		
		// The pair is added under the current realization index, so the realization and variate
		// must be set before this call.
		table.add(getRealization(), getVariate());
		if(savePolicy.canSave())
			table.writeDSS(getDSSId());

	}
	
	
	public void saveVariate(int realization, double dval)
	{
		setRealization(realization);
		setVariate(dval);
		
		DoubleRandomTable table = getRandomTable();
		if( table == null) return;
		
		table.add(getRealization(), getVariate());
		if(savePolicy.canSave())
			table.writeDSS(getDSSId());
	}
	
	public void flushVariate()
	{
		DoubleRandomTable table = getRandomTable();
		if( table == null) return;
		
		table.writeDSS(getDSSId());
	}
	
}
