/*
 * Represents a distribution whose base-10 logarithm is normal, keeping the log-space mean and
 * standard deviation as its state. The linear parametrization, the arithmetic mean and stdv, is
 * derived from that pair on request and converted back when set. The CDF, density and quantile
 * calls wrap a NormalDist built from the stored pair, moving x into log space or a quantile out of
 * it. Fitting applies log10 to each sample and copies the mean and stdv fitted by a NormalDist.
 * The parametrization name only chooses which pair getActiveParams exposes, and it is saved and
 * restored with the parameters by write and read.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

public class Log10NormalDist extends AbstractContDist implements MultiParametrizadDist{

   private double meanOfLog;
   private double stdvOfLog;

   /**
    * Null until set; afterwards it holds one of the two constants, since the setters reject any
    * other value.
    */
   private String parametrizationName;


   final static String LOGARITHMIC_PARAM = "Logarithmic";
   final static String LINEAR_PARAM = "Linear";




///////// MultiParametrizadDist Interface //////////

   public void setParametrizationName(String param){
      // An unrecognised name or null leaves the previous value in place.
      if (LOGARITHMIC_PARAM.equals(param) || LINEAR_PARAM.equals(param)){
         this.parametrizationName = param;
      }
   }

   public String getParametrizationName(){
      return parametrizationName;
   }

   public void setParametrizationNumber(int num){
      if (num == 1)
         this.parametrizationName = LOGARITHMIC_PARAM;
      else if (num == 2)
         this.parametrizationName = LINEAR_PARAM;
   }

   public int getParametrizationNumber(){
      if (LOGARITHMIC_PARAM.equals(getParametrizationName()))
         return 1;
      else if (LINEAR_PARAM.equals(getParametrizationName()))
         return 2;
      // 0 signals that no valid name has been set yet.
      return 0;
   }



   public double[] getActiveParams(){
      if (LOGARITHMIC_PARAM.equals(getParametrizationName())){
         return getParams1();
      }
      else if (LINEAR_PARAM.equals(getParametrizationName())){
         return getParams2();
      }
      return null;

   }

   public String[] getActiveParamNames(){
      if (LOGARITHMIC_PARAM.equals(getParametrizationName())){
         return getParamNames1();
      }
      else if (LINEAR_PARAM.equals(getParametrizationName())){
         return getParamNames2();
      }
      return null;
   }


   public void setParams1(double[] params1){
      // Null or short arrays are ignored; the standard deviation goes through the clamp in
      // setStdvOfLog.
      if (params1 == null || params1.length < 2)
         return;

      double mean = params1[0];
      double stdv = params1[1];

      setMeanOfLog(mean);
      setStdvOfLog(stdv);
   }

   public double[] getParams1(){
      return new double[]{getMeanOfLog(), getStdvOfLog()};
   }

   public String[] getParamNames1(){
      return new String[]{"MeanLog", "StDvLog"};
   }

   public void setParams2(double[] params2){
      if (params2 == null || params2.length < 2)
         return;

      double aritMean = params2[0];
      double aritStdv = params2[1];

      double meanLog = 0;
      double stdvLog = 1;

      double logDecim = Math.log(10);
      // The ln-space variance is ln(1 + s²/m²) = ln(s² + m²) − 2·ln m, and the ln-space mean is ln
      // m minus half that variance, both divided by ln 10 for base 10. Example: mean 100 and stdv
      // 0 give meanLog (2·ln100 − 0.5·ln10000)/ln10 = 2 and stdvLog 0. A non-positive mean yields
      // NaN or -Infinity.
      meanLog = (2 * Math.log(aritMean) - 0.5 * Math.log(aritStdv*aritStdv + aritMean*aritMean))/logDecim;
      stdvLog = Math.sqrt(Math.log(aritStdv*aritStdv + aritMean*aritMean) - 2*Math.log(aritMean))/logDecim;

      setMeanOfLog(meanLog);
      setStdvOfLog(stdvLog);

   }

   public double[] getParams2(){
      double meanLog = getMeanOfLog();
      double stdvLog = getStdvOfLog();

      double logDecim = Math.log(10);

      // Uses E[10^Y] = 10^(μ + ln10·σ²/2) and stdv = mean·sqrt(10^(σ²·ln10) − 1); with μ = 2 and σ
      // = 0 this returns mean 100 and stdv 0.
      double aritMean = Math.pow(10, meanLog + logDecim*stdvLog*stdvLog*0.5);
      double aritStdv = aritMean * Math.sqrt((Math.pow(10, stdvLog*stdvLog*logDecim) - 1));

      return new double[]{aritMean, aritStdv};
   }

   public String[] getParamNames2(){
      return new String[]{"Mean", "StDv"};
   }

//////// PUBLIC CONSTRUCTORS /////////////////



   public Log10NormalDist(){
      this(0, 1);
   }

   public Log10NormalDist(double mean, double std){
      setParametrizationName(LOGARITHMIC_PARAM);
      setMeanOfLog(mean);
      setStdvOfLog(std);
   }

   public Log10NormalDist(double[] data){
      fitSampleData(data);
   }

   public Log10NormalDist(double[] data, FittingMethod fittingMethod){
      fitSampleData(data, fittingMethod);
   }

///////////////// FITTING ////////////////////

   // Override the default fitSampleData method to set the parameter name
   public boolean fitSampleData(double[] sampleData, FittingMethod fittingMethod){
      // A successful or failed fit always switches to the logarithmic parametrization.
      setParametrizationName(LOGARITHMIC_PARAM);

      int n = (sampleData == null) ? 0 : sampleData.length;
      double[] logData = new double[n];

      // Log transform data
      for (int i = 0; i < n; ++i){
         // Math.log10 returns -Infinity for 0 and NaN for negative values, and these are not
         // filtered out.
         logData[i] = Math.log10(sampleData[i]);
      }

      // Create dummy normal distribution for doing the fitting
      NormalDist dummy = new NormalDist();
      // The mean and stdv are taken from the normal fit below even when it returns false.
      boolean out = dummy.fitSampleData(logData, fittingMethod);

      // Set the mean & standard deviation according to the fitted normal
      setMeanOfLog(dummy.getMean());
      setStdvOfLog(dummy.getStdv());

      dummy = null;

      return out;
   }

   // Error: The product moments method is inappropriate for fitting the Log10Normal distribution!
   public boolean fitSampleData(ProductMoments productMoments){
      setParametrizationName(LOGARITHMIC_PARAM);

      // Both fields become NaN; the stdv setter's clamp does not replace NaN, because the
      // comparison is false.
      setMeanOfLog(Double.NaN);
      setStdvOfLog(Double.NaN);

      return false;
   }

   // Error: The linear moments method is inappropriate for fitting the Log10Normal distribution!
   public boolean fitSampleData(LinearMoments linearMoments){
      setParametrizationName(LOGARITHMIC_PARAM);

      setMeanOfLog(Double.NaN);
      setStdvOfLog(Double.NaN);

      return false;
   }




///////////// PUBLIC ACCESSORS //////////////////

   public void setMeanOfLog(double mean){
      meanOfLog = mean;
   }

   public double getMeanOfLog(){
      return meanOfLog;
   }

   public void setStdvOfLog(double stdv){
      // Negative input becomes 0; NaN is kept.
      if (stdv <= 0)
         stdv = 0;

      stdvOfLog = stdv;
   }

   public double getStdvOfLog(){
      return stdvOfLog;
   }
   public String getType(){
      return "Log10Normal";
   }

   public String[] getParamNames(){
      return new String[]{"MeanLog", "StDvLog"};
   }

   public double[] getParamVals(){
      return new double[]{getMeanOfLog(), getStdvOfLog()};
   }

   public Object clone(){
      Log10NormalDist out = (Log10NormalDist)super.clone();
      out.setParametrizationName(this.getParametrizationName());
      return out;
   }

////////////////////// I/O /////////////////////////////


   public void read(BufferedReader in){

      String line = null;
      try{
         // The loop skips blank lines, ignores unknown keys and ends at Log10NormalDistEnd or at
         // the end of the stream.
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

            if (type.equals("Log10NormalDistEnd"))
               break;

            // Now check the parameters
            else if (type.equals("MeanOfLog")){
               // Double.parseDouble throws on malformed text, and the exception escapes this
               // method, leaving earlier fields applied.
               setMeanOfLog(Double.parseDouble(param));
            }
            else if (type.equals("StdvOfLog")){
               setStdvOfLog(Double.parseDouble(param));
            }
            else if (type.equals("Parametrization")){
               setParametrizationName(param);
            }
            line = in.readLine();
         }
         return;
      }
      catch(IOException e){
         // IOException is only reported, so the object keeps whatever was read before the failure.
         System.out.println("Failed to read Log10NormalDist Data.   " + e);
         e.printStackTrace();
      }
   }

   public void write(BufferedWriter out){
      RMAIO.fout(out, "Log10NormalDistBegin");
      RMAIO.fout(out, "MeanOfLog:" + Double.toString(getMeanOfLog()));
      RMAIO.fout(out, "StdvOfLog:" + Double.toString(getStdvOfLog()));
      // An unset name is written as the string null, which is not one of the accepted names.
      RMAIO.fout(out, "Parametrization:" + getParametrizationName());
      RMAIO.fout(out, "Log10NormalDistEnd");
   }

//////////////////// CONTINUOUS DISTRIBUTION METHODS //////////////////

   public double getPDF(double x){
      // The density is zero for non-positive x. Otherwise it is the normal density at log10(x)
      // divided by x·ln10, the chain-rule factor; with μ = 0, σ = 1 and x = 1 that is
      // 0.3989/1/2.3026 ≈ 0.173.
      if (x <= 0)
         return 0.0;
      NormalDist n = new NormalDist(meanOfLog, stdvOfLog);
      double out = n.getPDF(Math.log10(x));
      n = null;
      return (out/x)/Math.log(10);
   }

   public double getCDF(double x){
      if (x <= 0)
         return 0.0;
      NormalDist n = new NormalDist(meanOfLog, stdvOfLog);
      // log10 is increasing, so the normal CDF at log10(x) already is the probability and needs no
      // rescaling.
      double out = n.getCDF( Math.log10(x) );
      n = null;
      return out;
   }

   public double invCDF(double p){
      // Argument checking
      if (p <= 0)         return 0;
      else if (p >= 1)    return Double.POSITIVE_INFINITY;

      // p at or below 0 returns 0 and p at or above 1 returns +Infinity. Other p take the normal
      // quantile in log space, raised as a power of 10.
      NormalDist n = new NormalDist(meanOfLog, stdvOfLog);
      double out = n.invCDF(p);
      n = null;
      return Math.pow(10, out);
   }


}
