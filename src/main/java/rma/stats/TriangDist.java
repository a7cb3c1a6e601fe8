/*
 * Models a triangular distribution given by its left end, peak and right end, with density,
 * cumulative probability and inverse cumulative probability in closed form. Parameters come from
 * the three-argument constructor, the setters, fitting from product moments or L-moments, or a
 * key:value text block that read accepts and write produces. Both fits set NaN parameters and
 * return false when the spread measure is not positive. The three-argument constructor keeps left
 * ≤ peak ≤ right by moving an end in to the peak, while the setters store values as given.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

// ************************************************************************
// Class TriangDist --- models a three-parameter triangular distribution data model.
// ************************************************************************

public class TriangDist extends AbstractContDist
// ------------------------------------------------------------------------
{  
//------------------------------------------------------------------------------
// TriangDist constructors follow.
//------------------------------------------------------------------------------  
  public TriangDist()
  {
    // The default is a symmetric triangle on [-1, 1] peaking at 0.
    this(-1.0, 0.0, 1.0);
  }

  public TriangDist(double left, double peak, double right)
  {
    // Out-of-order input is pulled in to the peak rather than rejected: (3, 1, 2) becomes left 1,
    // peak 1, right 2, and (3, 1, 0) collapses to (1, 1, 1).
    if (left > peak) { 
      left = peak; 
    } 
    if (peak > right) {
      right = peak;
    }
    
    this.left = left;
    this.peak = peak;
    this.right = right;
  }
  
  public TriangDist(double[] sampleData)
  {
    // No ordering check runs on this path; the parameters are whatever the inherited fitSampleData
    // leaves, and 0.0 if it sets none.
    fitSampleData(sampleData);
  }
  
  public TriangDist(double[] sampleData, FittingMethod fittingMethod)
  {
    fitSampleData(sampleData, fittingMethod);
  }

//------------------------------------------------------------------------------
// Fitting method(s) follow.
//------------------------------------------------------------------------------  
  public boolean fitSampleData(ProductMoments productMoments)
  {
    double dSqrt2 = Math.sqrt(2.0);
    double dSqrt3 = Math.sqrt(3.0);
    
    // A zero or negative standard deviation cannot give a triangle, so all three parameters become
    // NaN and false is returned.
    if (productMoments.getStDv() <= 0.0) {
      setLeft(Double.NaN);
      setPeak(Double.NaN);
      setRight(Double.NaN);
      return false;
    }
    
    double dX, dY, dPhi, dDelta;
    // The skewness is scaled by −5 and paired with dY so that (dX, dY) lies on a circle of radius
    // √8; a skewness beyond ±2√2/5, about ±0.566, is pinned to the end of that circle with dY
    // zero.
    dX = -5.0 * productMoments.getSkew();
    if (8.0 - dX * dX >= 0.0) dY = Math.sqrt(8.0 - dX * dX);
    else { dX = Math.signum(dX) * 2.0 * dSqrt2;
           dY = 0.0;
    }
        
    // dPhi lies in [0, π]; a third of it feeds the cosine and sine that place the ends and peak
    // around the mean, and dY is reused to hold √3 times that sine.
    dPhi = Math.atan2(dY, dX);
    
    dDelta = Math.cos(dPhi / 3.0);
    dY = dSqrt3 * Math.sin(dPhi / 3.0);
    
    // Example with skewness 0: dPhi = π/2, dDelta = √3/2 and dY = √3/2, giving left = mean −
    // √6·sd, peak = mean and right = mean + √6·sd, a symmetric triangle whose variance (√6·sd)² /
    // 6 equals sd².
    setLeft(productMoments.getMean() - 2.0 * dSqrt2 * productMoments.getStDv() * dDelta);
    setPeak(productMoments.getMean() + dSqrt2 * productMoments.getStDv() * (dDelta - dY));
    setRight(productMoments.getMean() + dSqrt2 * productMoments.getStDv() * (dDelta + dY));
    
    return true;
  }
  
  public boolean fitSampleData(LinearMoments linearMoments)
  {
    double dSqrt3 = Math.sqrt(3.0);
    
    // The same NaN-and-false result applies when L2 is not positive.
    if (linearMoments.getL2() <= 0.0) {
      setLeft(Double.NaN);
      setPeak(Double.NaN);
      setRight(Double.NaN);
      return false;
    }
    
    // T3 is scaled by −7 and clamped to [−1, 1], so any T3 beyond ±1/7 is treated as ±1/7.
    double dT3 = Math.min(Math.max(-7.0 * linearMoments.getT3(), -1.0), 1.0);
    
    double dPhi = Math.atan2(Math.sqrt(970299.0 - 968598.0 * (dT3 * dT3) - 1701.0 * ((dT3 * dT3) * (dT3 * dT3))), dT3 * (dT3 * dT3 + 999));
    double dDelta = Math.cos(dPhi / 3.0);
    double dY = Math.sin(dPhi / 3.0);
    
    // dK is the peak's position as a fraction of the width and dAlpha is the width: from the
    // setters below, peak − left = dAlpha·dK and right − left = dAlpha.
    double dK = (9.0 - dT3 + Math.sqrt(dT3 * dT3 + 99.0) * (dDelta - dSqrt3 * dY)) / 18.0;
    double dAlpha = 15.0 * linearMoments.getL2() / (dK * dK - dK + 2.0);
    
    // Example with T3 = 0: dPhi = π/2, dDelta = √3/2 and dY = 1/2, so dK = 0.5 and dAlpha = 15·L2
    // / 1.75 ≈ 8.571·L2, giving a symmetric triangle on L1 ± 4.286·L2 peaking at L1.
    setLeft(linearMoments.getL1() - dAlpha * (1.0 + dK) / 3.0);
    setPeak(linearMoments.getL1() - dAlpha * (1.0 - 2.0 * dK)/ 3.0);
    setRight(linearMoments.getL1() + dAlpha * (2.0 - dK) / 3.0);
    
    return true;
  }

  
//------------------------------------------------------------------------------
// Data access methods.
//------------------------------------------------------------------------------
  private double left;
  
  /**
   * The setters skip the constructor's ordering check and do not touch clip probabilities held by
   * a clipping subclass.
   */
  public void setLeft(double left)
  {
    this.left = left;
  }
  
  public double getLeft()
  {
    return left;
  }
  private double peak;
  public void setPeak(double peak)
  {
    this.peak = peak;
  }
  
  public double getPeak()
  {
    return peak;
  }
  
  private double right;
  public void setRight(double right)
  {
    this.right = right;
  }
  
  public double getRight()
  {
    return right;
  }
  
  public String getType()
  {
    return "Triangular";
  }
  
  public String[] getParamNames()
  {
   // Names and values share one order, so entries at the same index belong together.
   return new String[]{"Left","Peak","Right"};
  }
  
  public double[] getParamVals()
  {
    return new double[]{getLeft(), getPeak(), getRight()};
  }
  
//------------------------------------------------------------------------------
// Clone method for making a duplicate of this object.
//------------------------------------------------------------------------------  
  public Object clone()
  {
    // Only primitive double fields are declared here, so nothing further needs copying in this
    // class.
    return super.clone();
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
          // Reads key:value lines until TriangDistEnd or end of stream; blank lines are skipped
          // and other keys, such as the TriangDistBegin line from write, are ignored. Values go
          // through the setters, so no ordering check applies.
          if (itemtype.equals("TriangDistEnd"))
            return;
          else if (itemtype.equals("Left"))
           setLeft(Double.parseDouble(itemdata));
          else if (itemtype.equals("Peak"))
           setPeak(Double.parseDouble(itemdata));
          else if (itemtype.equals("Right"))
           setRight(Double.parseDouble(itemdata));
        }
        szLine = fp.readLine();
      }
    } catch (IOException e) {
      // On an I/O error the message and trace are printed and the fields keep what was read so
      // far; a malformed number's NumberFormatException is not caught.
      System.out.println("Failed to read TriangDist Data." + "   " + e);
      e.printStackTrace();
    }
  }
  public void write(BufferedWriter fp) {
    RMAIO.fout(fp, "TriangDistBegin");
    RMAIO.fout(fp, "Left:" + Double.toString(getLeft()));
    RMAIO.fout(fp, "Peak:" + Double.toString(getPeak()));
    RMAIO.fout(fp, "Right:" + Double.toString(getRight()));
    RMAIO.fout(fp, "TriangDistEnd");
  }

//------------------------------------------------------------------------------
// Probabilistic mmethods follow.
//------------------------------------------------------------------------------
  public double getPDF(double x)
  {
    // Density is zero at and beyond both ends, which also covers a zero-width triangle.
    if (x <= left) return 0.0;
    if (x >= right) return 0.0;
    
    // A rising line up to the peak and a falling one after it, both reaching 2 / (right − left) at
    // the peak. Example left 0, peak 1, right 2: x = 0.5 gives 2·0.5 / 1 / 2 = 0.5. With peak
    // equal to left no x reaches this branch, so the falling line is used.
    if (x < peak) return 2.0 * (x - left) / (peak - left) / (right - left);
    else return 2.0 * (right - x) / (right - peak) / (right - left);
  }
 
  public double getCDF(double x)
  {
    if (x <= left) return 0.0;
    if (x >= right) return 1.0;
    
    // These are the integrals of the two density pieces; with the same triangle, x = 1.5 gives 1 −
    // 0.25 / 1 / 2 = 0.875.
    if (x < peak) return (x - left) * (x - left) / (peak - left) / (right - left);
    else return 1.0 - (right - x) * (right - x) / (right - peak) / (right - left);
  }
 
  public double invCDF(double p)
  {
    // Probabilities at or outside [0, 1] return the nearest end.
    if (p <= 0.0) return left;
    if (p >= 1.0) return right;
    
    // (peak − left) / (right − left) is the cumulative probability at the peak, so it picks which
    // quadratic to invert. Example: p = 0.875 with the triangle above exceeds 0.5, giving 2 −
    // √(0.125·2·1) = 1.5.
    if (p < (peak - left) / (right - left))
      return left + Math.sqrt(p * (right - left) * (peak - left));
    else return right - Math.sqrt((1.0 - p) * (right - left) * (right - peak));
  }
  
// ----------------------------------------------------------------------
}
