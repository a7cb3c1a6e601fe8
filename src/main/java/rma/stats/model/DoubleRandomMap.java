/*
 * Keeps double values keyed by double indexes in a hash map, and derives ordered views and running
 * statistics from them. Every ordered operation goes through getAllIdx, which sorts the keys
 * ascending, so text output, DSS output and the cumulative statistics all walk entries in key
 * order rather than insertion order. The statistics that take a key p use only the entries whose
 * keys are at most p, counted by countUpTo. The getAll... variants compute the same quantity after
 * each successive entry. Text persistence uses a MapData:Start/End block of Entry lines; DSS
 * persistence goes through HecPairedData with one or two y curves plotted against the sorted keys.
 */
package rma.stats.model;

import hec.heclib.dss.HecPairedData;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.PairedDataContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import rma.util.RMAIO;

public class DoubleRandomMap implements DoubleRandomTable
{	
	/**
	 * Each key holds one value, and adding an existing key replaces its value, so duplicates
	 * collapse and size() counts distinct keys.
	 */
	private Map<Double, Double> pairs = new HashMap<Double, Double>();

	public int size() { return pairs.size(); }

	public void clear() { pairs.clear(); }

	/**
	 * Builds a new map by re-adding every pair; keys and values are immutable Doubles, so the copy
	 * shares no mutable state with this map.
	 */
	public Object clone() 
	{
		DoubleRandomMap drm = new DoubleRandomMap();
		for (double x : pairs.keySet())
		{ drm.add(x, pairs.get(x)); }
		return drm;
	}

	/**
	 * Writes MapData:Start, then one Entry line per pair in ascending key order, then MapData:End;
	 * for example, key 2.0 with value 5.5 becomes "Entry:2.0;5.5". Returns false and prints the
	 * stack trace if any write fails.
	 */
	public boolean writeBuf(BufferedWriter bw)
	{	
		try
		{ 
			// store idx.
			double[] idxs = getAllIdx();
			double[] data = getAll();
			// section start marker.
			RMAIO.fout(bw, "MapData:Start");
			StringBuffer sb = new StringBuffer();
			for (int i=0; i<size(); ++i)
			{
				// The buffer is reused across entries, so it is emptied before each line is built.
				sb.setLength(0);
				sb.append("Entry:")
					.append(idxs[i])
					.append(';')
					.append(data[i]);
				bw.write(sb.toString());
				bw.newLine();
			}
			RMAIO.fout(bw, "MapData:End");
			return true;
		}
		catch (IOException e)
		{
			System.out.println("Failed to write DoubleRandomMap.");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Adds pairs onto the existing contents without clearing them, so matching keys are
	 * overwritten. Returns true on the MapData:End line, and false if the stream ends first or a
	 * read fails; entries parsed before that stay in the map. Blank lines, the Start marker, lines
	 * of other types and short entries are skipped.
	 */
	public boolean readBuf(BufferedReader br)
	{
		try
		{
			String buf = br.readLine();
			while (buf != null)
			{
				// find non-empty region.
				if (buf == null || buf.length() == 0)
				{ 
					buf = br.readLine(); 
					continue; 
				}
				// get types and values.
				String type = RMAIO.getType(buf, ":");
				String value = RMAIO.getParam(buf, ":");
				// process values.
				if (type.equals("MapData"))
				{
					if (value.equals("Start"))
					{ 
						buf = br.readLine(); 
						continue; 
					}
					else if (value.equals("End"))
					{ return true; }
				}
				else if (type.equals("Entry"))
				{
					// Only the first two ';' parts are used; an entry with fewer than two parts is
					// skipped.
					String[] parts = value.split(";");
					if (parts == null || parts.length < 2)
					{ 
						buf = br.readLine(); 
						continue; 
					}
					
					add(RMAIO.parseDouble(parts[0]),RMAIO.parseDouble(parts[1]));
				}
				
				buf = br.readLine();
			}
		}
		catch (IOException e)
		{
			System.out.println("Failed to read DoubleRandomMap.");
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The int key is widened to double, so add(3, y) and add(3.0, y) address the same entry.
	 */
	public void add(int x, double y) { add((double)x,y); }

	public void add(double x, double y) { pairs.put(x, y); }

	public void addAll(int[] x, double[] y)
	{
		// Null arrays or arrays of different lengths add nothing, and no error is raised.
		if (x == null || y == null || x.length != y.length)
		{ return; }
		
		for (int i=0; i<y.length; ++i)
		{ add(x[i],y[i]); }
	}
	
	public void addAll(double[] x, double[] y)
	{
		if (x == null || y == null || x.length != y.length)
		{ return; }
		
		for (int i=0; i<y.length; ++i)
		{ add(x[i],y[i]); }
	}

	public double get(int x) { return get((double)x); }

	/**
	 * A missing key yields NaN instead of throwing. Lookup needs exact key equality, so get(0.1 +
	 * 0.2) does not find a key stored as 0.3.
	 */
	public double get(double x)
	{
		Double d = pairs.get(x);
		if (d == null)
		{ return Double.NaN; }
		return d.doubleValue();
	}

	/**
	 * Copies the keys out of the hash set and sorts them ascending. The array is rebuilt on every
	 * call, so loops fetch it once beforehand.
	 */
	public double[] getAllIdx()
	{
		double[] idx = new double[size()];
		Iterator iter = pairs.keySet().iterator();
		int counter = 0;
		while (iter.hasNext())
		{
			idx[counter]=((Double)iter.next()).doubleValue();
			++counter;
		}
		Arrays.sort(idx);
		return idx;
	}

	/**
	 * Element i of the result is the value of the key at index i of getAllIdx.
	 */
	public double[] getAll()
	{
		double[] key = getAllIdx();
		double[] data = new double[size()];
		for (int i=0; i<key.length; ++i)
		{ data[i] = get(key[i]); }
		return data;
	}

	/**
	 * Writes the raw pairs as one curve. A DSSPairedDataContainer supplies its own types, units
	 * and labels; any other identifier leaves the x type and units blank, takes the y type and
	 * units from id, and gives the single curve one blank label.
	 */
	public void writeDSS(DSSIdentifier id)
	{
		// Store pairs in double arrays.
		int count = size();
		double[] x = getAllIdx();
		double[][] y = new double[1][count];
		for (int i=0; i<count; ++i)
		{ 
			y[0][i] = get(x[i]); 
		}
		
		// Set data container.
		String xtype = "", ytype = "";
		String xunits = "", yunits = "";
		Vector labels = new Vector();
		if(id instanceof DSSPairedDataContainer){
			DSSPairedDataContainer dppdc = (DSSPairedDataContainer)id;
			xtype = dppdc.xtype;
			ytype = dppdc.ytype;
			xunits = dppdc.xunits;
			yunits = dppdc.yunits;
			labels = dppdc.labels;
		}
		else{
			xtype = "";
			ytype = id.getType();
			xunits = "";
			yunits = id.getUnits();
			labels.add("");
		}
		writePairedData(id,x,y,count,xtype,ytype,xunits,yunits,labels,true);
	}
	
	/**
	 * Replaces the contents with the first y curve of the DSS record; any further curves are
	 * ignored. A null id prints a message and leaves the map empty.
	 */
	public void readDSS(DSSIdentifier id)
	{
		// clear old first.
		clear();
		
		PairedDataContainer pdc = new PairedDataContainer();
		HecPairedData hpd = new HecPairedData();
		
		if (id != null)
		{
			hpd.setDSSFileName(id.getFileName());
			hpd.setPathname(id.getDSSPath());
			hpd.read(pdc);
			hpd.done();
		}
		else
		{ System.out.println("Failed to read DoubleRandomSequence."); }
		
		if( pdc != null &&
			pdc.xOrdinates != null &&
			pdc.yOrdinates != null &&
			pdc.yOrdinates.length > 0){
			// addAll adds nothing if the x and y lengths differ.
			addAll(pdc.xOrdinates,pdc.yOrdinates[0]);
		}
	}
	
	/**
	 * Counts the keys that are at most p. When p is absent, binarySearch returns -(insertion
	 * point)-1, and the insertion point equals the number of smaller keys; when p is found,
	 * index+1 includes p itself. With keys {1,2,4}, p=3 returns -3, giving 2; p=2 returns index 1,
	 * also giving 2.
	 */
	private int countUpTo(double p)
	{
		double[] x = getAllIdx();
		int count = Arrays.binarySearch(x,p);
		if (count < 0)
		{ count = -(count+1); }
		else
		{ count += 1; }
		return count;
	}

	public double getAvg(int n) { return getAvg((double)n); }

	/**
	 * Averages the values whose keys are at most p. With keys {1,2,4} and values {10,20,60}, p=3
	 * averages 10 and 20 to 15. If no key is at most p, 0/0 gives NaN.
	 */
	public double getAvg(double p)
	{
		int count = countUpTo(p);
		double[] x = getAllIdx();
		double sum = 0;
		int index = 0;
		for (int i=0; i<count; ++i)
		{ 
			sum += get(x[i]); 
			++index;
		}
		return sum/index;
	}

	/**
	 * Mean of every value; an empty map gives NaN.
	 */
	public double getAvg()
	{
		int count = size();
		double[] x = getAllIdx();
		double sum = 0;
		int index = 0;
		for (int i=0; i<count; ++i)
		{ 
			sum += get(x[i]); 
			++index;
		}
		return sum/index;
	}

	/**
	 * Element i is the mean of the first i+1 values in key order, so values {10,20,60} give
	 * {10,15,30}.
	 */
	public double[] getAllAvg()
	{
		int count = size();
		double[] x = new double[count];
		double[] in = getAllIdx();
		double sum = 0;
		int index = 0;
		for (int i=0; i<in.length; ++i)
		{ 
			sum += get(in[i]); 
			++index;
			x[i] = sum/index;
		}
		return x;
	}

	/**
	 * Uses the same metadata choice as writeDSS, but the single curve is the running mean.
	 */
	public void writeAvgDSS(DSSIdentifier id)
	{
		// Store pairs in double arrays.
		int count = size();
		double[] x = getAllIdx();
		double[][] y = new double[1][];
		y[0] = getAllAvg();
		
		// Set data container.
		String xtype = "", ytype = "";
		String xunits = "", yunits = "";
		Vector labels = new Vector();
		if(id instanceof DSSPairedDataContainer){
			DSSPairedDataContainer dppdc = (DSSPairedDataContainer)id;
			xtype = dppdc.xtype;
			ytype = dppdc.ytype;
			xunits = dppdc.xunits;
			yunits = dppdc.yunits;
			labels = dppdc.labels;
		}
		else{
			xtype = "";
			ytype = id.getType();
			xunits = "";
			yunits = id.getUnits();
			labels.add("");
		}
		writePairedData(id,x,y,count,xtype,ytype,xunits,yunits,labels,true);
	}

	public double getStdv(int n) { return getStdv((double)n); }

	/**
	 * Sample standard deviation (divisor n-1) from one pass of sums. For values {10,20,60}, sumX
	 * is 90 and sumXX is 4100, so the variance is (4100-2700)/2 = 700 and the result is about
	 * 26.46.
	 */
	public double getStdv(double p)
	{
		int count = countUpTo(p);
		double[] x = getAllIdx();
		double sumX = 0;
		double sumXX = 0;
		double tmp = 0;
		int index = 0;
		for (int i=0; i<count; ++i)
		{ 
			tmp = get(x[i]);
			sumX += tmp;
			sumXX += tmp*tmp;
			++index;
		}
		double var = (sumXX - (sumX*sumX)/index)/(index - 1);
		// Rounding in sumXX - sumX²/n can push a near-zero variance slightly below zero; clamping
		// it to 0 keeps sqrt from returning NaN.
		if (var < 0) { return 0; }
		else { return Math.sqrt(var); }
	}

	public double getStdv()
	{
		int count = size();
		double[] x = getAllIdx();
		double sumX = 0;
		double sumXX = 0;
		double tmp = 0;
		int index = 0;
		for (int i=0; i<count; ++i)
		{ 
			tmp = get(x[i]);
			sumX += tmp;
			sumXX += tmp*tmp;
			++index;
		}
		double var = (sumXX - (sumX*sumX)/index)/(index - 1);
		if (var < 0) { return 0; }
		else { return Math.sqrt(var); }
	}

	/**
	 * Running standard deviation: element i uses the first i+1 values in key order, built from the
	 * same accumulated sums.
	 */
	public double[] getAllStdv()
	{
		int count = size();
		double[] x = new double[count];
		double[] in = getAllIdx();
		double sumX = 0;
		double sumXX = 0;
		double tmp = 0;
		int index = 0;
		for (int i=0; i<in.length; ++i)
		{ 
			tmp = get(in[i]);
			sumX += tmp;
			sumXX += tmp*tmp;
			++index;
			double var = (sumXX - (sumX*sumX)/index)/(index - 1);
			if (var < 0) { x[i] = 0; }
			else { x[i] = Math.sqrt(var); }
		}
		return x;
	}

	public void writeStdvDSS(DSSIdentifier id)
	{
		// Store pairs in double arrays.
		int count = size();
		double[] x = getAllIdx();
		double[][] y = new double[1][];
		y[0] = getAllStdv();
		
		// Set data container.
		String xtype = "", ytype = "";
		String xunits = "", yunits = "";
		Vector labels = new Vector();
		if(id instanceof DSSPairedDataContainer){
			DSSPairedDataContainer dppdc = (DSSPairedDataContainer)id;
			xtype = dppdc.xtype;
			ytype = dppdc.ytype;
			xunits = dppdc.xunits;
			yunits = dppdc.yunits;
			labels = dppdc.labels;
		}
		else{
			xtype = "";
			ytype = id.getType();
			xunits = "";
			yunits = id.getUnits();
			labels.add("");
		}
		writePairedData(id,x,y,count,xtype,ytype,xunits,yunits,labels,true);
	}

	public double getBoundAbsErrorOfMean(int p, double level)
	{ return getBoundAbsErrorOfMean((double)p,level); }

	/**
	 * Half-width of the interval around the mean of entries with keys at most p: t times s over
	 * sqrt(m). For a level of 0.95, invNormal receives 0.5*(1+0.95) = 0.975.
	 */
	public double getBoundAbsErrorOfMean(double p, double level)
	{
		double t = Distributions.invNormal(0.5*(1 + level));
		double s = getStdv(p);
		int m = countUpTo(p);
		return t*s/Math.sqrt(m);
	}

	public double getBoundAbsErrorOfMean(double level)
	{
		double t = Distributions.invNormal(0.5*(1 + level));
		double s = getStdv();
		int m = size();
		return t*s/Math.sqrt(m);
	}

	public double[] getAllBoundAbsErrorOfMean(double level)
	{
		double t = Distributions.invNormal(0.5*(1 + level));
		int m = size();
		double[] s = getAllStdv();
		double[] data = new double[m];
		// i+1 is the number of entries included up to element i, matching the running standard
		// deviation s[i].
		for (int i=0; i<m; ++i)
		{ data[i] = t*s[i]/Math.sqrt(i + 1); }
		return data;
	}

	public void writeBoundAbsErrorOfMeanDSS(DSSIdentifier id, double level)
	{
		// Store pairs in double arrays.
		int count = size();
		double[] x = getAllIdx();
		double[][] y = new double[1][];
		y[0] = getAllBoundAbsErrorOfMean(level);
		
		// Set data container.
		String xtype = "", ytype = "";
		String xunits = "", yunits = "";
		Vector labels = new Vector();
		if(id instanceof DSSPairedDataContainer){
			DSSPairedDataContainer dppdc = (DSSPairedDataContainer)id;
			xtype = dppdc.xtype;
			ytype = dppdc.ytype;
			xunits = dppdc.xunits;
			yunits = dppdc.yunits;
			labels = dppdc.labels;
		}
		else{
			xtype = "";
			ytype = id.getType();
			xunits = "";
			yunits = id.getUnits();
			labels.add("");
		}
		writePairedData(id,x,y,count,xtype,ytype,xunits,yunits,labels,true);
	}

	public double getBoundRelErrorOfMean(int p, double level)
	{ return getBoundRelErrorOfMean((double)p,level); }

	/**
	 * The absolute bound divided by the mean. A zero mean gives 0 when the deviation is also 0,
	 * and NaN otherwise, so the code never divides by zero.
	 */
	public double getBoundRelErrorOfMean(double p, double level)
	{
		double z = Distributions.invNormal(0.5*(1 + level));
		double m = getAvg(p);
		double s = getStdv(p);
		int n = countUpTo(p);
		if (m == 0)
		{ 
			if (s == 0)
			{ return 0; } 
			else
			{ return Double.NaN; } 
		}
		return z*s/m/Math.sqrt(n);
	}

	public double getBoundRelErrorOfMean(double level)
	{
		double z = Distributions.invNormal(0.5*(1 + level));
		int n = size();
		double m = getAvg();
		double s = getStdv();
		if (m == 0)
		{ 
			if (s == 0)
			{ return 0; } 
			else
			{ return Double.NaN; } 
		}
		return z*s/m/Math.sqrt(n);
	}

	public double[] getAllBoundRelErrorOfMean(double level)
	{
		double z = Distributions.invNormal(0.5*(1 + level));
		int n = size();
		double[] m = getAllAvg();
		double[] s = getAllStdv();
		double[] data = new double[n];
		for (int i=0; i<n; ++i)
		{ 
			// The same zero-mean rule as the single-value form, applied per element.
			if (m[i] == 0)
			{ 
			if (s[i] == 0)
			{ data[i] = 0; } 
			else
			{ data[i] = Double.NaN; } 
			}
			else
			{ data[i] = z*s[i]/m[i]/Math.sqrt(i + 1); }
		}
		return data;
	}

	public void writeBoundRelErrorOfMeanDSS(DSSIdentifier id, double level)
	{
		// Store pairs in double arrays.
		int count = size();
		double[] x = getAllIdx();
		double[][] y = new double[1][];
		y[0] = getAllBoundRelErrorOfMean(level);
		
		// Set data container.
		String xtype = "", ytype = "";
		String xunits = "", yunits = "";
		Vector labels = new Vector();
		if(id instanceof DSSPairedDataContainer){
			DSSPairedDataContainer dppdc = (DSSPairedDataContainer)id;
			xtype = dppdc.xtype;
			ytype = dppdc.ytype;
			xunits = dppdc.xunits;
			yunits = dppdc.yunits;
			labels = dppdc.labels;
		}
		else{
			xtype = "";
			ytype = id.getType();
			xunits = "";
			yunits = id.getUnits();
			labels.add("");
		}
		writePairedData(id,x,y,count,xtype,ytype,xunits,yunits,labels,true);
	}

	public double[] getConfidenceInterval(int p, double level)
	{ return getConfidenceInterval((double)p,level); }

	/**
	 * Returns {mean - bound, mean + bound}; a mean of 15 with a bound of 3 gives {12, 18}.
	 */
	public double[] getConfidenceInterval(double p, double level)
	{
		double[] result = new double[2];
		double avg = getAvg(p);
		double abs = getBoundAbsErrorOfMean(p,level);
		result[0] = avg - abs;
		result[1] = avg + abs;
		return result;
	}

	public double[] getConfidenceInterval(double level)
	{
		double[] result = new double[2];
		double avg = getAvg();
		double abs = getBoundAbsErrorOfMean(level);
		result[0] = avg - abs;
		result[1] = avg + abs;
		return result;
	}

	public double[][] getAllConfidenceInterval(double level)
	{
		// Row 0 holds lower limits and row 1 upper limits; each column matches a key in getAllIdx
		// order.
		double[][] result = new double[2][size()];
		double[] avg = getAllAvg();
		double[] abs = getAllBoundAbsErrorOfMean(level);
		for (int i=0; i<size(); ++i)
		{
			result[0][i] = avg[i] - abs[i];
			result[1][i] = avg[i] + abs[i];
		}
		return result;
	}

	/**
	 * Writes two curves, lower then upper. The default labels Low and Up follow that row order; a
	 * DSSPairedDataContainer supplies its own labels instead.
	 */
	public void writeConfidenceInterval(DSSIdentifier id, double level)
	{
		// Store pairs in double arrays.
		int count = size();
		double[] x = getAllIdx();
		double[][] y = getAllConfidenceInterval(level);
		
		// Set data container.
		String xtype = "", ytype = "";
		String xunits = "", yunits = "";
		Vector labels = new Vector();
		if(id instanceof DSSPairedDataContainer){
			DSSPairedDataContainer dppdc = (DSSPairedDataContainer)id;
			xtype = dppdc.xtype;
			ytype = dppdc.ytype;
			xunits = dppdc.xunits;
			yunits = dppdc.yunits;
			labels = dppdc.labels;
		}
		else{
			xtype = "";
			ytype = id.getType();
			xunits = "";
			yunits = id.getUnits();
			labels.add("Low");
			labels.add("Up");
		}
		writePairedData(id,x,y,count,xtype,ytype,xunits,yunits,labels,true);
	}
	
	/**
	 * Ultimate function used to write values of a 2D pair.
	 * Always returns true; prints a message when id is null.
	 */
	private boolean writePairedData(DSSIdentifier id, 
			double[] x, double[][] y, int count, String xtype, String ytype,
			String xunits, String yunits, Vector labels, boolean replace){
		
		if(id != null){
			HecPairedData hpd = new HecPairedData();
			hpd.setDSSFileName(id.getFileName());
			hpd.setPathname(id.getDSSPath());
			
			hpd.setXType(xtype);
			hpd.setYType(ytype);
			hpd.setXUnits(xunits);
			hpd.setYUnits(yunits);
			hpd.setLabels(labels);
			
			hpd.setStoreDoubles(true);
			// Each row of y is written as one curve, so y.length sets the curve count and count
			// sets the ordinates per curve.
			hpd.write(x,y,count,y.length,replace);
			hpd.done();
		}else{
			System.out.println("Failed to write DoubleRandomMap.");
		}
		return true;
	}
}
