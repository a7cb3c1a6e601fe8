/*
 * Restricts a base-10 log-normal distribution to an optional interval between minVal and maxVal
 * and renormalises it over that interval. Each bound is held in ClipData as a value paired with
 * its probability under the unclipped distribution, and the inner subclass keeps each pair in step
 * whichever half is set. getPDF, getCDF and invCDF rescale the inherited results with those stored
 * probabilities. Clips should be set after the mean and standard deviation, because changing those
 * parameters does not recompute the probabilities.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class Log10NormalClipDist extends Log10NormalDist implements ClipDist{


   // Keeps clip values and probabilities in step using the unclipped distribution
   private ClipData clipData = new Log10NormalClipData();

   private class Log10NormalClipData extends ClipData{
      public void setMinVal(double minVal){
         super.setMinVal(minVal);
         // Log10NormalClipDist.super reaches the unclipped Log10NormalDist CDF; this class's own
         // getCDF would apply the clips being defined.
         super.setMinProb( Log10NormalClipDist.super.getCDF(minVal) );
      }

      public void setMinProb(double minProb){
         super.setMinProb(minProb);
         // Inverting through a fresh unclipped distribution with the current parameters keeps the
         // clipped invCDF override out of the calculation.
         Log10NormalDist original = new Log10NormalDist(getMeanOfLog(), getStdvOfLog());
         super.setMinVal( original.invCDF(minProb) );
      }

      public void setMaxVal(double maxVal){
         super.setMaxVal(maxVal);
         super.setMaxProb( Log10NormalClipDist.super.getCDF(maxVal) );
      }

      public void setMaxProb(double maxProb){
         super.setMaxProb(maxProb);
         Log10NormalDist original = new Log10NormalDist(getMeanOfLog(), getStdvOfLog());
         super.setMaxVal( original.invCDF(maxProb) );
      }
   }


   final static int NONE = 0;


//////// PUBLIC CONSTRUCTORS /////////////////



   public Log10NormalClipDist(){
   }

   public Log10NormalClipDist(double mean, double std){
      super(mean, std);
   }


////////////// CLIPDIST METHODS ///////////////////////////

   public ClipData getClipData(){
      return clipData;
   }

   public String[] getClipParamNames(){
      // no params if not clipped
      if (getClipData() == null){ return new String[0]; }
      return getClipData().getClipParamNames();
   }

   public double[] getClipParamVals(){
      // no params if not clipped
      if (getClipData() == null){ return new double[0]; }
      return getClipData().getClipParamVals();
   }

   public String getSummaryClip(String format){
      if (getClipData() == null){ return ""; }
      return getClipData().getSummary(format);
   }

   public Object clone(){
      Log10NormalClipDist out = (Log10NormalClipDist)super.clone();
      // super.clone copies the reference to the original's ClipData, whose inner instance is bound
      // to the original object. A new instance made through out is bound to the clone, and
      // copyFrom then brings over the clip settings.
      out.clipData = out.new Log10NormalClipData();
      out.clipData.copyFrom(clipData);
      return out;
   }

////////////////////// I/O /////////////////////////////


   public void read(BufferedReader in){
      String line = null;
      try{
         line = in.readLine();
         while (true){
            if (line == null)
               break;
            else if (line.length() == 0){
               line = in.readLine();
               continue;
            }

            String type = RMAIO.getType(line, ":");
            String param = RMAIO.getParam(line, ":");

            if (type.equals("Log10NormalClipDistEnd"))
               break;

            // Now check the parameter type
            else if (type.equals("MeanOfLog")){
               setMeanOfLog(Double.parseDouble(param));
            }
            else if (type.equals("StdvOfLog")){
               setStdvOfLog(Double.parseDouble(param));
            }
            else if (type.equals("Parametrization")){
               setParametrizationName(param);
            }
            else if (type.equals("ClipDataBegin")){
               // ClipData reads its own nested block, after which this loop carries on until
               // Log10NormalClipDistEnd.
               clipData.read(in);
            }
            line = in.readLine();
         }
         return;
      }
      catch(IOException e){
         System.out.println("Failed to read Log10NormalClipDist Data.   " + e);
         e.printStackTrace();
      }
   }

   public void write(BufferedWriter out){
      RMAIO.fout(out, "Log10NormalClipDistBegin");
      RMAIO.fout(out, "MeanOfLog:" + Double.toString(getMeanOfLog()));
      RMAIO.fout(out, "StdvOfLog:" + Double.toString(getStdvOfLog()));
      RMAIO.fout(out, "Parametrization:" + getParametrizationName());
      clipData.write(out);
      RMAIO.fout(out, "Log10NormalClipDistEnd");
    }

//////////////////// CONTINUOUS DISTRIBUTION METHODS //////////////////

   public double getPDF(double x){
      // First check if x lies outside the clips - if so, return 0
      boolean outOfMinClip = getClipData().hasMinClip() && (x < getClipData().getMinVal());
      // A point exactly on a clip bound counts as inside.
      boolean outOfMaxClip = getClipData().hasMaxClip() && (x > getClipData().getMaxVal());

      if (outOfMinClip || outOfMaxClip)
         return 0.0;
         
      // Look up the unclipped CDFs
      double CDFmin = (getClipData().hasMinClip() ? getClipData().getMinProb() : 0);
      double CDFmax = (getClipData().hasMaxClip() ? getClipData().getMaxProb() : 1);


      // Compute original PDF, and scale down by (CDFmax - CDFmin)
      return super.getPDF(x) / (CDFmax - CDFmin);
   }

   public double getCDF(double x){
      // First check if x lies below the min - if so, return 0
      if (getClipData().hasMinClip() && (x < getClipData().getMinVal()))
         return 0.0;
      // or above max - if so, return 1
      if (getClipData().hasMaxClip() && (x >= getClipData().getMaxVal()))
         return 1.0;

      // Look up the unclipped CDFs
      double CDFmin = (getClipData().hasMinClip() ? getClipData().getMinProb() : 0);
      // With clip probabilities 0.1 and 0.9, a point whose unclipped CDF is 0.5 maps to (0.5 −
      // 0.1)/0.8 = 0.5. Points below minVal return 0 and points at or above maxVal return 1 before
      // reaching this line.
      double CDFmax = (getClipData().hasMaxClip() ? getClipData().getMaxProb() : 1);

      // Get original CDF, and rescale according to min & max CDFs
      return (super.getCDF(x) - CDFmin) / (CDFmax - CDFmin);
   }

   public double invCDF(double p){
      Log10NormalDist underlyingDist = new Log10NormalDist(getMeanOfLog(), getStdvOfLog());

      double CDFmin = (getClipData().hasMinClip() ? getClipData().getMinProb() : 0);
      double CDFmax = (getClipData().hasMaxClip() ? getClipData().getMaxProb() : 1);

      // p is mapped linearly into the range from CDFmin to CDFmax before inversion, so p = 0 lands
      // on minVal's probability and p = 1 on maxVal's. With 0.1 and 0.9, p = 0.25 becomes 0.3; p
      // outside 0 to 1 is not clamped.
      return underlyingDist.invCDF( CDFmin + p*(CDFmax - CDFmin) );
   }

}
