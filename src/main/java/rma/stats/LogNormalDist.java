/*
 * Models a log-normal distribution through the mean and standard deviation of ln x. PDF, CDF and
 * inverse CDF are computed by a NormalDist with those two parameters, evaluated at ln x. The
 * parameters can be set directly (parametrization 1) or from the arithmetic mean and standard
 * deviation (parametrization 2); setParams2 converts these to the log parameters and getParams2
 * converts back. Fitting by product or linear moments stores the log parameters, or NaN for both
 * on unusable data. read and write exchange a block of type:value lines through RMAIO.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

/**
 * Log-normal distribution: the natural logarithm of the variable is normal
 * with mean meanOfLn and standard deviation stdvOfLn.
 */
public class LogNormalDist extends AbstractContDist implements MultiParametrizadDist{

   private double meanOfLn;
   private double stdvOfLn;

   /**
    * Stays null until setParametrizationName receives one of the two known names; the constructors
    * and both fitSampleData methods set it to the logarithmic one.
    */
   private String parametrizationName;


///////// MultiParametrizadDist Interface //////////

   public void setParametrizationName(String param){
      if (LOGARITHMIC_PARAM.equals(param) || LINEAR_PARAM.equals(param)){
         this.parametrizationName = param;
      }
   }

   public String getParametrizationName(){
      return parametrizationName;
   }

   public void setParams1(double[] params1){
      if (params1 == null || params1.length < 2)
         return;

      setMeanOfLn(params1[0]);
      setStdvOfLn(params1[1]);
   }

   public double[] getParams1(){
      return new double[]{getMeanOfLn(), getStdvOfLn()};
   }

   public String[] getParamNames1(){
      return new String[]{"MeanLn", "StDvLn"};
   }

   public void setParams2(double[] params2){
      if (params2 == null || params2.length < 2)
         return;

      double aritMean = params2[0];
      double aritStdv = params2[1];

      // ln of the mean minus half of ln(1 + s²/m²); for instance mean 1 and StDv 1 give s²+m² = 2,
      // so meanLn = 0 - 0.5·ln 2 ≈ -0.347 and stdvLn = sqrt(ln 2) ≈ 0.833.
      setMeanOfLn(2 * Math.log(aritMean) - 0.5 * Math.log(aritStdv*aritStdv + aritMean*aritMean));
      setStdvOfLn(Math.sqrt(Math.log(aritStdv*aritStdv + aritMean*aritMean) - 2*Math.log(aritMean)));
   }

   public double[] getParams2(){
      double meanLn = getMeanOfLn();
      double stdvLn = getStdvOfLn();

      // Inverse of setParams2: meanLn ≈ -0.347 and stdvLn ≈ 0.833 give exp(0) = 1 and
      // 1·sqrt(exp(ln 2) - 1) = 1.
      double aritMean = Math.exp(meanLn + stdvLn*stdvLn*0.5);
      double aritStdv = aritMean * Math.sqrt(Math.exp(stdvLn*stdvLn) - 1);

      return new double[]{aritMean, aritStdv};
   }

   public String[] getParamNames2(){
      return new String[]{"Mean", "StDv"};
   }

//////// PUBLIC CONSTRUCTORS /////////////////

   public LogNormalDist(){
      this(0, 1);
   }

   public LogNormalDist(double meanLn, double stdvLn){
      setParametrizationName(LOGARITHMIC_PARAM);
      setMeanOfLn(meanLn);
      setStdvOfLn(stdvLn);
   }

   public LogNormalDist(double[] data){
      fitSampleData(data);
   }

   public LogNormalDist(double[] data, FittingMethod fittingMethod){
      fitSampleData(data, fittingMethod);
   }

///////////////// FITTING ////////////////////

   // Method of moments: the arithmetic mean and standard deviation of the data
   public boolean fitSampleData(ProductMoments productMoments){
      setParametrizationName(LOGARITHMIC_PARAM);
      // A non-positive mean would make the logarithms in setParams2 undefined, and a spread below
      // 1e-5 is treated as no spread; both leave NaN parameters and return false.
      if (productMoments.getMean() <= 0 || productMoments.getStDv() < 1.e-5){
         setMeanOfLn(Double.NaN);
         setStdvOfLn(Double.NaN);
         return false;
      }
      setParams2(new double[]{productMoments.getMean(), productMoments.getStDv()});
      return true;
   }

   // L1 = exp(meanLn + stdvLn^2/2), L2/L1 = erf(stdvLn/2)
   public boolean fitSampleData(LinearMoments linearMoments){
      setParametrizationName(LOGARITHMIC_PARAM);
      double ratio = linearMoments.getL2() / linearMoments.getL1();
      // Written as a negation so that a NaN ratio fails as well; the ratio must lie in [1e-5, 1)
      // for the inverse CDF below to be finite and positive.
      if (linearMoments.getL1() <= 0 || !(ratio >= 1.e-5 && ratio < 1)){
         setMeanOfLn(Double.NaN);
         setStdvOfLn(Double.NaN);
         return false;
      }
      // Solves L2/L1 = erf(stdvLn/2) through erf(z) = 2Φ(z√2) - 1, giving stdvLn = √2·Φ⁻¹((1 +
      // ratio)/2); for ratio 0.5, Φ⁻¹(0.75) ≈ 0.674 and stdvLn ≈ 0.954.
      double stdvLn = Math.sqrt(2.0) * new NormalDist().invCDF(0.5 * (1 + ratio));
      setMeanOfLn(Math.log(linearMoments.getL1()) - 0.5 * stdvLn * stdvLn);
      setStdvOfLn(stdvLn);
      return true;
   }

///////////// PUBLIC ACCESSORS //////////////////

   public void setMeanOfLn(double mean){
      meanOfLn = mean;
   }

   public double getMeanOfLn(){
      return meanOfLn;
   }

   public void setStdvOfLn(double stdv){
      // Negative values are clamped to 0; NaN fails the comparison and is stored as it is.
      if (stdv <= 0)
         stdv = 0;

      stdvOfLn = stdv;
   }

   public double getStdvOfLn(){
      return stdvOfLn;
   }

   public String getType(){
      return "LogNormal";
   }

   public String[] getParamNames(){
      return new String[]{"MeanLn", "StDvLn"};
   }

   public double[] getParamVals(){
      return new double[]{getMeanOfLn(), getStdvOfLn()};
   }

   public Object clone(){
      return super.clone();
   }

////////////////////// I/O /////////////////////////////

   public void read(BufferedReader in){
      // Reads from the reader's current position until a LogNormalDistEnd line or the end of
      // input, skipping empty lines and ignoring any other type, such as LogNormalDistBegin.
      try{
         String line = in.readLine();
         while (line != null){
            if (line.length() == 0){
               line = in.readLine();
               continue;
            }

            String type = RMAIO.getType(line, ":");
            String param = RMAIO.getParam(line, ":");

            if (type.equals("LogNormalDistEnd"))
               return;
            else if (type.equals("MeanOfLn"))
               setMeanOfLn(Double.parseDouble(param));
            else if (type.equals("StdvOfLn"))
               setStdvOfLn(Double.parseDouble(param));
            else if (type.equals("Parametrization"))
               setParametrizationName(param);
            line = in.readLine();
         }
      }
      catch(IOException e){
         System.out.println("Failed to read LogNormalDist Data.   " + e);
         e.printStackTrace();
      }
   }

   public void write(BufferedWriter out){
      RMAIO.fout(out, "LogNormalDistBegin");
      RMAIO.fout(out, "MeanOfLn:" + Double.toString(getMeanOfLn()));
      RMAIO.fout(out, "StdvOfLn:" + Double.toString(getStdvOfLn()));
      RMAIO.fout(out, "Parametrization:" + getParametrizationName());
      RMAIO.fout(out, "LogNormalDistEnd");
   }

//////////////////// CONTINUOUS DISTRIBUTION METHODS //////////////////

   public double getPDF(double x){
      // No density at or below zero; for x > 0 the normal density of ln x is divided by x, the
      // derivative of ln x.
      if (x <= 0)
         return 0.0;
      return new NormalDist(meanOfLn, stdvOfLn).getPDF(Math.log(x)) / x;
   }

   public double getCDF(double x){
      if (x <= 0)
         return 0.0;
      return new NormalDist(meanOfLn, stdvOfLn).getCDF(Math.log(x));
   }

   public double invCDF(double p){
      // Probabilities at or below 0 map to 0, the lower end of the support, and at or above 1 to
      // infinity, before the normal inverse is taken.
      if (p <= 0)         return 0;
      else if (p >= 1)    return Double.POSITIVE_INFINITY;

      return Math.exp(new NormalDist(meanOfLn, stdvOfLn).invCDF(p));
   }
}
