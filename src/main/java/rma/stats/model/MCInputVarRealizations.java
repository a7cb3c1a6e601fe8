package rma.stats.model;

import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;

import java.util.Random;

import rma.stats.ContDist;
import rma.stats.DiscreteDist;

public class MCInputVarRealizations extends MCVarRealizations
{
	private Random r;

	public MCInputVarRealizations(String name, DSSIdentifier id,
		 int tableType, boolean readDSS, double seedCorrection) 
	{
		super(name, id, tableType, readDSS);
		// get seed from path name hash code
		// which is ( name + pathname without col. seq. ).hashCode()*max_int
		DSSPathname path = new DSSPathname(getDSSId().getDSSPath());
		// With the collection sequence cleared, every member of a collection shares one seed.
		path.setCollectionSequence(null);
		String pathStr = name + path.getAPart() + 
			path.getBPart() + path.getCPart() + 
			path.getEPart() + path.getFPart();		
		// The long cast comes before the multiply so the int hash does not overflow. The seed
		// depends only on the name, the path parts and seedCorrection, so a rerun repeats the same
		// stream. For example, seedCorrection 0.5 adds (int)(0.5*2147483647) = 1073741823.
		long seed = (long)pathStr.hashCode()*Integer.MAX_VALUE + 
			(int)(seedCorrection*Integer.MAX_VALUE);
		r = new Random(seed);

		if( readDSS )
		{
			// advance random generator to simulate previous runs
			// to recover the state when the Monte Carlo ended before,
			// then
			// start from the last realization saved
			if( getRandomTable() != null)
				drawUniform(getRandomTable().size());
		}
	}
	
	public MCInputVarRealizations(String name, DSSIdentifier id,
		 int tableType, boolean readDSS) 
	{
		this(name, id, tableType, readDSS, 0.);
	}
	
	public MCInputVarRealizations(String name, DSSIdentifier id)
	{
		this(name, id, TBL_TYPE_MAP, false);
	}

	/**
	 * The realization counter is the generator's position. It draws until the counter reaches
	 * offsetPos and returns the last draw. If the counter is already at or past offsetPos, it
	 * returns 0.5 and draws nothing.
	 */
	private double drawUniform(int offsetPos)
	{
		double q = 0.5;
		while(getRealization() < offsetPos)
		{
			q = r.nextDouble();
			setRealization(getRealization()+1);
		}
		return q;
	}
	
	public double generateVariate(int offsetPos, DiscreteDist<?> cdf)
	{
		setVariate(cdf.invCDFidx(drawUniform(offsetPos)));
		return getVariate();
	}
	
	public double generateVariate(int offsetPos, ContDist cdf)
	{
		setVariate(cdf.invCDF(drawUniform(offsetPos)));
		return getVariate();
	}

	public double generateVariate(int offsetPos)
	{
		setVariate(drawUniform(offsetPos));
		return getVariate();
	}
}
