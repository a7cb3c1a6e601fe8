package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import rma.util.RMAIO;

//*****************************************************************************
/**
 * Normal probability distribution/density class.
 */
public class NormalDist extends AbstractContDist {
  /**
   * Lower bound for stdv: setStdv replaces any value at or below it with this bound.
   */
  private static final double MIN_STDV = 1.e-5;

  public static final String NAME = "Normal";

  private double mean;
  private double stdv;

  //---------------------------------------------------------------------------
  /**
   * Standard constructor. Default is Normal(0,1).
   */
  public NormalDist() {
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
  public NormalDist(final double mean, final double stdv) {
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
  public NormalDist(final double[] sampleData) {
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
  public NormalDist(final double[] sampleData, final FittingMethod fitting) {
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
    // For a normal distribution L2 = stdv / sqrt(pi). For example, L2 = 10 gives stdv ≈ 17.72.
    final double stDv = moments.getL2() * sqrtPi;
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
    // Zero and negative values become the bound. NaN fails the comparison and is stored, which the
    // failed fits above rely on.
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
    RMAIO.fout(fout, "NormalDistBegin");
    RMAIO.fout(fout, "Mean:" + Double.toString(getMean()));
    RMAIO.fout(fout, "Stdv:" + Double.toString(getStdv()));
    RMAIO.fout(fout, "NormalDistEnd");
  } // end write(BufferedWriter)

  //---------------------------------------------------------------------------
  /**
   * Get the value of a probability density function (PDF)
   * 
   * @param x
   *          the value of the random variable.
   * @return the probability density of of x
   */
  @Override
  public double getPDF(final double x) {
    // Exact normal density, with the constant being sqrt(2·pi). Because stdv is never below the
    // bound unless it is NaN, the divisor is never zero.
    final double sqrtTwoPi = 2.5066282746310007;
    return Math.exp(-(x - mean) * (x - mean) / (2. * stdv * stdv))
        / (sqrtTwoPi * stdv);
  } // end getPDF

  //---------------------------------------------------------------------------
  /**
   * Get the value of a cumulative distribution function (CDF)
   * 
   * @param x
   *          the value of the random variable.
   * @return the cumulative probability upto x.
   */
  @Override
  public double getCDF(final double x) {
    if (x == Double.POSITIVE_INFINITY) {
      return 1.;
    } else if (x == Double.NEGATIVE_INFINITY) {
      return 0.;
    } // end if

    // Uses erf(t) = P(1/2, t²) with t = (x - mean) / (stdv·sqrt 2). Squaring loses the sign, so
    // the side of the mean picks + or -. For example, x = mean + stdv gives 0.5·(1 + 0.6827) ≈
    // 0.8413.
    if (x >= mean) {
      return 0.5 * ( 1.
          + SpecialFunctions.regIncompleteGamma(0.5, (x - mean)
              * (x - mean) / (2. * stdv * stdv)) );
    } else {
      return 0.5 * ( 1.
          - SpecialFunctions.regIncompleteGamma(0.5, (x - mean)
              * (x - mean) / (2. * stdv * stdv)) );
    }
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
    // The limits return the infinite ends first, so the Newton inversion below is never asked for
    // p of 0 or 1.
    if (p <= 0.) {
      return Double.NEGATIVE_INFINITY;
    } else if (p >= 1.) {
      return Double.POSITIVE_INFINITY;
    } // end if
    final double dp = 1.e-8;
    return invCDFNewton(p, getMean(), dp, 100);
  } // end inverseCDF

  //--------------------------------------------------------------------------
  /**
   * Writes random probabilities and the matching inverse CDF values of a
   * normal, a triangular and a log-normal distribution to a text file.
   * 
   * @param args
   *          not used.
   */
  public static void main(String[] args) {
    // Writes 1000 lines of a uniform number followed by the normal, triangular and log-normal
    // inverse CDF values at that number.
    try {
      Random r = new Random();
      NormalDist normal = new NormalDist(300., 50.);
      TriangDist triang = new TriangDist(100., 300., 400.);
      LogNormalDist logNormal = new LogNormalDist(6., 2.);
      // Creates or truncates this file in the working directory.
      PrintWriter out = new PrintWriter("SampleData2014.txt", "UTF-8");
      for (int i = 0; i < 1000; ++i) {
        // nextDouble can return 0.0, for which the normal inverse CDF gives negative infinity.
        double rd = r.nextDouble();
        out.println(rd + " " + normal.invCDF(rd) + " " + triang.invCDF(rd) + " "
            + logNormal.invCDF(rd));
      } // end for
      out.close();
    } catch (FileNotFoundException | UnsupportedEncodingException e) {
      e.printStackTrace();
    } // end try//catch
  } // end main(String[])
} // end class NormalDist
