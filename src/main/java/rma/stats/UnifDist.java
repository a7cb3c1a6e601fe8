/*
 * Models a uniform distribution on [left, right], with density, cumulative probability and inverse
 * cumulative probability in closed form. Parameters come from the two-argument constructor, the
 * setters, fitting from product moments or L-moments, or a key:value text block that read accepts
 * and write produces. Both fits set NaN parameters and return false when the spread measure is not
 * positive. The two-argument constructor keeps left ≤ right, while the setters store values as
 * given.
 */
package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import rma.util.RMAIO;

// ************************************************************************
// Class UnifDist --- models a two-parameter uniform distribution data model.
// ************************************************************************

public class UnifDist extends AbstractContDist
// ------------------------------------------------------------------------
{ 
  /**
   * The type name that getType returns.
   */
  public static final String NAME = "Uniform";
  
//------------------------------------------------------------------------------
// UnifDist constructors follow.
//------------------------------------------------------------------------------  
  public UnifDist()
  {
    this(0.0, 1.0);
  }

  public UnifDist(double left, double right)
  {
    // An inverted pair collapses to a single point at left: (5, 3) becomes left 5, right 5.
    if (left > right) { 
      right = left;
    } 
    
    this.left = left;
    this.right = right;
  }
  
  public UnifDist(double[] sampleData)
  {
    // No ordering check runs on this path; the parameters are whatever the inherited fitSampleData
    // leaves, and 0.0 if it sets none.
    fitSampleData(sampleData);
  }
  
  public UnifDist(double[] sampleData, FittingMethod fittingMethod)
  {
    fitSampleData(sampleData, fittingMethod);
  }

//------------------------------------------------------------------------------
// Fitting method(s) follow.
//------------------------------------------------------------------------------  
  public boolean fitSampleData(ProductMoments productMoments)
  {
    // A zero or negative standard deviation gives NaN parameters and false.
    if (productMoments.getStDv() <= 0.0) {
      setLeft(Double.NaN);
      setRight(Double.NaN);
      return false;
    }
    
    // A uniform of width w has standard deviation w / √12, so the ends lie √3·sd either side of
    // the mean. Example mean 10, sd 1: about 8.268 and 11.732.
    setLeft(productMoments.getMean() - Math.sqrt(3.0) * productMoments.getStDv());
    setRight(productMoments.getMean() + Math.sqrt(3.0) * productMoments.getStDv());
    
    return true;
  }
  
  public boolean fitSampleData(LinearMoments linearMoments)
  {
    if (linearMoments.getL2() <= 0.0) {
      setLeft(Double.NaN);
      setRight(Double.NaN);
      return false;
    }
    
    // L2 of a uniform is a sixth of its width, so the ends are L1 ± 3·L2; L1 5 and L2 1 give 2 and
    // 8.
    setLeft(linearMoments.getL1() - 3.0 * linearMoments.getL2());
    setRight(linearMoments.getL1() + 3.0 * linearMoments.getL2());
    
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
    return NAME;
  }
  
  public String[] getParamNames()
  {
   // Names and values share one order, so entries at the same index belong together.
   return new String[]{"Left","Right"};
  }
  
  public double[] getParamVals()
  {
    return new double[]{getLeft(), getRight()};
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
          // Reads key:value lines until UnifDistEnd or end of stream; blank lines are skipped and
          // other keys, such as the UnifDistBegin line from write, are ignored.
          if (itemtype.equals("UnifDistEnd"))
            return;
          else if (itemtype.equals("Left"))
           setLeft(Double.parseDouble(itemdata));
          else if (itemtype.equals("Right"))
           setRight(Double.parseDouble(itemdata));
        }
        szLine = fp.readLine();
      }
    } catch (IOException e) {
      // On an I/O error the message and trace are printed and the fields keep what was read so
      // far; a malformed number's NumberFormatException is not caught.
      System.out.println("Failed to read UnifDist Data." + "   " + e);
      e.printStackTrace();
    }
  }
  
  public void write(BufferedWriter fp) {
    RMAIO.fout(fp, "UnifDistBegin");
    RMAIO.fout(fp, "Left:" + Double.toString(getLeft()));
    RMAIO.fout(fp, "Right:" + Double.toString(getRight()));
    RMAIO.fout(fp, "UnifDistEnd");
  }

//------------------------------------------------------------------------------
// Probabilistic mmethods follow.
//------------------------------------------------------------------------------
  public double getPDF(double x)
  {
    // Zero at both ends and outside them, so a zero-width range never reaches the division below.
    if (x <= left) return 0.0;
    if (x >= right) return 0.0;
    
    return 1./ (right - left);
  }
 
  public double getCDF(double x)
  {
    if (x <= left) return 0.0;
    if (x >= right) return 1.0;
    
    // Example left 2, right 8: x = 5 gives 3 / 6 = 0.5.
    return (x - left) / (right - left);
  }
 
  public double invCDF(double p)
  {
    // Probabilities at or outside [0, 1] return the nearest end.
    if (p <= 0.0) return left;
    if (p >= 1.0) return right;
    
    // Linear interpolation between the ends; p = 0.25 with left 2, right 8 gives 0.75·2 + 0.25·8 =
    // 3.5.
    return (1.0 - p) * left + p * right;
  }

// ----------------------------------------------------------------------
}
