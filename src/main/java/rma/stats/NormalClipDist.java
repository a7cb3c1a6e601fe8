package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

//*****************************************************************************
/**
 * Normal clipped probability distribution/density class.
 */
public class NormalClipDist extends NormalDist implements ClipDist {

  // Keeps the clip values and clip probabilities consistent with the
  // underlying normal distribution.
  private ClipData clipData = new NormalClipData();

  /**
   * Each setter stores one side of a clip and derives the other from the unclipped normal, so
   * value and probability always agree. They use the mean and stdv at call time; later changes to
   * mean or stdv do not update stored clips.
   */
  private class NormalClipData extends ClipData {

    @Override
    public void setMinVal(final double minVal) {
      super.setMinVal(minVal);
      // The unclipped parent CDF is used here because this class's getCDF itself depends on the
      // clip data.
      super.setMinProb(NormalClipDist.super.getCDF(minVal));
    }

    @Override
    public void setMinProb(final double minProb) {
      super.setMinProb(minProb);
      // A fresh NormalDist carries no clip, so the inversion uses only the unclipped curve.
      super.setMinVal(new NormalDist(getMean(), getStdv()).invCDF(minProb));
    }

    @Override
    public void setMaxVal(final double maxVal) {
      super.setMaxVal(maxVal);
      super.setMaxProb(NormalClipDist.super.getCDF(maxVal));
    }

    @Override
    public void setMaxProb(final double maxProb) {
      super.setMaxProb(maxProb);
      super.setMaxVal(new NormalDist(getMean(), getStdv()).invCDF(maxProb));
    }
  }

  static final int DEFAULT_FLAG = 0;

  //---------------------------------------------------------------------------
  /**
   * Standard constructor. Default is Normal(0,1).
   */
  public NormalClipDist() {
    super();
  } // end standard constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor taking in parameters.
   * 
   * @param mean
   *          the mean of the underlying normal distribution.
   * @param stdv
   *          the stdv of the underlying normal distribution.
   */
  public NormalClipDist(final double mean, final double stdv) {
    super(mean, stdv);
  } // end standard constructor

  //---------------------------------------------------------------------------
  /**
   * @return the clipData
   */
  @Override
  public ClipData getClipData() {
    return clipData;
  }

  //---------------------------------------------------------------------------
  /**
   * Get the param names for the clipped values
   * 
   * @return the name of the parameters
   */
  @Override
  public String[] getClipParamNames() {
    if (getClipData() == null) {
      return new String[0];
    } else {
      return getClipData().getClipParamNames();
    } // end if
  } // end getParamNames

  //---------------------------------------------------------------------------
  /**
   * Get the parameter values for the clipped values
   * 
   * @return the param values
   */
  @Override
  public double[] getClipParamVals() {
    if (getClipData() == null) {
      return new double[0];
    } else {
      return getClipData().getClipParamVals();
    } // end if
  } // end getClipParamVals

  //---------------------------------------------------------------------------
  /**
   * @return a summary of the clipping.
   */
  @Override
  public String getSummaryClip(String format) {
    if (getClipData() == null) {
      return "";
    } else {
      return getClipData().getSummary(format);
    } // end if
  } // end getSummaryClip

  //---------------------------------------------------------------------------
  /**
   * Clones the distribution.
   * 
   */
  @Override
  public Object clone() {
    final NormalClipDist ret = (NormalClipDist) super.clone();
    // Needs a new inner instance bound to ret. One bound to this object would compute clip
    // probabilities from this object's mean and stdv, and sharing it would let clip edits leak
    // between copies.
    ret.clipData = ret.new NormalClipData();
    ret.clipData.copyFrom(clipData);
    return ret;
  } // end clone()

  //---------------------------------------------------------------------------
  /**
   * Read the ClipNormal distribution parameters
   */
  @Override
  public void read(BufferedReader bufferedReader) {
    try {
      String inStr = bufferedReader.readLine();
      while (inStr != null) {
        if (inStr.length() == 0) {
          inStr = bufferedReader.readLine();
          continue;
        }
        String type = RMAIO.getType(inStr, ":");
        String param = RMAIO.getParam(inStr, ":");
        if (type.equals("NormalClipDistEnd")) {
          return;
        } else if (type.equals("Mean")) {
          setMean(Double.parseDouble(param));
        } else if (type.equals("Stdv")) {
          setStdv(Double.parseDouble(param));
        } else if (type.equals("ClipDataBegin")) {
          // The begin line is consumed here, and clipData continues reading from the same reader.
          // Mean and Stdv come earlier in the file, so they are set first.
          clipData.read(bufferedReader);
        } // end if//else if//else if
        inStr = bufferedReader.readLine();
      } // end while ()
    } catch (IOException e) {
      System.out.println("Failed to read NormalClipDist Data.   " + e);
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
  public void write(BufferedWriter fout) {
    RMAIO.fout(fout, "NormalClipDistBegin");
    RMAIO.fout(fout, "Mean:" + Double.toString(getMean()));
    RMAIO.fout(fout, "Stdv:" + Double.toString(getStdv()));
    // Mean and Stdv are written before the clip block so they are in place before the clip data is
    // read back.
    this.clipData.write(fout);
    RMAIO.fout(fout, "NormalClipDistEnd");
  } // end write(BufferedWriter)

  //---------------------------------------------------------------------------
  /**
   * Get the value of a clipped probability density function (PDF)
   * 
   * @param flow
   *          the value of the random variable.
   * @return the clipped probability density of of flow
   */
  @Override
  public double getPDF(double flow) {
    // Outside the clip bounds the density is zero. Inside, it is scaled by 1 / (maxProb - minProb)
    // so it integrates to one. For example, minProb 0.1 and maxProb 0.9 scale the density by 1.25.
    if ( ( getClipData().hasMinClip() && flow < getClipData().getMinVal() )
        || ( getClipData().hasMaxClip() && flow > getClipData().getMaxVal() ) ) {
      return 0.;
    } // end if flow is out of bounds
    final double minProb = getClipData().hasMinClip() ? getClipData()
        .getMinProb() : 0.;
    final double maxProb = getClipData().hasMaxClip() ? getClipData()
        .getMaxProb() : 1.;
    // Equal min and max probabilities make this zero, and the result becomes infinite or NaN.
    final double norm = maxProb - minProb;
    return super.getPDF(flow) / norm;
  } // end getPDF

  //---------------------------------------------------------------------------
  /**
   * Get the value of a clipped cumulative distribution function (CDF)
   * 
   * @param flow
   *          the computation point.
   * @return the clipped cumulative probability upto flow.
   */
  @Override
  public double getCDF(double flow) {
    // Uses >= at the upper bound, so the CDF reaches exactly 1 at the max clip value.
    if ( getClipData().hasMinClip() && flow < getClipData().getMinVal() ) {
      return 0.;
    } else if ( getClipData().hasMaxClip() && flow >= getClipData().getMaxVal() ) {
      return 1.;
    } // end if flow is out of bounds
    final double minProb = getClipData().hasMinClip() ? getClipData()
        .getMinProb() : 0.;
    final double maxProb = getClipData().hasMaxClip() ? getClipData()
        .getMaxProb() : 1.;
    final double norm = maxProb - minProb;
    // Rescales the unclipped CDF to [0, 1] between the clips. For example, F = 0.5 with clips at
    // 0.1 and 0.9 gives (0.5 - 0.1) / 0.8 = 0.5.
    return ( super.getCDF(flow) - minProb ) / norm;
  } // end getCDF

  //---------------------------------------------------------------------------
  /**
   * Get the value of the clipped inverse cumulative distribution function (CDF)
   * 
   * @param p
   *          the value of the cumulative probability.
   * @return the random variable x for which p = CDF(x)
   */
  @Override
  public double invCDF(double p) {
    // Unclipped copy, so the inversion doesn't go through this class's clipped overrides.
    final NormalDist underlyingDist = new NormalDist(getMean(), getStdv());
    final double minProb = getClipData().hasMinClip() ? getClipData()
        .getMinProb() : 0.;
    final double maxProb = getClipData().hasMaxClip() ? getClipData()
        .getMaxProb() : 1.;
    final double norm = maxProb - minProb;
    // Maps p linearly into [minProb, maxProb], so p = 0 and p = 1 land on the clip values. p
    // itself is not range-checked here.
    return underlyingDist.invCDF(minProb + p * norm);
  } // end inverseCDF

} // end class NormalClipDist
