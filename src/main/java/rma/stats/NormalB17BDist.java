package rma.stats;

import hec.stats.StandardNormal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

//*****************************************************************************
/**
 * Normal probability distribution/density class whose CDF and inverse CDF are
 * evaluated with the standard normal deviate functions.
 */
public class NormalB17BDist extends AbstractContDist {
  /**
   * Lower bound for stdv: setStdv replaces any value at or below it with this bound, so zero and
   * negative inputs become 1e-5.
   */
  private static final double MIN_STDV = 1.e-5;

  public static final String NAME = "Normal";

  private double mean;
  private double stdv;

  //---------------------------------------------------------------------------
  /**
   * Standard constructor. Default is Normal(0,1).
   */
  public NormalB17BDist() {
    this(0., 1.);
  } // end standard constructor.

  //---------------------------------------------------------------------------
  /**
   * Constructor taking distribution parameters.
   * 
   * @param mean
   *          the mean of the distribution.
   * @param stdv
   *          the stdv of the distribution.
   */
  public NormalB17BDist(final double mean, final double stdv) {
    setMean(mean);
    setStdv(stdv);
  } // end standard constructor.

  //---------------------------------------------------------------------------
  /**
   * Constructor taking sample data.
   * 
   * @param sampleData
   *          the sampleData used to fit the distribution data.
   */
  public NormalB17BDist(final double[] sampleData) {
    fitSampleData(sampleData);
  } // end standard constructor.

  //---------------------------------------------------------------------------
  /**
   * Constructor taking sample data and method of fitting.
   * 
   * @param sampleData
   *          the sampleData used to fit the distribution data.
   * @param fitting
   *          the method used to fit the distribution.
   */
  public NormalB17BDist(final double[] sampleData,
      final FittingMethod fitting) {
    fitSampleData(sampleData, fitting);
  } // end standard constructor.

  //---------------------------------------------------------------------------
  /**
   * Set the parameters of the distribution via standard parameter fitting. A
   * fitted StDv < MIN_STDV will result in the distribution not being fitted.
   * 
   * @param moments
   *          The sample product moments
   * @return Result of the fit.
   */
  @Override
  public boolean fitSampleData(final ProductMoments moments) {
    // A spread below the bound marks the fit as failed by storing NaN for both parameters. A NaN
    // spread fails this comparison and is stored as given.
    if (moments.getStDv() < MIN_STDV) {
      setMean(Double.NaN);
      setStdv(Double.NaN);
      return false;
    }
    setMean(moments.getMean());
    setStdv(moments.getStDv());
    return true;
  } // end fitSampleData(ProductMoments)

  //---------------------------------------------------------------------------
  /**
   * Set the parameters of the distribution via linear moment fitting. A
   * fitted StDv < MIN_STDV will result in the distribution not being fitted.
   * 
   * @param moments
   *          The sample linear moments
   * @return Result of the fit.
   */
  @Override
  public boolean fitSampleData(final LinearMoments moments) {
    final double sqrtPi = 1.772453850905516;
    // For a normal distribution the second L-moment is stdv / sqrt(pi), so stdv = L2 * sqrt(pi).
    // For example, L2 = 10 gives stdv ≈ 17.72.
    double stDv = moments.getL2() * sqrtPi;
    if (stDv < MIN_STDV) {
      setMean(Double.NaN);
      setStdv(Double.NaN);
      return false;
    }
    setMean(moments.getL1());
    setStdv(stDv);
    return true;
  } // end fitSampleData(LinearMoments)

  //---------------------------------------------------------------------------
  /**
   * Set the mean.
   * 
   * @param value
   *          the mean of the distribution.
   */
  public void setMean(final double value) {
    mean = value;
  } // end setMean(double)

  //---------------------------------------------------------------------------
  /**
   * Get the mean.
   * 
   * @return the mean.
   */
  public double getMean() {
    return mean;
  } // end getMean()

  //---------------------------------------------------------------------------
  /**
   * Set the stdv of the distribution.
   * 
   * @param value
   *          the stdv.
   */
  public void setStdv(final double value) {
    // NaN fails this comparison, which is how the failed fits above can store NaN instead of the
    // bound.
    if (value <= MIN_STDV) {
      stdv = MIN_STDV;
    } else {
      stdv = value;
    }
  } // end setStdv(double)

  //---------------------------------------------------------------------------
  /**
   * Get the stdv of the distribution.
   * 
   * @return the stdv.
   */
  public double getStdv() {
    return stdv;
  } // end getStdv()

  //---------------------------------------------------------------------------
  /**
   * Get the type of distribution, the family to which it belongs.
   * 
   * @return the type of distribution
   */
  @Override
  public String getType() {
    return NAME;
  } // end getType

  //---------------------------------------------------------------------------
  /**
   * Get the name of the parameters of the distribution
   * 
   * @return the name of the parameters
   */
  @Override
  public String[] getParamNames() {
    // The display name "StDv" differs in case from the "Stdv" key used by read and write.
    final String[] retStr = { "Mean", "StDv" };
    return retStr;
  } // end getParamNames

  //---------------------------------------------------------------------------
  /**
   * Get the values of the parameters of the distribution
   * 
   * @return the values of the parameters
   */
  @Override
  public double[] getParamVals() {
    final double[] retDbls = { getMean(), getStdv() };
    return retDbls;
  } // end getParamVals

  //---------------------------------------------------------------------------
  /**
   * Clones the distribution.
   * 
   */
  @Override
  public Object clone() {
    return super.clone();
  } // end clone()

  //---------------------------------------------------------------------------
  /**
   * Read the distribution.
   * 
   * @param bufferedReader
   *          an opened BufferedReader.
   */
  @Override
  public void read(final BufferedReader bufferedReader) {
    // Reads lines until "NormalDistEnd" or end of stream. Blank lines and unknown keys, including
    // a "NormalDistBegin" line, are skipped. Only IOException is caught, so a malformed number
    // throws out of this method.
    try {
      String inStr = bufferedReader.readLine();
      while (inStr != null) {
        if (inStr.length() == 0) {
          inStr = bufferedReader.readLine();
          continue;
        }
        final String type = RMAIO.getType(inStr, ":");
        final String param = RMAIO.getParam(inStr, ":");
        if (type.equals("NormalDistEnd")) {
          return;
        } else if (type.equals("Mean")) {
          setMean(Double.parseDouble(param));
        } else if (type.equals("Stdv")) {
          // A stdv read from file passes through the same lower bound as any other.
          setStdv(Double.parseDouble(param));
        } // end if//elseif
        inStr = bufferedReader.readLine();
      } // end while ()
    } catch (final IOException e) {
      System.out.println("Failed to read NormalDist Data.   " + e);
      e.printStackTrace();
    } // end try//catch
  } // end read(BufferedReader)

  //---------------------------------------------------------------------------
  /**
   * Write the distribution.
   * 
   * @param fout
   *          an opened BufferedWriter.
   */
  @Override
  public void write(final BufferedWriter fout) {
    // The keys written here must match those that read recognises, or the values are silently
    // skipped on reload.
    RMAIO.fout(fout, "NormalDistBegin");
    RMAIO.fout(fout, "Mean:" + Double.toString(getMean()));
    RMAIO.fout(fout, "Stdv:" + Double.toString(getStdv()));
    RMAIO.fout(fout, "NormalDistEnd");
  } // end write(BufferedWriter)

  //---------------------------------------------------------------------------
  /**
   * Get the value of a probability density function (PDF)
   * 
   * @param flow
   *          the value of the random variable.
   * @return the probability density of of flow
   */
  @Override
  public double getPDF(final double flow) {
    // Central difference of the CDF over a width of stdv * 1e-5 centred on flow. For example, stdv
    // = 50 gives a width of 5e-4, evaluated at flow ± 2.5e-4. The result is only as accurate as
    // the CDF difference over that small width.
    final double dx = 1.e-5;
    final double flowLess = flow - getStdv() * 0.5 * dx;
    final double flowGreater = flow + getStdv() * 0.5 * dx;
    return ( getCDF(flowGreater) - getCDF(flowLess) ) / (getStdv() * dx);
  } // end getPDF

  //---------------------------------------------------------------------------
  /**
   * Get the value of a cumulative distribution function (CDF)
   * 
   * @param flow
   *          the upper limit of the integral.
   * @return the cumulative probability upto flow.
   */
  @Override
  public double getCDF(final double flow) {
    if (flow == Double.POSITIVE_INFINITY) {
      return 1.;
    } else if (flow == Double.NEGATIVE_INFINITY) {
      return 0.;
    } // end if

    // getDistribution is used here as the exceedance probability of the standard deviate, so the
    // CDF is one minus it.
    return 1. - StandardNormal.getDistribution(( flow - getMean() ) / getStdv());
  } // end getCDF

  //---------------------------------------------------------------------------
  /**
   * Get the value of the inverse cumulative distribution function (CDF)
   * 
   * @param p
   *          the value of the cumulative probability.
   * @return the random variable x for which p = CDF(x)
   */
  @Override
  public double invCDF(final double p) {
    // The limits 0 and 1 map to the infinite ends before getDeviate is called, so it never
    // receives 1 or 0.
    if (p <= 0.) {
      return Double.NEGATIVE_INFINITY;
    } else if (p >= 1.) {
      return Double.POSITIVE_INFINITY;
    } // end if
    // The deviate is taken for the exceedance probability 1 - p, consistent with getCDF.
    return getMean() + getStdv() * StandardNormal.getDeviate(1. - p);
  } // end inverseCDF

  //---------------------------------------------------------------------------
  /**
   * Get a confidence limit value for the cumulative probability p at
   * confidence level q for a sample of size n.
   * 
   * @param p
   *          the value of the cumulative probability.
   * @param q
   *          the value of the confidence limit
   * @param n
   *          the sample size
   * @return the random variable xi for which F(xi>P) = Q where F is the CCDF.
   */
  public double getConfidenceLimitInvCDF(final double p, final double q,
      final int n) {
    // Confidence limit on the p quantile as mean + stdv * xi, with xi = (yP ± sqrt(yP² - a·b)) /
    // a, a = 1 - yC²/(2(n-1)) and b = yP² - yC²/n. For example, yP = 1, yC = 2 and n = 11 give a =
    // 0.8, b ≈ 0.636 and xi ≈ 2.126. With yC = 0, xi equals yP and the plain quantile is returned.
    final double yP = StandardNormal.getDeviate(1. - p);
    final double yC = StandardNormal.getDeviate(1. - q);
    // n must exceed one. At n = 1 the divisor is zero and a becomes infinite or NaN.
    final double a = 1. - yC * yC / (2. * n - 2.);

    final double firstSqrt = yP * yP - yC * yC / n;
    final double upperEval = yP * yP - a * firstSqrt;
    final double sqrtEval = Math.sqrt(upperEval);
    // The sign of yC chooses the root. A negative value under the square root yields NaN.
    final double xi = ( yP + Math.signum(yC) * sqrtEval ) / a;
    return getMean() + getStdv() * xi;
  } // end getConfidenceLimitInvCDF()

  //---------------------------------------------------------------------------
  /**
   * Get a confidence limit value for the cumulative probability P associated
   * with the Xp quantile at confidence level q for a sample of size n.
   * 
   * @param Xp
   *          the value of the random variable.
   * @param q
   *          the value of the confidence limit.
   * @param n
   *          the sample size
   * @return the probability p for which confidence limit q exceeds P(xi>Xp).
   */
  public double getConfidenceLimitCDF(final double Xp, final double q,
      final int n) {
    // Inverse of getConfidenceLimitInvCDF for the same q and n: it solves for yP = xig - sign(yC)
    // * sqrt((1 - a)·xig² + yC²/n). For example, xig ≈ 2.126, yC = 2 and n = 11 give c ≈ 1.0,
    // recovering yP = 1 from the example above.
    final double xig = ( Xp - getMean() ) / getStdv();
    final double yC = StandardNormal.getDeviate(1. - q);
    final double a = 1. - yC * yC / (2. * n - 2.);

    // This stays non-negative whenever a ≤ 1, which holds for n > 1.
    final double upperEval = (1. - a) * (xig * xig) + yC * yC / n;
    final double sqrtEval = Math.sqrt(upperEval);
    final double c = xig - Math.signum(yC) * sqrtEval;
    return 1. - StandardNormal.getDistribution(c);
  } // end getConfidenceLimitCDF()

} // end class NormalB17BDist
