/*
 * Static evaluation of gamma and beta functions and their incomplete forms, all built on logGamma.
 * The regularized incomplete gamma switches between a power series below x = a + 1 and a continued
 * fraction above it, and each routine hands the other region to its partner. The regularized
 * incomplete beta uses a continued fraction and swaps to the symmetric form when x lies past the
 * mean-like split point. t and tInv are a mutually inverse transform pair.
 */
package rma.stats;

////////////////////////////////////////////////////////////////////////////
// COMMENTS
//
// This class provides static evaluation of special statistical functions
// such as gamma, beta and their incomplete forms.
// ========================================================================

public class SpecialFunctions
{
  public static final double EulerConst = 0.5772156649015329;

  public static final double logGamma(double x) {
    // Non-positive and NaN input gives NaN, so the reflection below only ever sees 0 < x < 0.5.
    if ((x <= 0.0) || Double.isNaN(x)) return Double.NaN;
    int n = 8;
    int counter = 0;
    double[] g = {0.9999999999998099,676.5203681218851,-1259.1392167224028,771.3234287776531,-176.6150291621406,12.507343278686905,-0.13857109526572012,9.984369578019572e-06,1.5056327351493116e-07};

    // Reflection Gamma(x) * Gamma(1-x) = pi / sin(pi x); since 1 - x > 0.5, the recursive call
    // does not reflect again. For x = 0.25 this evaluates log pi - log sin(pi/4) - logGamma(0.75).
    if (x < 0.5) return Math.log(Math.PI) - Math.log(Math.sin(Math.PI*x)) - logGamma(1-x);

    double f = g[0];

    // Accumulates g[0] plus g[k] / (x + k - 1) for k = 1..8; with n = 8 the t below equals x +
    // 6.5.
    for (counter=1; counter <= n; ++counter) f += g[counter]/(x+(counter-1));

    double t = x + (n-1) - 0.5;
    
    return 0.5*Math.log(2*Math.PI) + Math.log(f) - t + (x-0.5)*Math.log(t);
  }

  public static final double logFactorial(int x)
  {
    return logGamma((double) x + 1);
  }


  public static final double gamma(double x)
  {
    return (Math.exp(logGamma(x)));
  }

  /**
   * Rounds a floating-point value to the nearest long; from 21 up the value exceeds the long range
   * and Math.round returns Long.MAX_VALUE.
   */
  public static final long factorial(int x)
  {
    return (Math.round(gamma((double) x+1)));
  }

  /**
   * Lower incomplete gamma, Gamma(a) * P(a,x).
   */
  public static final double incompleteGamma(double a, double x)
  {
    return (gamma(a)*regIncompleteGamma(a,x));
  }

  public static final double regIncompleteGamma(double a, double x)
  {
    return gammaSeries(a,x,1.e-14, Integer.MAX_VALUE);
  }
  
  public static final double logIncompleteGamma(double a, double x)
  {
      return logGamma(a) + Math.log(regIncompleteGamma(a,x));
  }

  /**
   * Returns P(a,x) as e^-x x^a / Gamma(a) times the sum of x^n / (a(a+1)...(a+n)). For a = 1, x =
   * 0.5, the terms 1, 0.25, 0.0417 and so on sum to 1.2974, and 0.3033 * 1.2974 = 0.3935 = 1 -
   * e^-0.5.
   */
  private static final double gammaSeries(double a, double x, double precision, int maxIter)
  {
    double gamseries = 0.0;

    if (Double.isNaN(a) || Double.isNaN(x) || a <= 0.0 || x < 0.0)
      gamseries = Double.NaN;
    else if (x == 0.0)
      gamseries = 0.0;
    else if (x >= a+1.0)
      gamseries = 1.0 - upperGamma(a,x,precision, maxIter);
    else {
      double del = 1.0/a, sum = del;
      int n = 0;

      while (Math.abs(del/sum) > precision && n < maxIter && sum < Double.POSITIVE_INFINITY)
      {
        n ++;
        del *= (x/(a+n));
        sum += del;
      }
      // Running out of iterations gives 0. A sum that overflows to infinity gives 1.
      if (n >= maxIter) gamseries = 0.0;
      else if (Double.isInfinite(sum)) gamseries  = 1.0;
      else gamseries = Math.exp(-x+a*Math.log(x)-logGamma(a))*sum;
    }
    return gamseries;
  }

  /**
   * Returns Q(a,x) = 1 - P(a,x). It uses the series only below a + 1 and gammaSeries uses this
   * only at or above a + 1, so their mutual recursion stops after one hand-off.
   */
  private static final double upperGamma(double a, double x, double precision, int maxIter)
  {
     double gamcf = 0.0;

     if (Double.isNaN(a) || Double.isNaN(x) || a <= 0.0 || x < 0.0)
       gamcf = Double.NaN;
     else if (x == 0.0)
        gamcf = 1.0;
     else if (x < a+1.0) gamcf = 1.0 - gammaSeries(a,x,precision, maxIter);
     else gamcf = Math.exp(-x+a*Math.log(x)-logGamma(a))*(1.0/gammaContinuedFraction(a,x,precision, maxIter));

     return gamcf;
   }

  /**
   * Modified Lentz evaluation of b0 + a1/(b1 + a2/(b2 + ...)) with b_i = 2i + 1 - a + x and a_i =
   * i(a - i); upperGamma takes the reciprocal. FPMIN replaces near-zero denominators to avoid
   * division by zero, and the loop ends once a step changes h by less than the precision.
   */
  private static final double gammaContinuedFraction(double a, double x, double precision, int maxIter)
  {
    int i;
    double an;
    double b;
    double c;
    double d;
    double del;
    double h;


    final double FPMIN = 1.0e-50;

    b = 1.0 - a + x;
    if (Math.abs(b - 0.0) < FPMIN) b = FPMIN;
    d = 0.0;
    c = b;
    h = b;

    for (i = 1; i < maxIter; ++i) {
      b = 2.0*i+1.0-a+x;
      an = i*(a-i);
      d = b+an*d;
      if (Math.abs(d - 0.0) < FPMIN) d = FPMIN;
      c = b+an/c;
      if (Math.abs(c - 0.0) < FPMIN) c = FPMIN;
      d = 1.0/d;
      del = c*d;
      h = h*del;
      if (Double.isInfinite(h)) {}
      if (Double.isNaN(h)) {}
      if (Math.abs(del - 1.0) < precision) break;
    }

    return h;
  }

  public static final double logBeta(double z, double w)
  {
    if (Double.isNaN(z) || Double.isNaN(w) || z <= 0.0 || w <= 0.0) return Double.NaN;
    return logGamma(z) + (logGamma(w) - logGamma(z+w));
  }

  public static final double beta(double z, double w)
  {
    return Math.exp(logBeta(z,w));
  }

  public static final double incompleteBeta(double z, double w, double x)
  {
    return beta(z,w)*regIncompleteBeta(z,w,x);
  }

  public static final double regIncompleteBeta(double z, double w, double x)
  {
    return regularizedBeta(z,w,x,1.e-14, Integer.MAX_VALUE);
  }

  /**
   * Computes I_x(a,b); x outside [0,1] or non-positive a or b gives NaN.
   */
  public static double regularizedBeta(double a, double b, double x, double precision, int maxIter)
  {
    double betai = 0.0;

    if (Double.isNaN(x) || Double.isNaN(a) || Double.isNaN(b) || x < 0.0 || x > 1.0 || a <= 0.0 || b <= 0.0)
      betai = Double.NaN;
    else if (x > (a+1.0)/(2.0+b+a) && 1.0-x <= (b+1.0)/(2.0+b+a))
      betai = 1.0 - regularizedBeta(b,a,1.0-x, precision, maxIter);
    else betai = Math.exp(a*Math.log(x)+b*Math.log1p(-x)-Math.log(a)-logBeta(a,b))*1.0/betaContinuedFraction(a,b,x,precision, maxIter);

    return (betai);
  }


  /**
   * Lentz evaluation of 1 + d1/(1 + d2/(1 + ...)), where odd steps use
   * -(a+m)(a+b+m)x/((a+2m)(a+2m+1)) and even steps use m(b-m)x/((a+2m-1)(a+2m)). The caller
   * divides by the result.
   */
  private static final double betaContinuedFraction(double a, double b, double x, double precision, int maxIter)
  {
    int m2;
    double aa;
    double c;
    double d;
    double del;
    double h;

    final double FPMIN = 1.0e-50;
    
    h = 1.0;
    if (Math.abs(h - 0.0) < FPMIN) h = FPMIN;
    d = 0.0;
    c = h;

    for (m2 = 1; m2 < maxIter; m2 += 1) {
        double m;
        if (m2 % 2 == 0) {
            m = m2 / 2.0;
            aa =  m*(b-m)*x/((a + 2.0*m - 1.0) * (a + 2.0*m));
        } else {
            m = (m2 - 1.0) / 2.0;
            aa =  -((a+m)*(a+b+m)*x)/((a+2.0*m)*(a + 2.0*m + 1.0));
        }

        d = 1.0+aa*d;
        if (Math.abs(d - 0.0) < FPMIN) d = FPMIN;
        c = 1.0+aa/c;
        if (Math.abs(c - 0.0) < FPMIN) c = FPMIN;
        d = 1.0/d;
        del = c*d;
        h = h*del;
        if (Double.isInfinite(h)) {}
        if (Double.isNaN(h)) {}
        if (Math.abs(del - 1.0) < precision) break;
    }

    return (h);
  }

  /**
   * With gamma = 0.5, beta = 2 and eps = 0, x = 1 gives 0.75^2 = 0.5625. A negative base makes
   * Math.pow return NaN.
   */
  public static final double t(double eps, double beta, double gamma, double x)
  {
    if (gamma == 0.0) return Math.exp(-(x-eps)/beta);
    else return Math.pow (1 - gamma*(x-eps)/beta, 1/gamma);
  }

  public static final double tInv(double eps, double beta, double gamma, double r)
  {
    // Solves r = t(x) for x: 0.5625 gives 0 - 2 * (0.75 - 1) / 0.5 = 1, undoing the example above.
    if (gamma == 0.0) return eps-beta*Math.log(r);
    else return eps - beta*(Math.pow(r,gamma)-1)/gamma;
  }

  // Test
  public static void main(String args[])
  {

    // Only the first point, x = a, takes the series path; the other twenty lie at or above a + 1
    // and use the continued fraction.
    double a = 1.e+12;

    for (int i=0; i <= 20; ++i)
    {
      double x = a + 1.e6*i/20;
      System.out.println("rig(" + x + "): " + regIncompleteGamma(a,x));
    }
  }
}
