package rma.stats.model;

import java.util.Arrays;

import rma.stats.NormalDist;

/**
 * Inverse functions for probability distributions.
 */
public class Distributions {
// Public Methods

  /**
   * Inverse uniform distribution function.
   *
   * @param probability Probability (0-1).
   *
   * @return Sample value.
   */
  public static final double invUniform(double probability) {
    return probability;
  }

  /**
   * Inverse uniform distribution function.
   *
   * @param probability Probability (0-1).
   * @param min Minimum value.
   * @param max Maximum value.
   *
   * @return Sample value.
   */
  public static final double invUniform(double probability, double min, double max) {
    // Linear interpolation: probability 0 gives min and 1 gives max, e.g. 0.25 between 10 and 20
    // gives 12.5.
    return probability * max + (1 - probability) * min;
  }

  /**
   * Inverse discrete distribution function.
   *
   * @param probability Probability (0-1).
   * @param table Cumulative probabilities ordered from small to large.
   *
   * @return Sample value (0 - table.length).
   */
  public static final double invDiscrete(double probability, double table[]) {

    if ((table == null) || (table.length == 0)) return Double.NaN;

    // The table must be sorted ascending for binarySearch. On an exact match this returns its
    // index, and with duplicates any matching index.
    int idx=Arrays.binarySearch( table, probability );

    if (idx<0) {
      // A miss returns -(insertion point)-1, so this recovers the insertion point. With
      // {0.2,0.5,1.0}, 0.3 gives -2, which maps to 1.
      return -(idx+1.);
    } else {
      return idx;
    }
  }

  /**
   * Inverse triangular distribution function.
   *
   * @param probability Probability (0-1).
   * @param min Minimum value.
   * @param mode The most likely value.
   * @param max Maximum value.
   *
   * @return Sample value.
   */
  public static final double invTriang(double probability, double min, double mode, double max) {

    // (mode-min)/(max-min) is the CDF at the mode. With min 0, mode 1, max 4 and p 0.1, the
    // threshold is 0.25 and the result is sqrt(0.4), about 0.632.
    if (probability <= 0)
      return min;
    else if (probability < (mode - min) / (max - min))
      return min + Math.sqrt(probability * (max - min) * (mode - min));
    else if (probability < 1)
      return max - Math.sqrt((1 - probability) * (max - min) * (max - mode));
    else
      return max;
  }

  /**
   * Inverse normal distribution function.
   *
   * <p>This algorithm uses the bisection method on the standard normal CDF.</p>
   *
   * @param probability Probability (0-1).
   *
   * @return Sample value (std-normal).
   */
   public static final double invNormal(double probability) {

      double min  = -8; //minimum
      double max  = 8;  //maximum
      double tolerance = 1e-8;
      double accuracy = 1e-8;

      // Probabilities within 1e-8 of 0 or 1 are clamped to the search limits of -8 and 8.
      if (probability < tolerance) {
         return min;
      } else if (1-probability<tolerance) {
         return max;
      } else {
        NormalDist stdNormal = new NormalDist();
        return invNormalBisect( stdNormal, probability, accuracy, min, max );
      }
    }

    /**
     * Bisection assumes the CDF increases. Halving the width of 16 until it is below 1e-8 takes 31
     * recursion levels.
     */
    private static final double invNormalBisect( NormalDist stdNormal,
                                       double prob, double accuracy,
                                double min, double max ) {

       double mean = min+(max-min)/2;

       if (max-min < accuracy) {
         return mean;
       } else {
         if (stdNormal.getCDF( mean )>prob) {
           return invNormalBisect( stdNormal, prob, accuracy, min, mean );
         } else {
           return invNormalBisect( stdNormal, prob, accuracy, mean, max );
         }
       }
    }
}
