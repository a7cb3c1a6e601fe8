/*
 * Extends the triangular distribution with optional lower and upper clipping. Outside the clip
 * values the density is zero. Inside them, the parent's results are rescaled so the retained piece
 * still carries all the probability. An inner ClipData subclass stores each bound both as a value
 * and as the unclipped cumulative probability at that value, filling in whichever half was not
 * given. getPDF, getCDF and invCDF all read those stored probabilities from the one clip object,
 * and read and write persist the three triangle parameters followed by a nested clip block.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

// ************************************************************************
// Class TriangClipDist --- models a three-parameter triangular distribution data model w/optional clipping support.
// ************************************************************************

public class TriangClipDist extends TriangDist implements ClipDist
// ------------------------------------------------------------------------
{  
//------------------------------------------------------------------------------
// TriangClipDist constructors follow.
//------------------------------------------------------------------------------  
  public TriangClipDist()
  {
    super();
  }

  /**
   * Parameters pass through the parent constructor, which pulls left or right in to the peak when
   * they are out of order.
   */
  public TriangClipDist(double left, double peak, double right)
  {
    super(left, peak, right);
  }

//------------------------------------------------------------------------------
// Data access methods and data access objects.
//------------------------------------------------------------------------------  
  // Keeps the clip values and their probabilities in step with the unclipped distribution.
  private ClipData clipData = new TriangClipData();

  /**
   * Setting either half of a bound derives the other from the unclipped triangle, so value and
   * probability agree. Example for left 0, peak 1, right 2: setMinVal(0.5) stores probability 0.25
   * / 1 / 2 = 0.125, and setMinProb(0.125) gives back 0.5.
   */
  private class TriangClipData extends ClipData {
    public void setMinVal(double minVal)
    {
      super.setMinVal(minVal);
      // TriangClipDist.super reaches the parent's getCDF, which ignores the clip; this class's own
      // getCDF would rescale by the clip being changed.
      super.setMinProb(TriangClipDist.super.getCDF(minVal));
    }
    public void setMinProb(double minProb)
    {
      super.setMinProb(minProb);
      // A fresh unclipped triangle is inverted because this object's invCDF maps through the
      // current clip probabilities; its constructor pulls out-of-order parameters in to the peak.
      super.setMinVal((new TriangDist(getLeft(), getPeak(), getRight())).invCDF(minProb));
    }
    public void setMaxVal(double maxVal)
    {
      super.setMaxVal(maxVal);
      super.setMaxProb(TriangClipDist.super.getCDF(maxVal));
    }
    public void setMaxProb(double maxProb)
    {
      super.setMaxProb(maxProb);
      super.setMaxVal((new TriangDist(getLeft(), getPeak(), getRight())).invCDF(maxProb));
    }  
  }
  
  /**
   * Returns the live clip object, so calls on it change this distribution. Its probabilities are
   * computed when a bound is set and are not recomputed if Left, Peak or Right change afterwards.
   */
  public ClipData getClipData()
  {
    return clipData;
  }
  
  public String[] getClipParamNames()
  {
    // A null clip object yields empty results rather than an exception.
    if (getClipData() == null) return new String[0];
    return getClipData().getClipParamNames();
  }
  
  public double[] getClipParamVals()
  {
    if (getClipData() == null) return new double[0];
    return getClipData().getClipParamVals();
  }
  
  public String getSummaryClip(String format)
  {
    if (getClipData() == null) return "";
    return getClipData().getSummary(format);
  }
  
//------------------------------------------------------------------------------
// Clone method for making a duplicate of this object.
//------------------------------------------------------------------------------  
  public Object clone()
  {
    TriangClipDist retVal = (TriangClipDist)super.clone();
    // The copy gets a new inner object bound to itself, so its setters compute probabilities from
    // its own parameters and later clip edits on either object stay separate.
    retVal.clipData = retVal.new TriangClipData();
    retVal.clipData.copyFrom(clipData);
    return retVal;
  }  

//------------------------------------------------------------------------------
// Read/write.
//------------------------------------------------------------------------------  
  public void read(BufferedReader fp) {
    try {
      String szLine = fp.readLine();
      while (szLine != null) {
        if (szLine.length() == 0) {
          szLine = fp.readLine();
          continue;
        } else {
          String itemtype = RMAIO.getType(szLine, ":");
          String itemdata = RMAIO.getParam(szLine, ":");
          // Reads key:value lines until TriangClipDistEnd or end of stream, skipping blanks and
          // ignoring unknown keys such as the begin marker; on ClipDataBegin the same reader is
          // handed to the clip object for its own block.
          if (itemtype.equals("TriangClipDistEnd"))
            return;
          else if (itemtype.equals("Left"))
             setLeft(Double.parseDouble(itemdata));
          else if (itemtype.equals("Peak"))
             setPeak(Double.parseDouble(itemdata));
          else if (itemtype.equals("Right"))
            setRight(Double.parseDouble(itemdata));
          else if (itemtype.equals("ClipDataBegin"))
            clipData.read(fp);
        }
        szLine = fp.readLine();
      }
    } catch (IOException e) {
      // On an I/O error the message and trace are printed and the fields keep what was read so
      // far; a malformed number throws NumberFormatException, which is not caught here.
      System.out.println("Failed to read TriangClipDist Data." + "   " + e);
      e.printStackTrace();
    }
  }
  public void write(BufferedWriter fp) {
    RMAIO.fout(fp, "TriangClipDistBegin");
    RMAIO.fout(fp, "Left:" + Double.toString(getLeft()));
    RMAIO.fout(fp, "Peak:" + Double.toString(getPeak()));
    RMAIO.fout(fp, "Right:" + Double.toString(getRight()));
    // The triangle parameters are written before the clip block, so they are already set when the
    // clip block is read back.
    clipData.write(fp);
    RMAIO.fout(fp, "TriangClipDistEnd");
  }

//------------------------------------------------------------------------------
// Probabilistic mmethods follow.
//------------------------------------------------------------------------------
  public double getPDF(double x)
  {
    // The comparisons are strict, so the clip values themselves fall through to the rescaled
    // branch.
    if ((getClipData().hasMinClip() && x < getClipData().getMinVal()) ||
        (getClipData().hasMaxClip() && x > getClipData().getMaxVal())) return 0.0;
    
    // Inactive bounds count as probabilities 0 and 1, so with no clip the divisor is 1 and the
    // parent density comes back unchanged.
    double dMinProb = getClipData().hasMinClip() ? getClipData().getMinProb() : 0.0;
    double dMaxProb = getClipData().hasMaxClip() ? getClipData().getMaxProb() : 1.0;
    
    double dProb = super.getPDF(x);
    
    // Dividing by the retained probability renormalises. Example: left 0, peak 1, right 2 with
    // only a min clip at 0.5 (probability 0.125): at x = 1 the parent gives 1, so the result is 1
    // / 0.875 ≈ 1.143. Equal min and max probabilities make the divisor zero.
    dProb /= (dMaxProb - dMinProb);
    
    return dProb;
  }
 
  public double getCDF(double x)
  { 
    if (getClipData().hasMinClip() && x < getClipData().getMinVal()) return 0.0;
    // Using >= gives the max clip value itself cumulative probability 1.
    if (getClipData().hasMaxClip() && x >= getClipData().getMaxVal()) return 1.0;
    
    double dMinProb = getClipData().hasMinClip() ? getClipData().getMinProb() : 0.0;
    double dMaxProb = getClipData().hasMaxClip() ? getClipData().getMaxProb() : 1.0;
    
    double dCDF = super.getCDF(x);
    
    // Example with the same triangle and clip: the parent gives 0.5 at x = 1, so (0.5 − 0.125) /
    // 0.875 ≈ 0.429.
    dCDF = (dCDF - dMinProb) / (dMaxProb - dMinProb);
    
    return dCDF;
  }
 
  public double invCDF(double p)
  {
    // Inversion goes through a fresh unclipped triangle built from the current parameters, whose
    // constructor pulls out-of-order ends in to the peak.
    TriangDist triangDist = new TriangDist(getLeft(), getPeak(), getRight());
    
    double dMinProb = getClipData().hasMinClip() ? getClipData().getMinProb() : 0.0;
    double dMaxProb = getClipData().hasMaxClip() ? getClipData().getMaxProb() : 1.0;
    
    // p is mapped linearly into the retained probability range, then inverted. Example: p = 0 with
    // min probability 0.125 gives 0.125, which the triangle above inverts to 0.5, the min clip
    // value; p = 1 with no max clip maps to 1 and the right end.
    double dProb = dMinProb + p * (dMaxProb - dMinProb); 
    
    return triangDist.invCDF(dProb);
  }
  
//------------------------------------------------------------------------------
// Constant(s) ...
//------------------------------------------------------------------------------  
  static final int DEFAULT_MODE = 0;
  
// ----------------------------------------------------------------------
}
