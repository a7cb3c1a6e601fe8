package rma.stats;

/**An interface for map from Random variates&quot; to probabilities. 
 * same as class BaseDist but also encompass clipping the sampling space
 * 
 */


public interface ClipDist extends ContDist
{
	//	What to do if has sampling space has isLowTruncated() and isUpTruncated() inside the BaseDist?
/** Clipping data of this distribution **/
public ClipData getClipData();

/**
 * These repeat the ContDist signatures; the interface comment says here they also cover the
 * clipped sampling space.
 */
public double getPDF(double x);

public double getCDF(double x);

public double invCDF(double p);

public String[] getClipParamNames();

public double[] getClipParamVals();

public String getSummaryClip(String format);

}
