/*
 * Truncates a base-10 log-normal distribution to optional lower and upper bounds held in a
 * ClipData object. The inner ClipData subclass keeps each bound's value and probability paired,
 * recomputing one from the other through the unclipped parent distribution. getPDF, getCDF and
 * invCDF rescale the parent results by the probability mass left between the bounds. read and
 * write store the log parameters, the parametrization name and a nested clip block between begin
 * and end markers.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.IOException;

public class Log10NormalB17BClipDist extends Log10NormalB17BDist implements ClipDist {


// ***************************************************************************************
// **** Init
// ***************************************************************************************


	private ClipData clipData = new Log10NormalB17BClipData();

	/**
	 * The class is non-static so it can reach the enclosing object's log parameters. Probabilities
	 * come from the parameters current at each call, so set the mean and standard deviation of
	 * logs before the clip bounds.
	 */
	private class Log10NormalB17BClipData extends ClipData {

		public void setMinVal(double minVal) {
			super.setMinVal(minVal);
			// This uses the parent getCDF, not this class's clipped override, so the stored
			// probability is measured on the unclipped distribution.
			super.setMinProb(Log10NormalB17BClipDist.super.getCDF(minVal));
		}

		public void setMinProb(double minProb) {
			super.setMinProb(minProb);
			// A fresh unclipped distribution is inverted here because this object's invCDF would
			// first remap the probability into the clip band.
			super.setMinVal(
					new Log10NormalB17BDist(
							Log10NormalB17BClipDist.this.getMeanOfLog(),
							Log10NormalB17BClipDist.this.getStdvOfLog())
					.invCDF(minProb)
					);
		}

		public void setMaxVal(double maxVal) {
			super.setMaxVal(maxVal);
			super.setMaxProb(Log10NormalB17BClipDist.super.getCDF(maxVal));
		}

		public void setMaxProb(double maxProb) {
			super.setMaxProb(maxProb);
			super.setMaxVal(
					new Log10NormalB17BDist(
							Log10NormalB17BClipDist.this.getMeanOfLog(),
							Log10NormalB17BClipDist.this.getStdvOfLog())
					.invCDF(maxProb)
					);
		}
	}


// ***************************************************************************************
// **** Constructor,  Accessors, Mutators
// ***************************************************************************************


	public Log10NormalB17BClipDist() {
		super();
	}

	public  Log10NormalB17BClipDist(double meanOfLog, double stdvOfLog) {
		super(meanOfLog, stdvOfLog);
	}
	
	static final int defaultMode = 0;

	public ClipData getClipData() {
		return this.clipData;
	}

	public String[] getClipParamNames() {
		String[] results = {};		
		if (this.getClipData() != null) 
			results = this.getClipData().getClipParamNames();
		
		return results;
	}

	public double[] getClipParamVals() {
		double[] results = {};		
		if (this.getClipData() != null) 
			results = this.getClipData().getClipParamVals();
		
		return results;
	}
	
	public String getSummaryClip(String format) {
		String result = "";
		if (getClipData() != null) {
			result = this.getClipData().getSummary(format);
		} 
		return result;
	}
	
	
	public Object clone(){
		Log10NormalB17BClipDist tmp;
		
		tmp = (Log10NormalB17BClipDist)super.clone();
		// super.clone shares the original clipData, whose inner instance is bound to the original
		// object. tmp.new binds a new one to the copy, which is then filled from this object's
		// clip data.
		tmp.clipData=tmp.new Log10NormalB17BClipData();
		tmp.clipData.copyFrom(this.clipData);
		
		return tmp;
	}

	
	public void read(BufferedReader infil) {
		try {
			String instr = infil.readLine();
			
			while (true) {
				if (instr == null) break;
				if (instr.length() == 0 ) {
					instr = infil.readLine();
					continue;
				}
				String type = rma.util.RMAIO.getType  (instr,":");
				String param = rma.util.RMAIO.getParam (instr,":");
				
				if (type.equals("Log10NormalClipDistEnd")) break;

				if (type.equals("MeanOfLog")) {
					this.setMeanOfLog(Double.parseDouble(param));
				} else if (type.equals("StdvOfLog")) {
					this.setStdvOfLog(Double.parseDouble(param));
				} else if (type.equals("Parametrization")) {
					this.setParametrizationName(param);
				} else if (type.equals("ClipDataBegin")) {
					// The same reader is passed to the clip data, which reads the nested block
					// itself.
					this.clipData.read(infil);
				}
				instr = infil.readLine();
			}
		} catch (IOException e) {
			System.out.println("Failed to read Log10NormalClipDist Data.   " + e);
			e.printStackTrace();
		}
		return;	
	}
	
	
	public void write(java.io.BufferedWriter oufil) {
		rma.util.RMAIO.fout(oufil, "Log10NormalClipDistBegin");
		rma.util.RMAIO.fout(oufil, "MeanOfLog:"+Double.toString(this.getMeanOfLog()));
		rma.util.RMAIO.fout(oufil, "StdvOfLog:"+Double.toString(this.getStdvOfLog()));
		rma.util.RMAIO.fout(oufil, "Parametrization:"+this.getParametrizationName());
		this.clipData.write(oufil);
		rma.util.RMAIO.fout(oufil, "Log10NormalClipDistEnd");
	}

	
// ***************************************************************************************
// **** MATH
// ***************************************************************************************

	public double getPDF(double x) {
	  
	   if ((this.getClipData().hasMinClip() && x < this.getClipData().getMinVal() )  ||
	       (this.getClipData().hasMaxClip() && x > this.getClipData().getMaxVal() ) )   return 0.0D;
	   
	   double minProb = (this.getClipData().hasMinClip())?this.getClipData().getMinProb(): 0.0D;
	   double maxProb = (this.getClipData().hasMaxClip())?this.getClipData().getMaxProb(): 1.0D;
	   
	   // This is the mass kept between the active bounds. With minProb 0.1 and maxProb 0.9 it is
	   // 0.8, so the parent density is scaled by 1.25. With no clip set it is 1, and the parent
	   // density is returned unchanged.
	   double adjProb = maxProb-minProb;
		
	   return super.getPDF(x) / adjProb;
	}
	
	
	public double getCDF(double x) {
		  if (this.getClipData().hasMinClip() && x < this.getClipData().getMinVal() )  return 0.0D;
		  if (this.getClipData().hasMaxClip() && x >= this.getClipData().getMaxVal() )  return 1.0D;
		  
		  double minProb = (this.getClipData().hasMinClip())?this.getClipData().getMinProb(): 0.0D;
		  double maxProb = (this.getClipData().hasMaxClip())?this.getClipData().getMaxProb(): 1.0D;
		   
		  double adjProb = maxProb-minProb;
		  // This shifts and rescales the CDF so it runs from 0 at the lower bound to 1 at the
		  // upper bound. A parent CDF of 0.3 with bounds 0.1 and 0.9 gives (0.3 - 0.1) / 0.8 =
		  // 0.25.
		  double cdf =(super.getCDF(x))-minProb;

		  
		return cdf / adjProb;
	}
	
	
	public double invCDF(double p) {
		// pravdepodobnost p sa premapuje do intervalu [minProb, maxProb] neorezaneho rozdelenia
		
		Log10NormalB17BDist cum = new Log10NormalB17BDist  (this.getMeanOfLog(),this.getStdvOfLog());

		double minProb =  (this.getClipData().hasMinClip()) ? this.getClipData().getMinProb(): 0.0D;
		double maxProb =  (this.getClipData().hasMaxClip()) ? this.getClipData().getMaxProb(): 1.0D;
		// This reverses getCDF's rescaling. p = 0.25 with bounds 0.1 and 0.9 gives 0.1 + 0.25 *
		// 0.8 = 0.3, which the unclipped distribution then inverts.
		double prob    =  minProb + p* (maxProb - minProb);
		
		
		   return cum.invCDF(prob);
	}

	
} // Log10NormalB17BClipDist
