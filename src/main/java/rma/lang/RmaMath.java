package rma.lang;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import rma.util.RMAConst;

/**
 * Static numeric helpers: ODE integration, root finding, bounded distribution of a total, small
 * dense linear algebra and a sunrise/sunset estimate. The only mutable state is the gasdev spare
 * deviate, held in static fields shared by every caller and thread.
 */
public class RmaMath {

    /**
     * 1 means gasdevSpare holds an unused deviate that the next gasdev call will return.
     */
    public static int gasdevHasSpare = 0;
    public static double gasdevSpare = 0.0f;
    /**
     * Exponent used to grow the next step from the scaled error.
     */
    private static final double NEG_THIRD = (-0.333333333);
    /**
     * Exponent used to shrink a rejected step from the scaled error.
     */
    private static final double NEG_HALF = (-0.5f);
    /**
     * Coefficient of the Richardson correction in rk2qcStep, 1/(2^2 - 1) for a second-order
     * method.
     */
    private static final double THIRD = (0.333333333);
    private static final double SAFETY_FACTOR = (0.9);
    /**
     * Chosen so the two growth rules meet: 0.9 * 0.011^(-1/3) is about 0.9 * 4.5, roughly 4.05,
     * which matches the fixed 4x growth used below this error.
     */
    private static final double ERROR_THRESHOLD = (0.011);

    /**
     * gasdev - return a normal deviate.
     */
    public static double gasdev() {
        
        // Polar Box-Muller: each accepted point inside the unit circle yields two independent
        // standard normal deviates. One is returned and the other is cached for the next call.
        double rsq, v1, v2;

        if (gasdevHasSpare == 0) {
            v1 = 0.0f;
            v2 = 0.0f;
            // A start value above 1 forces at least one draw.
            rsq = 10.0f;
            // Rejects points outside the unit circle and the origin, where log(rsq)/rsq has no
            // finite value. About pi/4 of draws are accepted, so the 10000 cap is practically
            // never reached.
            for (int i=0; ((rsq > 1.0) || (rsq == 0.0)) && i < 10000; i++) {
                v1 = 2.0 * Math.random() - 1.0;
                v2 = 2.0 * Math.random() - 1.0;
                rsq = v1 * v1 + v2 * v2;
            }
            double fac = Math.sqrt(-2.0 * Math.log(rsq) / rsq);
            gasdevSpare = v1 * fac;
            gasdevHasSpare = 1;
            return (v2 * fac);
        } else {
            gasdevHasSpare = 0;
            return gasdevSpare;
        }
    }

    /**
     * integrate a system of ordinary differential equations from x1 to x2 using
     * an adaptive step size 2nd order Runge-Kutta method.
     * 
     * @param ystart the y values at the start point; on return, the y values at x2
     * @param x1 starting point, x=x1
     * @param x2 ending point, x=x2
     * @param eps error tolerance, relative to the error scale of each y value
     * @param h1 recommended first step size
     * @param hmin minimum step size
     * @param nok output parameter. number of steps taken with the attempted step size
     * @param nbad output parameter. number of steps where the step size had to be reduced
     * @param derivFunc a function that is used to calculate the derivatives.
     * @param kmax an upper bound to number of steps that will be taken while searching for answer.
     * @param xp output array of stored x values, may be null.
     * @param yp corresponding stored y values, indexed [variable][point]
     * @param dxsav minimum spacing between two stored x values
     * @param kount number of valid xp and yp values
     * @return 0 on success, -1 if the step size fell to hmin, -2 if kmax steps were
     * exceeded, -3 on invalid input.
     */
    public static int odeint2(double[] ystart, double x1, double x2,
            double eps, double h1, double hmin, int[] nok, int[] nbad,
            RmaDerivFunction derivFunc,
            int kmax, double[] xp, double[][] yp, double dxsav, int[] kount) {

        // nvar comes from ystart.length. derivFunc must fill that many derivatives, and every work
        // array is sized to it.
        if ((ystart == null) || (nok == null) || (nbad == null) || (derivFunc == null)) {
            System.out.println("RmaMath.odeint2: error - invalid input array");
            return -3;
        }
        int nvar = ystart.length;
        int kmaxx = 0;
        
        // holds last x value added to xp.
        double[] xsav = new double[1];
        // Single-element arrays act as in/out references for rk2qcStep.
        double[] h = new double[1];
        double[] hdid = new double[1];
        double[] hnext = new double[1];
        double[] x = new double[1];
        double[] yscal = new double[nvar];
        double[] y = new double[nvar];
        double[] dydx = new double[nvar];
        // work arrays for rk2qcStep
        double[] w1 = new double[nvar];
        double[] w2 = new double[nvar];
        double[] w3 = new double[nvar];
        double[] w4 = new double[nvar];
        int nstp, i;
        int status = 0;
       
        if (xp != null) {
            kmaxx = xp.length;
            // kount is dereferenced whenever xp is non-null, so it must be supplied together with
            // xp.
            kount[0] = 0;
        }
        
        x[0] = x1;
        xsav[0] = x[0];
        // The sign of h1 is ignored. The step direction always follows x2 - x1.
        h[0] = (x2 > x1) ? Math.abs(h1) : -Math.abs(h1);
        nok[0] = 0; nbad[0] = 0;
        
        for (i=0; i<nvar; i++) {
            y[i] = ystart[i];
        }
        
        // always save at the starting point
        if (kmaxx > 0) {
            // Puts xsav 2*dxsav behind the start so that the spacing test passes on the first pass
            // and x1 is always stored. Example: dxsav 0.1 gives |x1 - xsav| = 0.2 > 0.1.
            xsav[0] = x[0] - dxsav * 2.0f;
        }
        
        // One accepted step per pass. Before each step h is trimmed so it ends exactly on x2.
        // Example: x1 0, x2 1, x 0.9, h 0.3 gives (1.2-1)(1.2-0) > 0, so h becomes 0.1. After kmax
        // passes the method returns -2.
        for (nstp=0; nstp<kmax; nstp++) {
            // get starting derivatives
            derivFunc.evaluate( x[0], y, dydx, h[0]*0.5f, y );
            // scale for error control
            for (i=0; i < nvar; i++) {
                // Double.MIN_VALUE keeps the scale above zero, so the scaled error in rk2qcStep
                // never divides by zero when y and dydx are both 0.
                yscal[i] = Math.abs(y[i]) + Math.abs(dydx[i]*h[0]) + Double.MIN_VALUE;
            }
            // store intermediate point
            if (kmaxx > 0 && Math.abs(x[0]-xsav[0]) > Math.abs(dxsav) && kount[0] < kmaxx-1) {
                xp[kount[0]] = x[0];
                for (i=0; i<nvar; i++) {
                    yp[i][kount[0]] = y[i];
                }
                xsav[0] = x[0];
                kount[0]++;
            }
            
            // if step can overshoot end, cut down to hit limit.
            if ((x[0] + h[0] - x2) * (x[0] + h[0] - x1) > 0.0f) h[0] = x2 - x[0];
            // the heart of the routine
            rk2qcStep( y, dydx, x, h[0], eps, yscal,
                hdid, hnext, derivFunc, kmax-nstp, w1, w2, w3, w4 );
            // nok counts steps accepted at the trial size. nbad counts steps that needed at least
            // one retry.
            if (hdid[0] == h[0]) ++nok[0]; else ++nbad[0];
            // are we done yet?
            if ((x[0] - x2) * (x2 - x1) >= 0.0f) {
                // x has reached or passed x2 in the integration direction. ystart is written only
                // here, so a -2 return leaves ystart holding its input values.
                for (i=0; i<nvar; i++) {
                    ystart[i] = y[i];
                }
                if (kmaxx != 0) {
                    xp[kount[0]] = x[0];
                    for (i=0; i<nvar; i++) {
                        yp[i][kount[0]] = y[i];
                    }
                    kount[0]++;
                }
                return status;
            }
            // step size too small? clamp to hmin and flag it.
            if (Math.abs(hnext[0]) <= hmin) {
                // Once the suggested step falls to hmin, later steps are forced to hmin. status
                // stays -1 for the rest of the run and is returned even if x2 is reached.
                hnext[0] = (x2 > x1) ? Math.abs(hmin) : -Math.abs(hmin);
                status = -1;
            }
            // take next step. 
            h[0] = hnext[0];
        }
        // too many steps
        return -2;
    }

    /**
     * use runga-kutta method to propagate solution over interval hTry. new values
     * in yp[] will be updated and answer will be written to x = xp[0].
     */
    public static void rk2qcStep( double[] yp, double[] dydx,
        double[] xp, double hTry, double eps, double[] yscal,
        double[] hdid, double[] hnext, RmaDerivFunction derivFunc,
        int nstepsLeft, double[] yTmp, double[] dydxTmp,
        double[] ymid, double[] ytemp) {

        // Compares two half steps of 2nd-order Runge-Kutta with one full step from the same start.
        // yTmp and dydxTmp keep the starting y and derivatives so that every retry restarts from
        // the same point while yp, dydx and xp[0] are overwritten. All work arrays must be at
        // least yp.length long.
        int nvar = yp.length;        
        double x = xp[0];
        double h = hTry;
        int i;
        
        for (i=0; i<nvar; i++) {
            yTmp[i] = yp[i];
            dydxTmp[i] = dydx[i];
        }
        int j = 0;
        // Each pass is one trial of step h, and at most nstepsLeft trials are made. If every trial
        // fails, the loop ends with yp holding the last two-half-step result, and hdid and hnext
        // are left unchanged.
        while (j++ < nstepsLeft) {
            // take 2 half limit steps
            double hg = 0.5*h;
            // First half step: ymid receives y at x + h/2 and ytemp receives the midpoint
            // derivatives. dydx is overwritten next, which is why the original derivatives were
            // copied to dydxTmp.
            rungeKutta2( yTmp, dydxTmp, x, hg, derivFunc, ymid, ytemp );
            xp[0] = x + hg;
            //
            derivFunc.evaluate(xp[0], ymid, dydx, hg, ymid );
            // the step is rejected if old and new derivatives lie on the same side of ytemp
            boolean xSteadyIncrease = true;
            // ytemp still holds the midpoint derivatives from the first half step, taken at x +
            // h/4. Each component of the old and new derivatives is tested against that value.
            for (i=0; i<nvar; i++) {
                xSteadyIncrease = (dydxTmp[i] > ytemp[i] && dydx[i] > ytemp[i]) ||
                    (dydxTmp[i] < ytemp[i] && dydx[i] < ytemp[i]) ? false : xSteadyIncrease;
            }
            // The second half step writes straight into yp, so yp is the two-half-step result
            // before the error check.
            rungeKutta2( ymid, dydx, xp[0], hg, derivFunc, yp, ytemp );
            // check for tiny step size
            xp[0] = x + h;
            // x + h rounds to x, so the step has underflowed. This returns before the 1/3
            // correction and without setting hdid or hnext, so both keep their values from earlier
            // calls.
            if (xp[0] == x) {
                return;
            }
            // take one full step from the original start
            rungeKutta2( yTmp, dydxTmp, x, h, derivFunc, ymid, ytemp );
            // scaled error check
            double err = 0.0f;
            for (i=0; i<nvar; i++) {
                // ymid now holds (two half steps minus one full step). It is the error estimate
                // here and the correction term after the loop, so nothing may overwrite it in
                // between.
                ymid[i] = yp[i] - ymid[i];
                double tmp = Math.abs( ymid[i] / yscal[i] );
                if (err < tmp) err= tmp;
            }
            // scale so that max error of 1 implies acceptable step.
            err /= eps;
            // accept step if error is acceptable and derivatives are consistent
            if (err <= 1.0f && xSteadyIncrease) {
                hdid[0] = h;
                if (err > ERROR_THRESHOLD) {
                    // Growth factor is 0.9 * err^(-1/3). For err 0.5 that is about 1.13x, for err
                    // 0.1 about 1.94x.
                    hnext[0] = SAFETY_FACTOR*h*Math.exp(NEG_THIRD*Math.log(err));
                } else {
                    hnext[0] = 4.0f*h;
                }
                break; // exit on step accepted.
            } else if (!xSteadyIncrease) {
                // A derivative sign disagreement halves h whatever the error was.
                h *= 0.5;
            }else {
                // Shrink factor is 0.9 * err^(-1/2). For err 4 that gives 0.45. For err 100 it
                // gives 0.09, which is then raised to the 0.2 floor, so one retry never cuts h by
                // more than 5x.
                double tmp = SAFETY_FACTOR*Math.exp(NEG_HALF*Math.log(err));
                tmp = (tmp < 0.2) ? 0.2 : tmp;
                h *= tmp;
            }
        }
        // return corrected values.
        for (i=0; i<nvar; i++) {
            // Richardson correction. For a second-order method one full step carries about four
            // times the error of two half steps, so adding a third of (two halves minus one full)
            // cancels the leading term. Example: halves give 1.30 and the full step gives 1.24, so
            // ymid holds 0.06 and yp becomes 1.32. This also runs when the retry loop runs out of
            // tries, but not after the early return for an underflowing step.
            yp[i] += ymid[i] * THIRD;
        }
    }

    /**
     * a simple (no adaptive step size) 2nd order runge kutta method that uses
     * mid point differential.
     * @param yp input array of values to be propagated to new x value
     * @param dydx input array of derivatives evaluated at each value of yp
     * @param xp input value of x from which yp[] is to be propagated to x+h
     * @param h step size
     * @param derivFunc a function to evaluate new values of derivatives
     * @param ydif output array of values propagated to x+h
     * @param yTmp output array of derivatives evaluated at the mid point
     */
    public static void rungeKutta2(double[] yp, double[] dydx, double xp,
            double h, RmaDerivFunction derivFunc, double[] ydif, double[] yTmp) {

        // Midpoint method: step half way using dydx, evaluate derivatives there, then take the
        // full step with those. ydif must be a different array from yp, because yp is read again
        // after ydif has been written.
        int nvar = yp.length;

        // first step
        int i;
        for (i=0; i<nvar; i++) {
            ydif[i] = yp[i] + dydx[i] * h * 0.5f;
        }
        derivFunc.evaluate((xp + h * 0.5f), ydif, yTmp, h, yp);
        // second step
        for (i=0; i<nvar; i++) {
            ydif[i] = yp[i] + yTmp[i] * h;
        }
    }

    /**
     * find a root of an equation using a combined regula falsi and bisection method. 
     * When a root is found, it is printed to stdout along with the function value
     * and the number of iterations.
     * @param func function evaluator
     * @param solutionClue first end of the interval bracketing the root
     * @param finalValue second end of the interval bracketing the root
     * @param maxIterations maximum number of iterations to perform. 
     * @param tolerance tolerance in terms of f(x)
     * @return solution value; Double.NEGATIVE_INFINITY if f(x) does not change sign
     * over the interval. If no solution is found within maxIterations, the result
     * of bisectRoot is returned.
     */
    public static double fpRoot(RmaSVFunction func, double solutionClue, double finalValue,
                            int maxIterations, double tolerance) {

        // Regula falsi with a midpoint fallback, working on a sign-change bracket.
        double[] xclue = new double[2];
        
        double my_x = Double.NEGATIVE_INFINITY;
        double my_fx = Double.NEGATIVE_INFINITY;
        double fxclue0 = func.evaluate(solutionClue);
        double fxclue1 = func.evaluate(finalValue);
        
        // already converged
        if (Math.abs(fxclue0) < tolerance) return solutionClue;
        // An end inside tolerance is returned directly, with solutionClue checked first. With
        // tolerance 0 neither test can pass, so an exact zero at an end gives a product of 0 below
        // and NEGATIVE_INFINITY is returned.
        if (Math.abs(fxclue1) < tolerance) return finalValue;
        
        // this test allows us to rather quickly reject the input best-guesses from 
        // being possible candidates for interpolation.
        if (fxclue1 * fxclue0 >= 0.0) return Double.NEGATIVE_INFINITY;
        
        int iterations;
        
        // The ends now have opposite signs. After the swap below, fxclue0 is negative and fxclue1
        // positive.
        xclue[0] = solutionClue;
        xclue[1] = finalValue;
        // order so that f(x[1])>f(x[0])
        if (fxclue0 > fxclue1) {
            double t = xclue[0];
            xclue[0] = xclue[1];
            xclue[1] = t;
            t = fxclue0;
            fxclue0 = fxclue1;
            fxclue1 = t;
        }
        
        // Each guess is where the chord through the two ends crosses zero. Example: (0,-1) and
        // (2,3) give 0 + 1*(2/4) = 0.5. A guess that lands on or outside the ends is replaced by
        // the midpoint.
        for (iterations=0; iterations<maxIterations; iterations++) {
            // this guy guesses interior points on the graph.
            my_x = xclue[0] - fxclue0 * ((xclue[1] - xclue[0]) / (fxclue1 - fxclue0));
            if (my_x <= xclue[0] || my_x >= xclue[1]) {
                my_x = (xclue[0] + xclue[1]) * 0.5f;
            }
            
            my_fx = func.evaluate(my_x);
            // Bingo!
            if (Math.abs(my_fx) < tolerance) {
                // Every success is printed to stdout.
                System.out.println("fpRoot: x="+my_x+" fx="+my_fx+" i="+iterations);
                return my_x;
            }
            if (my_fx > fxclue1) {
                fxclue0 = fxclue1;
                xclue[0] = xclue[1];
                fxclue1 = my_fx;
                xclue[1] = my_x;
            }else if (my_fx < fxclue0) {
                fxclue1 = fxclue0;
                xclue[1] = xclue[0];
                fxclue0 = my_fx;
                xclue[0] = my_x;
            } else if (my_fx > 0.0) {
                // This branch and the next keep the sign change by replacing the end whose f has
                // the same sign as my_fx.
                fxclue1 = my_fx;
                xclue[1] = my_x;
            } else {
                fxclue0 = my_fx;
                xclue[0] = my_x;
            }
        }
        // After maxIterations the current bracket is handed to bisectRoot with a fresh iteration
        // budget.
        return bisectRoot( func, xclue[0], xclue[1], maxIterations, tolerance);
    }
    
    /**
     * Bisection method.
     * @param func function evaluator
     * @param solutionClue first end of the interval bracketing the root
     * @param finalValue second end of the interval bracketing the root
     * @param maxIterations maximum number of iterations to perform. 
     * @param tolerance tolerance in terms of f(x)
     * @return solution value; Double.NEGATIVE_INFINITY if f(x) does not change sign
     * over the interval. If no solution is found within maxIterations, an error is
     * reported through func and the last midpoint is returned.
     */    
    public static double bisectRoot( RmaSVFunction func, double solutionClue, double finalValue, int maxIterations, double tolerance) {
        
        // Pure bisection. Each pass halves the bracket, so a width of 1 shrinks below 1e-6 after
        // 20 passes. Convergence is judged on |f(x)|, not on the width.
        double[] xclue = new double[2];
        double[] fxclue = new double[2];
        double my_x = Double.NEGATIVE_INFINITY;
        double my_fx = Double.NEGATIVE_INFINITY;
        fxclue[0] = func.evaluate(solutionClue);
        fxclue[1] = func.evaluate(finalValue);
        
        if (Math.abs(fxclue[0]) < tolerance) return solutionClue;
        if (Math.abs(fxclue[1]) < tolerance) return finalValue;
        
        // As in fpRoot, with tolerance 0 an exact zero at an end yields NEGATIVE_INFINITY.
        if ((fxclue[1] * fxclue[0]) >= 0.0 ) return Double.NEGATIVE_INFINITY;
        
        int iterations;
        
        xclue[0] = solutionClue;
        xclue[1] = finalValue;
        // order so that f(x[1])>f(x[0])
        if (fxclue[0] > fxclue[1]) {
            double t = xclue[0];
            xclue[0] = xclue[1];
            xclue[1] = t;
            t = fxclue[0];
            fxclue[0] = fxclue[1];
            fxclue[1] = t;
        }
        
        for (iterations=0; iterations<maxIterations; iterations++) {
            // take the mid point of the interval.
            my_x = (xclue[0] + xclue[1]) * 0.5f;

            my_fx = func.evaluate(my_x);
            // Bingo!
            if (Math.abs(my_fx) < tolerance) {
                return my_x;
            }
            if (my_fx > fxclue[1]) {
                fxclue[1] = my_fx;
                xclue[1] = my_x;
            }else if (my_fx < fxclue[0]) {
                fxclue[0] = my_fx;
                xclue[0] = my_x;
            } else if (my_fx > 0.0) {
                fxclue[1] = my_fx;
                xclue[1] = my_x;
            } else {
                fxclue[0] = my_fx;
                xclue[0] = my_x;
            }
        }
        // With maxIterations of 0 or less the loop never runs, and the returned my_x is
        // NEGATIVE_INFINITY.
        func.printError("bisectRoot: x="+my_x+" fx="+my_fx+" i="+iterations+" NC");
        return my_x;
    }
    
    /**
     * Brent's method.
     * @param func function evaluator
     * @param a first end of the interval bracketing the root
     * @param b second end of the interval bracketing the root
     * @param maxIterations maximum number of iterations to perform. 
     * @param tolerance tolerance in terms of x
     * @return solution value. If f(x) does not change sign over the interval, the end
     * with the smaller f(x) is returned. If maxIterations is exceeded, an error is
     * reported through func and the current estimate is returned.
     */ 
    public static double BrentsMethodSolve(RmaSVFunction func, double a, double b, int maxIterations, double tolerance)
	{
		// d is read only when flag is 0. flag starts at 1, so the first pass compares against b -
		// c and the initial MAX_VALUE is never used.
		double c = a, d = Double.MAX_VALUE, s = 0.0f, fs = 0.0f;
		double fa = func.evaluate(a);
		double fb = func.evaluate(b);
		double fc = 0.0f;

		// check if roots are not on opposite sides
		if (fa * fb >= 0) {
			// On a failed bracket the end with the lower signed f is returned, not the one with
			// the smaller |f|.
			if (fa < fb) return a;
			else return b;
		}

		// decide which end is better to start
		double temp;  // used for swap operation
		// b is kept as the end with the smaller |f|, the current best estimate. a is the
		// opposite-sign contrapoint.
		if ( Math.abs(fa) < Math.abs(fb) )
		{
			temp = a; a = b; b = temp;
			temp = fa; fa = fb; fb = temp;
		}

		c = a; fc = fa;

		int flag = 1;
		int i = 0;
    
		// iterate to find solution.
		while ( fb != 0.0f &&  Math.abs(a-b) > tolerance)
		{
			 // Inverse quadratic interpolation needs three distinct f values. Otherwise the secant
			 // through a and b is used.
			 if (fa != fc && fb != fc)
				// inverse quadratic interpolation
				s = (a * fb * fc) / (fa - fb) / (fa - fc) +
				       (b * fa * fc) / (fb  - fa) / (fb - fc) +
				       (c * fa * fb) / (fc  - fa) / (fc - fb);
			else
				// secant method  
				s = b - fb * (b - a) / (fb - fa);

			// Falls back to bisection when s is outside the interval between (3a+b)/4 and b, or
			// when the step has not shrunk to half of the previous one (flag set) or of the one
			// before that (flag clear). flag records whether the last step was a bisection.
			if ( !( ( s > (3.0 * a + b) / 4.0 && s < b) || 
			         ( s < (3.0 * a + b) / 4.0 && s > b) ) ||
			         (flag != 0 && Math.abs(s - b) >= Math.abs(b - c) / 2.0) ||
			         (flag == 0 && Math.abs(s - b) >= Math.abs(c - d) / 2.0) )
			{
				 s = (a + b) / 2.0; // bisection method  
				 flag = 1;
			}
			else
			{
				 // Also bisects once the reference step is already below tolerance.
				 if (( flag != 0 && Math.abs(b - c) <  tolerance )
				    || ( flag == 0 && Math.abs(c - d) <  tolerance ))
				 {
					    s = (a + b) / 2.0; // bisection method  
					    flag = 1;
				 }
				 else
					    flag = 0;
			}

			fs = func.evaluate(s);
			// Shift the history: d takes the old c and c takes the old b.
			d = c; c=b; fc=fb;

			// Keep the sign change between a and b.
			if( fa * fs < 0) { b=s; fb=fs; }
			else {a=s; fa=fs; }

			//if |f(a)| < |f(b)| then swap (a,f(a)) and (b,f(b)) 
			if ( Math.abs(fa) < Math.abs(fb) )
			{
				 temp = a; a = b; b = temp;
				 temp = fa; fa = fb; fb = temp;
			}
                        // i is tested after incrementing, so up to maxIterations+1 evaluations are
                        // made before the error is reported. b is still returned afterwards.
                        i++;
                        if (i > maxIterations) {
                            func.printError("BrentsMethodSolve: exceeded max iterations, Error is "+fb);
                            break;
                        }
		} // while

		return b;
	}

    /**
     * distribute a target value among samples in proportion to their weights,
     * subject to the min and max bounds of each sample.
     * @param target target value to aim for.
     * @param samples an array to hold values that approximate the requested target.
     * @param weights an array of weight for each corresponding component of samples.
     * @param min minumum values for each value
     * @param max maximum values for each value
     * @param loss a fractional decimal value, less than 1.0; loss*target is used as tolerance.
     * @param active an array of flags to indicate where there is a element of sample[i], weigh[i]
     * and max[i]. If not active, then sample[i] is not updated.
     * @param atMin output flags for samples set to their min bound.
     * @param atMax output flags for samples set to their max bound.
     * @return sum of the active samples. If there is no solution, Double.NEGATIVE_INFINITY
     * is returned.
     */
    public static double balancedDistribution( double target,
        double[] samples, double[] weights, double[] min, double[] max,
        double loss, boolean[] active, boolean[] atMin, boolean[] atMax ) {
        
        // Spreads target over the active samples in proportion to their weights, pinning samples
        // at min or max and redistributing the remainder. Arrays replaced by defaults below are
        // local, so the caller sees no flags unless atMin and atMax are passed in.
        double weightSum = 0.0f;
        double minSum = 0.0f, maxSum = 0.0f;
        double minTarget, totalWeightsLeft;
        int k, nActive=0;

        if (samples == null || samples.length < 1) return Double.NEGATIVE_INFINITY;
        
        int n = samples.length;
        if (weights == null || weights.length < n) {
            weights = new double[n];
            Arrays.fill(weights, 1.0);
        }
        if (min == null || min.length < n) {
            min = new double[n];
            // Double.MIN_VALUE is the smallest positive double, so the default lower bound is just
            // above zero.
            Arrays.fill(min, Double.MIN_VALUE);
        }
        if (max == null || max.length < n) {
            max = new double[n];
            Arrays.fill(max, Double.MAX_VALUE);
        }
        if (active == null || active.length < n) {
            active = new boolean[n];
            Arrays.fill(active, true);
        }
        if (!RMAConst.isValidValue(loss)) {
            loss = 0.0f;
        }
        if (atMin == null) atMin = new boolean[n];
        if (atMax == null) atMax = new boolean[n];
        
        // first determine if there is a solution. Check the weight and double-check
        // min and max to see if they are within bounds, then iterate to see if a 
        // solution exists, based on the weights and min/max
        for (k=0; k<n; k++) {
            if (active[k]) {
                weightSum += weights[k];
                minSum += min[k];
                maxSum += max[k];
                ++nActive;
            }
        }

        // Tolerance. Example: target 100 and loss 0.01 give minTarget 1.
        minTarget = loss * target;

        // if the sum of minimum values are greater than target,
        // just use the min value as samples and return.
        if ((weightSum - minTarget) <= 0.0){
            // This also covers the case of no active samples (weightSum 0) when minTarget is not
            // negative.
            return Double.NEGATIVE_INFINITY;
        }else if ((minSum + minTarget) >= target) {
            for (k=0; k<n; k++) {
                if (active[k]) {
                    samples[k] = min[k];
                    atMin[k] = true;
                    // A sample pinned at min is also flagged atMax when its min lies within
                    // minTarget of its max.
                    atMax[k] = (samples[k] + minTarget) > max[k];
                }
            }
            // actual sum of array, not minTarget
            return minSum;
        } else if ((maxSum - minTarget) <= target) {
            // if the sum of maximum values are less than target,
            // just use the max value as samples and return.
            for (k=0; k<n; k++) {
                if (active[k]) {
                    samples[k] = max[k];                
                    atMax[k] = true;
                    atMin[k] = (samples[k] - minTarget) < min[k];
                }
            }
            // actual sum of array, not minTarget
            return maxSum;
        }
        // there probably is a solution satisfying the constraints of min, max.
        int maxCnt;

        // clear flags
        Arrays.fill(atMax, false);
        
        // spread remaining amount among all pixels so that their sum equals target.
        totalWeightsLeft = target;
        // Each outer pass pins at most one sample, the worst one over its max, so there are at
        // most n passes.
        for (maxCnt=0; maxCnt<n; maxCnt++) {
            int nFree;
            // compute sum of weights for pixels that are free to increase/decrease.
            for (k=0, nFree=0, weightSum=0.0f; k<n; k++) {
                // don't use weight if max already reached.
                if (active[k] && !atMax[k]) {
                    // Min pins are cleared for free samples on every outer pass, so they are
                    // recomputed after each max pin.
                    atMin[k] = false;
                    weightSum += weights[k];
                    ++nFree;
                }
            }
            // if nothing is free, then we cannot iterate and must leave
            if (nFree == 0) break;
            // increase weight proportionally. If total < target, then 
            // iterate again to distribute among those that can still
            // be modified.
            double totalSum = totalWeightsLeft;
            // totalWeightsLeft is the part of target not yet taken by samples pinned at max.
            double weightSum0 = weightSum;
            int pass = 0;
            while (pass++ < n) {
                // distribute whatever is remaining.
                double passSum = totalSum;
                double passWeights = weightSum0;
                // Starts from the amount already fixed by pinned samples, then adds this pass's
                // values.
                double currentTotal = target-totalSum;
                for (k=0; k<n; k++) {
                    if (active[k] && 
                        !(atMax[k] || atMin[k])) {
                        // distribute among available samples.
                        double t = (passSum * weights[k]) / passWeights;
                        // Share is passSum * weight / passWeights. Example: 90 spread over weights
                        // 1 and 2 gives 30 and 60. A share within minTarget of min is pinned at
                        // min and removed from later passes.
                        if ((t - minTarget) <= min[k]) {
                            // if us too low, then set to min bound
                            samples[k] = min[k];
                            atMin[k] = true;
                            totalSum -= samples[k];
                            weightSum0 -= weights[k];
                        } else {
                            samples[k] = t;
                        }
                        currentTotal += samples[k];
                    }
                }
                // Stops once the total is within minTarget of target.
                if (Math.abs(currentTotal-target) <= minTarget || weightSum <= 0.0) break;
            }
            
            // find the largest outlier
            double error = 0.0f;
            int idxError = -1;
            boolean converged = true;
            // Finds the sample furthest over its max. It is pinned and its amount is removed
            // before the next pass.
            for (k=0; k<n; k++) {
                if (active[k]) {
                    if (!atMax[k]) {
                        if ((samples[k] - max[k]) > error) {
                            error = samples[k] - max[k];
                            idxError = k;
                        }
                    }
                }
            }
        
            // if acceptable limit reached, then leave.
            if (idxError >= 0) {
                // reset the error source to allowed max and remove it from the distribution.
                samples[idxError] = max[idxError];
                atMax[idxError] = true;
                totalWeightsLeft -= samples[idxError];
                weightSum -= weights[idxError];
                converged = false;
            }
            if (converged || weightSum <= 0.0f) break;
            
            // if there is something left to modify, then repeat
            
        } // for (maxCount

        // return the sum of the active samples.
        for (k=0, weightSum=0.0f; k<n; k++) {
            // The actual sum is returned. It can miss target by more than minTarget if the passes
            // run out.
            if (active[k]) weightSum += samples[k];
        }
        return weightSum;
    }

    /**
     * slightly more complicated distribution than simple balanced distribution,
     * where each sample is scaled when summed.
     * @param target target value to aim for.
     * @param samples an array to hold values that approximate the requested target.
     * @param weights an array of weight for each corresponding component of samples.
     * @param min minumum values for each value
     * @param max maximum values for each value
     * @param loss a fractional decimal value, less than 1.0; loss*target is used as tolerance.
     * @param active an array of flags to indicate where there is a element of sample[i], weigh[i]
     * and max[i]. If not active, then sample[i] is not updated.
     * @param atMin output flags for samples at their min bound.
     * @param atMax output flags for samples set to their max bound.
     * @param scale scale factor applied to each sample and weight when summed.
     * @return scaled sum of the active samples. If there is no solution,
     * Double.NEGATIVE_INFINITY is returned.
     */
    public static double balancedDistWithLoss( double target,
        double[] samples, double[] weights, double[] min, double[] max,
        double loss, boolean[] active, boolean[] atMin, boolean[] atMax, double[] scale ) {
        
        // Like balancedDistribution, but each sample counts as sample*scale toward target. Samples
        // are not scaled themselves. The min and max sums returned early are scaled sums.
        double weightSum = 0.0f;
        double minSum = 0.0f, maxSum = 0.0f;
        double minTarget;
        int k, nActive=0;

        if (samples == null || samples.length < 1) return Double.NEGATIVE_INFINITY;
        
        int n = samples.length;
        if (weights == null || weights.length < n) {
            weights = new double[n];
            Arrays.fill(weights, 1.0);
        }
        if (min == null || min.length < n) {
            min = new double[n];
            Arrays.fill(min, Double.MIN_VALUE);
        }
        if (max == null || max.length < n) {
            max = new double[n];
            Arrays.fill(max, Double.MAX_VALUE);
        }
        if (scale == null || scale.length < n) {
            scale = new double[n];
            Arrays.fill(scale, 1.0);
        }
        if (active == null || active.length < n) {
            active = new boolean[n];
            Arrays.fill(active, true);
        }
        if (!RMAConst.isValidValue(loss)) {
            loss = 0.0f;
        }
        if (atMin == null) atMin = new boolean[n];
        if (atMax == null) atMax = new boolean[n];
        
        // first determine if there is a solution. Check the weight and double-check
        // min and max to see if they are within bounds, then iterate to see if a 
        // solution exists, based on the weights and min/max
        for (k=0; k<n; k++) {
            if (active[k]) {
                weightSum += weights[k]*scale[k];
                minSum += min[k]*scale[k];
                maxSum += max[k]*scale[k];
                ++nActive;
            }
        }

        minTarget = loss * target;

        // if the sum of minimum values are greater than target,
        // just use the min value as samples and return.
        if ((weightSum - minTarget) <= 0.0){
            return Double.NEGATIVE_INFINITY;
        }else if ((minSum + minTarget) >= target) {
            for (k=0; k<n; k++) {
                if (active[k]) {
                    samples[k] = min[k];
                    atMin[k] = true;
                    atMax[k] = (samples[k] + minTarget) > max[k];
                }
            }
            // actual sum of array, not minTarget
            return minSum;
        } else if ((maxSum - minTarget) <= target) {
            // if the sum of maximum values are less than target,
            // just use the max value as samples and return.
            for (k=0; k<n; k++) {
                if (active[k]) {
                    samples[k] = max[k];                
                    atMax[k] = true;
                    atMin[k] = (samples[k] - minTarget) < min[k];
                }
            }
            // actual sum of array, not minTarget
            return maxSum;
        }
        // there probably is a solution satisfying the constraints of min, max.
        int maxCnt;

        // clear flags
        Arrays.fill(atMin, false);
        Arrays.fill(atMax, false);
        
        // spread remaining amount among all pixels so that their sum equals target.
        double totalWeightsLeft = target;
        double totalWeights = weightSum;
        // First phase pins at min only. Max pins happen in the second phase.
        for (maxCnt=0; maxCnt<n; maxCnt++) {
            double modifiedSum = totalWeightsLeft;
            double modifiedWeights = weightSum;
            double sumTotals = target-totalWeightsLeft;
            for (k=0; k<n; k++) {
                if (active[k] && !atMin[k]) {
                    // Using the scaled weight sum as the divisor makes the scaled shares add up to
                    // modifiedSum. Example: target 100, weights 1 and 1, scales 1 and 3: weightSum
                    // 4, so both samples are 25 and the scaled sum is 25 + 75 = 100.
                    samples[k] = (modifiedSum * weights[k]) / modifiedWeights;
                    if (samples[k]-minTarget < min[k]) {
                        samples[k] = min[k];
                        atMin[k] = true;
                        weightSum -= weights[k]*scale[k];
                        totalWeightsLeft -= samples[k]*scale[k];
                    }
                    sumTotals += samples[k]*scale[k];
                }
            }
            if (Math.abs(sumTotals - target) <= minTarget
                || weightSum <= 0.0) {
                break;
            }
        }
        double totalSum;
        totalWeightsLeft = target;
        // weightSum restarts from all active scaled weights, so samples pinned at min in the first
        // phase share the redistribution again and are clamped to min individually.
        for (maxCnt=0, totalSum = 0.0f, weightSum=totalWeights; maxCnt<n; maxCnt++) {
            boolean converged = true;
            for (k=0; k<n; k++) {
                if (active[k]
                    && !atMax[k] ) {
                    // reduce target to take into account fixed values
                    if ((samples[k] + minTarget) > max[k]) {
                        samples[k] = max[k];                
                        atMax[k] = true;
                        totalWeightsLeft -= samples[k]*scale[k];
                        weightSum -= weights[k]*scale[k];
                        converged = false;
                    }
                }
            }
            if (converged || weightSum <= 0.0) {
                break;
            }
            // else redistribute values
            for (k=0; k<n; k++) {
                if (active[k] && !atMax[k]) {
                    // distribute whatever is remaining
                    double t = (totalWeightsLeft * weights[k]) / weightSum;
                    if ((t-minTarget) < min[k]) {
                        samples[k] = min[k];
                    } else {
                        samples[k] = t;
                    }
                }
            }
        } // for (maxCount...
        
        // recompute the sum and the min flags
        Arrays.fill(atMin, false);
        // Min flags are rebuilt here, using <= where the loops above used <.
        for (k=0, totalSum=0.0f; k<n; k++) {
            if (active[k]) {
                totalSum += samples[k]*scale[k];
                if ((samples[k]-minTarget) <= min[k]) atMin[k] = true;
            }
        }
        
        // Returns the scaled sum of active samples.
        return totalSum;
    }
    
    public static double redistributeWithConstraint( double target, double[] values,
        double[] dest, double[] min, double[] max, double preserveTotal, boolean[] active) {
  
        // Copies values into dest, clears negative active entries by drawing on the others, scales
        // the active sum to target, then nudges entries toward min and max. dest must be at least
        // values.length long. Inactive entries are copied unchanged.
        double weightSum = 0.0f;    // positive weight sum
        int k = 0, nActive = 0;        
        double targetSum = target;
        
        if (values == null || values.length < 1 
            || dest == null || dest.length < 1) {
            return Double.NEGATIVE_INFINITY;
        }
        
        int n = values.length;
        if (min == null || min.length < n) {
            min = new double[n];
            Arrays.fill(min, Double.MIN_VALUE);
        }
        if (max == null || max.length < n) {
            max = new double[n];
            Arrays.fill(max, Double.MAX_VALUE);
        }
        if (active == null || active.length < n) {
            active = new boolean[n];
            Arrays.fill(active, true);
        }
        if (!RMAConst.isValidValue(preserveTotal)) {
            preserveTotal = 0.0f;
        }
        
        // count actives, pixels that can be modified during redistribution and
        // compute total for all values > 0.
        for (k=0, nActive=0; k<n; k++) {
            dest[k] = values[k];
            if (active[k]) {
                ++nActive;
                // positive values only
                if (values[k] > 0.0) {
                    weightSum += values[k];
                }
            }
        }
        if (nActive == 0) return Double.NEGATIVE_INFINITY;
        
        // first, see if there are any -ve samples. If so, then allocate them 
        // to neighbours that are > max, without exceeding any max
        for (k=0; k<n; k++) {
            // Each negative entry is repaid in up to three tiers: from other entries' excess over
            // max, then from their room above min, then from any positive value. Within a tier
            // each donor gives in proportion to what it has available.
            if (!active[k] 
                || !(dest[k] < 0.0)) continue;
            double need = -dest[k];
            // find out who has more than their max. If they have more than "need",
            // then subtract equally amongst them.
            double over = 0.0f;
            for (int j=0; j<n; j++) {
                if (active[j] && k != j
                    && dest[j] > max[j]) {
                    over += dest[j]-max[j];
                }
            }
            if (over >= need) {
                // can meet demand.
                for (int j=0; j<n; j++) {
                    if (active[j] && k != j
                        && dest[j] > max[j]) {
                        // Example: need 3 and donors over their max by 2 and 4 (over 6) give up 1
                        // and 2.
                        dest[j] -= need*(dest[j]-max[j])/over;
                    }
                }
                need = 0.0;
                // Bingo!
                dest[k] = 0.0f;
            } else if (over > 0.0) {
                // not sufficient. Use what's available
                for (int j=0; j<n; j++) {
                    if (active[j] && k != j
                        && dest[j] > max[j]) {
                        dest[j] = max[j];
                    }
                }
                need -= over;
                dest[k] += over;
            }
            //
            if (need <= 0.0) continue;
            // else have to go under min
            double under = 0.0f;
            for (int j=0; j<n; j++) {
                if (active[j] && k != j
                    && dest[j] > min[j]) {
                    under += dest[j]-min[j];
                }
            }
            // if can meet, share.
            if (under > need) {
                for (int j=0; j<n; j++) {
                    if (active[j] && k != j
                        && dest[j] > min[j]) {
                        dest[j] -= (need*(dest[j]-min[j]))/under;
                    }
                }
                need = 0.0;
                // Bingo!
                dest[k] = 0.0f;
            } else if (under > 0.0) {
                // not sufficient. Use all we got
                for (int j=0; j<n; j++) {
                    if (active[j] && k != j
                        && dest[j] > min[j]) {
                        // use all we can
                        dest[j] = min[j];
                    }
                }
                need -= under;
                // subtract what can be supplied
                dest[k] += under;
            }
            if (need <= 0.0) continue;
            // loss is ignored here, since it should be
            // very small, and this is a special case.
            double excess = 0.0f;
            for (int j=0; j<n; j++) {
                if (active[j] && k != j
                    && dest[j] > 0.0) {
                    excess += dest[j];
                }
            }
            // if can meet, share.
            if (excess > need) {
                for (int j=0; j<n; j++) {
                    if (active[j] && k != j
                        && dest[j] > 0.0) {
                        dest[j] -= (need*dest[j]/excess);
                    }
                }
                // Bingo! Ignore loss effects though.
                dest[k] = 0.0f;
            } else if (excess > 0.0) {
                // not sufficient. Use all we got
                for (int j=0; j<n; j++) {
                    if (active[j] && k != j
                        && dest[j] > 0.0) {
                        // use all we can
                        dest[j] = 0.0f;
                    }
                }
                need -= excess;
                // have more than possible
                dest[k] += excess;
            }
        }
        
        for (k=0, weightSum=0.0f; k<n; k++) {
            if (active[k]) {
                weightSum += dest[k];
            }
        }
        
        // dest has already been modified when this returns.
        if (weightSum <= 0.0) return Double.NEGATIVE_INFINITY;
        
        // idea here is that we're reducing/increasing pixels
        // in a uniformly proportional manner. Equal scales do not change
        // relative values, so center scale would be a 1:1 scale.
        double weightScale = targetSum/weightSum;
        // A uniform factor keeps ratios. Example: active sum 50 with target 100 doubles each
        // entry.
        for (k=0; k<n; k++) {
            if (active[k]) {
                // new in-situ scheme will update and return array
                dest[k] *= weightScale;
            }
        }
        
        // next check to see if there is an obvious solution
        // to the requirement that all pixels are within their min bounds.
        double sumUpperLower, sumLowerUpper = 0.0f;

        // total shortfall of pixels below their min
        for (k=0; k<n; k++) {
            if (active[k] && dest[k] < min[k]) {
                sumLowerUpper += (min[k]-dest[k]);
            }
        }
        if (sumLowerUpper > 0.0f) {
            // (max - value) summed over pixels above their max
            for (k=0, sumUpperLower=0.0f; k<n; k++) {
                if (active[k] && dest[k] > max[k]) {
                    sumUpperLower += (max[k]-dest[k]);
                }
            }
            if (sumUpperLower > sumLowerUpper) {
                for (k=0; k<n; k++) {
                    if (active[k]) {
                        if (dest[k] < min[k]) {
                            dest[k] = min[k];
                        } else if (dest[k] > max[k]){
                            dest[k] -= (max[k]-dest[k])*sumLowerUpper/sumUpperLower;
                        }
                    }
                }
                sumLowerUpper = 0.0f;
            } else if (sumUpperLower > 0.0f) {
                for (k=0; k<n; k++) {
                    if (active[k]) {
                        if (dest[k] > max[k]) {
                            dest[k] = max[k];
                        } else if (dest[k] < min[k]){
                            dest[k] += (min[k]-dest[k])*sumUpperLower/sumLowerUpper;
                        }
                    }
                }
                sumLowerUpper -= sumUpperLower;
            }
            // if we have a remainder, then we can try to redistribute
            // all elements that are > min
            if (sumLowerUpper > 0.0f) {
                // find excess that is > min
                double sumOverMin = 0.0f;
                for (k=0; k<n; k++) {
                    if (active[k] && dest[k] > min[k]) {
                        sumOverMin += (dest[k]-min[k]);
                    }
                }
                if (sumOverMin > sumLowerUpper) {
                    for (k=0; k<n; k++) {
                        if (active[k]) {
                            if (dest[k] < min[k]) {
                                dest[k] = min[k];
                            } else if (dest[k] > min[k]) {
                                // Shortfall below min is taken from the room above min in
                                // proportion. Example: shortfall 2 and room 8 take a quarter of
                                // each entry's room.
                                dest[k] -= (dest[k]-min[k])*sumLowerUpper/sumOverMin;
                            }
                        }
                    }
                } else if (sumOverMin > 0.0f) {
                    for (k=0; k<n; k++) {
                        if (active[k]) {
                            if (dest[k] > min[k]) {
                                dest[k] = min[k];
                            } else if (dest[k] < min[k]) {
                                dest[k] += (min[k]-dest[k])*sumOverMin/sumLowerUpper;
                            }
                        }
                    }
                }
            }
        }
        
        // finally, check to see if there's any more to do.
        sumUpperLower = 0.0;
        // Total excess over max, to be pushed into the room left below max.
        for (k=0; k<n; k++) {
            if (active[k] && dest[k] > max[k]) {
                sumUpperLower += (dest[k]-max[k]);
            }
        }

        // any pixels > max, then rebalance
        if (sumUpperLower > 0.0f) {
            double sumUpperMax;
            // can we find an equitable solution for pixels that are > max?? 
            for (k=0, sumUpperMax=0.0f; k<n; k++) {
                if (active[k] && dest[k] < max[k]) {
                    sumUpperMax += (max[k]-dest[k]);
                }
            }
            // can a solution be found?
            if (sumUpperMax > sumUpperLower) {
                // a solution can be found.
                for (k=0; k<n; ++k) {
                    if (active[k]) {
                        // clip to max value.
                        if (dest[k] > max[k]) {
                            // Example: excess 3 and room 12 give each below-max entry a quarter of
                            // its room.
                            dest[k] = max[k];
                        } else if (dest[k] < max[k]) {
                            // increase all elements that are < max by a share of the excess.
                            dest[k] += (max[k]-dest[k])*sumUpperLower/sumUpperMax;
                        }
                    }
                } 
            }else if (sumUpperMax > 0.0f) {
                // cannot find a solution, but can balance available pixels.
                for (k=0; k<n; ++k) {
                    if (active[k]) {
                        if (dest[k] < max[k]) {
                            dest[k] = max[k];
                        } else if (dest[k] > max[k]) {
                            dest[k] -= (dest[k]-max[k])*sumUpperMax/sumUpperLower;
                        }
                    }
                }
            }
        }
    
        // necessarily recalculate and return new sum.
        for (k=0, weightSum=0.0f; k<n; k++) {
            if (active[k]) {
                weightSum += dest[k];
            }
        }
        
        // The actual active sum is returned. It differs from target when the bounds cannot all be
        // met.
        return weightSum;
    }
    
    /**
     * scale values so that their sum equals range.
     * @param a input values to be normalized
     * @param range specified sum to which values a[] will be scaled.
     */
    public static double [] normalize( double[] a, double range) {        
        // Returns a new array and leaves a untouched. Example: {1,3} with range 2 uses factor 0.5
        // to give {0.5,1.5}. A zero sum makes the factor infinite or NaN.
        if (a == null) return null;
        double [] b = new double [a.length];

        double sum = 0.0f;
        for (int i=0; i<a.length; i++) sum += a[i];

        sum = range/sum;

        for (int i=0; i<b.length; i++) b[i] = sum*a[i];
        return b;
    }
    
    /**
     * create linear relationship between two points (x0,y0) and (x1,y1), such
     * that for every X between x0 and x1 we can fin y by the line that crosses 
     * the two points. 
     *
     * @param x0 first x point
     * @param y0 first y point
     * @param x1 second x point
     * @param y1 second y point
     * @param x given x location in between x0 and x1
     * @return y where y is mapped to x based on two points.
     */
    public static double linearInterpolate(double x0, double y0, double x1, double y1, double x) {

        // Slope times x plus intercept. x outside [x0,x1] extrapolates. Example: (0,0),(2,4) at x
        // 1 gives 2. x0 == x1 divides by zero.
        return (y1-y0)/(x1-x0)*x + (y0-(y1-y0)/(x1-x0)*x0);
    }
    
    /**
     * wrap an integer value modulo a given value. works for negative dividends where
     * the C/C++ implementation of '%' does not.
     *
     * @param a dividend
     * @param b divisor
     * @return remainder. wrap a value into the interval b=0... b-1
     */
    public static int mod(int a, int b) {
        
        // A-{round-down(A/B)*B}
        return a - b * (int)Math.floor((double)a/b);
    }
    
    /**
     * find the coefficients in a linear relationship b0*x+b1 that best fits the 
     * distribution of points X[], Y[].
     * @param x independent variable coordinates
     * @param y dependent variable coordinates
     * @param n number of elements to use in the array
     * @param offset starting offset
     * @return array of coefficients b0, b1. If an error occurs during interpolation,
     * then b[1] will be set to the average value. If an error occurs, a null value
     * will be returned.
     */
    public static double[] bestFitLinear(double[] x, double[] y,  int n, int offset) {
    
        double[] b;
        double a11, a22;
        double ay1, ay2;
        double x2=0.0f, l=0.0f, xy=0.0f;
        double xsum=0.0f, ysum=0.0f;

        if (x == null || y == null) {
            System.out.println("Error - RmaMath.bestFitLinear: Input parameter is null");
            return null;
        }
        if (n < 2) {
            System.out.println("Error - RmaMath.bestFitLinear: must at least 2 coordinates.");
            return null;
        }
        // Only n is checked against the lengths. Elements offset through offset+n-1 are read, so
        // both arrays need at least offset+n entries.
        if (x.length < n || y.length < n) {
            System.out.println("Error - RmaMath.bestFitLinear: Input must have same number of coordinates");
            return null;
        }

        b = new double[2];
    
        for (int i = offset; i < offset+n; i++) {
            x2 += x[i]*x[i];
            xsum += x[i];
            l += 1.0;
            xy += x[i]*y[i];
            ysum += y[i];
        }

        // denominator sum 
        a11 = xsum;
        a22 = xsum;

        // When all x are equal this falls back. Example: x = 2,2,2 gives x2 12, xsum 6, l 3, and 1
        // - 3*12/36 = 0. A zero xsum also falls back.
        if (xsum != 0.0f && (1.0f-l*x2/(xsum*a22)) != 0.0f) {
            ay1 = ysum;
            ay1 -= l*xy/xsum;
            ay1 /= a11;
            ay1 /= (1.0f-l*x2/(xsum*a22));
            ay2 = xy;
            ay2 -= ay1*x2;
            ay2 /= xsum;
            b[0] = ay1;
            b[1] = ay2;
        }else {
            // NEGATIVE_INFINITY in b[0] marks the fallback. b[1] then holds xsum/l, the mean of
            // the x values used.
            b[0] = Double.NEGATIVE_INFINITY;
            // yeild an average distribution
            b[1] = xsum/l;
        }
        return b;
    }
    
    /**
     * find the coefficients in a linear relationship b0*x+b1 that best fits the 
     * distribution of points X[], Y[].
     * @param x independent variable coordinates
     * @param y dependent variable coordinates
     * @param n number of elements to use in the array
     * @param offset starting offset
     * @return array of coefficients b0, b1. If an error occurs during interpolation,
     * then b[1] will be set to the average value. If an error occurs, a null value
     * will be returned.
     */
    public static double[] bestFitLinear(int x[], int y[],  int n, int offset) {
    
        double[] b;
        double a11, a22;
        double ay1, ay2;
        double x2=0.0f, l=0.0f, xy=0.0f;
        double xsum=0.0f, ysum=0.0f;

        if (x == null || y == null) {
            System.out.println("Error - RmaMath.bestFitLinear: Input parameter is null");
            return null;
        }
        if (n < 2) {
            System.out.println("Error - RmaMath.bestFitLinear: must at least 2 coordinates.");
            return null;
        }
        if (x.length < n || y.length < n) {
            System.out.println("Error - RmaMath.bestFitLinear: Input must have same number of coordinates");
            return null;
        }

        b = new double[2];
    
        for (int i = offset; i < offset+n; i++) {
            // Products are formed in int and only then widened, so they wrap for magnitudes above
            // 46340.
            x2 += x[i]*x[i];
            xsum += x[i];
            l += 1.0;
            xy += x[i]*y[i];
            ysum += y[i];
        }

        // denominator sum 
        a11 = xsum;
        a22 = xsum;
    
        if (xsum != 0.0f && (1.0f-l*x2/(xsum*a22)) != 0.0f) {
            ay1 = ysum;
            ay1 -= l*xy/xsum;
            ay1 /= a11;
            ay1 /= (1.0f-l*x2/(xsum*a22));
            ay2 = xy;
            ay2 -= ay1*x2;
            ay2 /= xsum;
            b[0] = ay1;
            b[1] = ay2;
        }else {
            b[0] = Double.NEGATIVE_INFINITY;
            // yeild an average distribution
            b[1] = xsum/l;
        }
        return b;
    }
    
    /**
    * construct a general transformation matrix, given as:
    * <PRE>
    * x' = Ax+By+C
    * y' = Dx+Ey+F
    * </PRE>
    * @param u,v perturbation from x,y coordinates. Thus x'=x+u, y'=y+v.
    * @return array of transformation coefficients A,B,C,D,E,F.
    */
    public static double[] constructAffineTransform(double[] x, double[] y, double[] u, double[] v) {

        if (x == null || y == null || u == null || v == null) {
            System.out.println("Error - RmaMath.constructAffineTransform: Input parameter is null");
            return null;
        }
        if (x.length < 3) {
            System.out.println("Error - RmaMath.constructAffineTransform: must at least 3 coordinates.");
            return null;
        }
        // Only the first x.length points are used.
        if (x.length > y.length || x.length > u.length || x.length > v.length) {
            System.out.println("Error - RmaMath.constructAffineTransform: Must have same number of coordinates");
            return null;
        }

        // system of 3 variables, thus, dim of 9.    
        double[] g = new double[9];
        // transform coefficients
        double[]    a = new double[6];
        // solution to x,y coefficients
        double[]    z = new double[3];
        int indx[] = new int[3];
        int[]   d = new int[1];
        
        int n = x.length;

        // LU-decompose Af=g
        g[0] = 0.0f;
        // g is the 3x3 normal-equation matrix [[Sxx,Sxy,Sx],[Sxy,Syy,Sy],[Sx,Sy,n]] in row order.
        // It is factored once and reused for both right-hand sides.
        for (int i=0; i<n; i++) g[0] += x[i]*x[i];
        g[1] = 0.0f;
        for (int i=0; i<n; i++) g[1] += x[i]*y[i];
        g[3] = g[1];
        g[2] = 0.0f;
        for (int i=0; i<n; i++) g[2] += x[i];
        g[6] = g[2];
        g[4] = 0.0f;
        for (int i=0; i<n; i++) g[4] += y[i]*y[i];
        g[5] = 0.0f;
        for (int i=0; i<n; i++) g[5] += y[i];
        g[7] = g[5];
        g[8] = 0.0f;
        for (int i=0; i<n; i++) g[8] += 1.0f;
        luDComp(g, 3, indx, d );
        // back substitute each row to write a new column.
        // u components first
        z[0] = 0.0f;
        for (int i=0; i<n; i++) z[0] += x[i]*u[i];
        z[1] = 0.0f;
        for (int i=0; i<n; i++) z[1] += y[i]*u[i];
        z[2] = 0.0f;
        for (int i=0; i<n; i++) z[2] += u[i];
        luBackSub(g, 3, indx, z);
        // Coefficients are interleaved: a[0], a[2], a[4] fit u on x, y and 1; a[1], a[3], a[5] fit
        // v. They describe the perturbation, not x' and y'.
        a[0] = z[0]; 
        a[2] = z[1]; 
        a[4] = z[2];
        // v components last
        z[0] = 0.0f;
        for (int i=0; i<n; i++) z[0] += x[i]*v[i];
        z[1] = 0.0f;
        for (int i=0; i<n; i++) z[1] += y[i]*v[i];
        z[2] = 0.0f;
        for (int i=0; i<n; i++) z[2] += v[i];
        luBackSub(g, 3, indx, z);
        a[1] = z[0]; 
        a[3] = z[1]; 
        a[5] = z[2]; 
        return a;
    }

    /**
     * Given an N x N matrix A, this routine replaces it by the LU decomposition
     * of a rowwise permutation of itself. A and N are input. INDX is an output
     * vector which records the row permutation effected by the partial
     * pivoting; D is output as +-1 depending on whether the number of row
     * interchanges was even or odd, respectively. This routine is used in
     * combination with LUBKSB to solve linear equations or invert a matrix.
     */
    public static boolean luDComp(double[] a, int n, int[] indx, int[] d )
    {
        // a is n*n in row order and is overwritten with L (unit diagonal, below) and U (on and
        // above). The determinant is d[0] times the product of the diagonal.
        int imax, i, j, k;
        double big, temp;

        double vv[] = new double[n];    // scaling for each row    
        d[0] = 1;
        imax = 0; // eliminate compile error

        // Each row's largest magnitude sets its scaling. A zero row returns false before a is
        // modified.
        for (i=0; i<n; i++) {
            big = 0.0;
            for (j=0; j<n; j++) {
                temp = Math.abs(a[i*n+j]);
                if ( temp > big ) big = temp;
            }
            if (big == 0.0) {
                System.out.println("RmaMath.ludcomp: Error-sigular matrix");
                return false;
            }
            // keep scaling for each row
            vv[i] = 1.0/big;
        }
        for (j=0; j<n; j++) {
            for (i=0; i<j; i++) {
                temp = a[i*n+j];
                for (k=0; k<i; k++) temp -= a[i*n+k]*a[k*n+j];
                a[i*n+j] = temp;
            }
            big = 0.0;
            for (i=j; i<n; i++) {
                temp = a[i*n+j];
                for (k=0; k<j; k++) temp -= a[i*n+k]*a[k*n+j];
                a[i*n+j] = temp;
                // Pivot chosen by size relative to its row scale. With >=, ties pick the later
                // row.
                if ((temp=vv[i]*Math.abs(temp)) >= big) {
                    big = temp;
                    imax = i;
                }
            }
            if (j != imax) {
                for (k=0; k<n; k++) {
                    temp = a[imax*n+k];
                    a[imax*n+k] = a[j*n+k];
                    a[j*n+k] = temp;
                }
                d[0] = -d[0];
                vv[imax] = vv[j];
            }
            // indx[j] is the row swapped into j. luBackSub replays these swaps.
            indx[j] = imax;
            // A zero pivot is replaced by 1e-20 so elimination can continue. Singular input then
            // gives very large entries rather than a division by zero.
            if (a[j*n+j] == 0) a[j*n+j] = 1e-20;
            if (j != n-1) {
                temp = 1.0/a[j*n+j];
                for (i=j+1; i<n; i++) a[i*n+j] *= temp;
            }
        }
        return true;
    }

    /**
     * Solves the set of N linear equations A . X = B. Here A is input, not as
     * the matrix A but rather as its LU decomposition, determined by the
     * rountine LUDCMP. INDX is input as the permutation vector returned by LUDCMP.
     * B is input as the right-hand side vector B, and returns with the solution
     * vector X. A, N and INDX are not modified by this routine and can be
     * used for successive calls with different right-hand sides. This routine
     * takes into account the possibility that B will begin with many zero
     * elements so it efficient for use in matrix inversion.
     */
    public static void luBackSub(double[] a, int n, int[] indx, double[] b)
    {
        // b is solved in place. ii marks the first nonzero entry, so leading zeros, as in unit
        // columns, skip the inner sums.
        int i, j, ip, ii=-1;
        double sum;

        for (i=0; i<n; i++) {
            ip = indx[i];
            sum = b[ip];
            b[ip] = b[i];
            if (ii >= 0) {
                for (j=ii; j<=i-1; j++) sum -= a[i*n+j]*b[j];
            }else if (sum != 0) {
                ii = i;
            }
            b[i] = sum;
        }

        for (i=n-1; i>=0; i--) {
            sum = b[i];
            for (j=i+1; j<n; j++) sum -= a[i*n+j]*b[j];
            // A pivot of 1e-20 from luDComp makes this quotient very large.
            b[i] = sum / a[i*n+i];
        }
    }
    
    /**
     * Invert a matrix b, stored in row order. 
     */
    public static boolean invertMatrix(double[] b)
    {
        if (b == null || b.length < 1) return false;
        
        // Example: length 5 gives n 2, and 4 != 5 so it is rejected.
        int n = (int)Math.sqrt(b.length);
        if ((n*n) != b.length) {
            System.out.println("RmaMath.invertMatrix: Error - input matrix is not square");
            return false;
        }
        int indx[] = new int[n];
        int d[] = new int[1];
        double col[] = new double[n];
        double inverse[] = new double[n*n];

        // On failure b is left unchanged. On success b holds the LU factors until the copy below.
        if (!luDComp(b, n, indx, d)) {
            System.out.println("RmaMath.invertMatrix: Error - luDComp failed");
            return false;
        }
        
        // prepare inverted array as columns of a unit matrix I
        for (int i=0; i<n; i++) {
            for (int j=0; j<n; j++) col[j] = 0.0;
            col[i] = 1.0;
            // solve the system for each column of I.
            luBackSub(b, n, indx, col);
            // The solution for unit column i becomes column i of the inverse.
            for (int j=0; j<n; j++) inverse[j*n+i] = col[j];
        }
        // copy to row order
        for (int i=0; i<(n*n); i++) b[i] = inverse[i];

        return true;
    }
    
    /**
     * matrix multiply.
     * <p>
     * Compute the matrix product
     * <pre>
     *     C = A * B              
     * </pre>
     * for the input matrices
     * <pre>
     *     A  ( rows by cols1 )       B ( cols1 by cols2 )
     * </pre>
     * stored as 1-dimensional arrays in row major order.  The output matrix C
     * is returned as a 1-dimensional array stored in row major order.
     */
    public static boolean matMultAB( double[] A, double[] B, double[] C,
                                  int rows, int cols1, int cols2 )
    {
        if (A == null || B == null || C == null) return false;
        if (A.length != rows*cols1) return false;
        if (B.length != cols1*cols2) return false;
        if (C.length != rows*cols2) return false;
        
        // C must not share storage with A or B, because each entry is zeroed before its inputs are
        // read.
        for (int i=0; i<rows; i++) {
            for (int j=0; j<cols2; j++) {
                C[i*cols2+j] = 0.0f;
                for (int k=0; k<cols1; k++)
                    C[i*cols2+j] += A[i*cols1+k] * B[k*cols2+j];
            }
        }
        
        return true;
    }
    
    /**
     * matrix multiply.
     * <p>
     * Compute the matrix product
     * <pre>
     *     C = A^T * B              
     * </pre>
     * for the input matrices
     * <pre>
     *     A  ( rows by cols )       B ( rows by k )
     * </pre>
     * stored as 1-dimensional arrays in row major order. 
     */
    public static boolean matMultAtB( double[] A, double[] B, double[] C,
                                  int rows, int cols, int k )
    {
        // The same no-aliasing rule applies to C.
        if (A == null || B == null || C == null) return false;
        if (A.length != rows*cols) return false;
        if (B.length != rows*k) return false;
        if (C.length != cols*k) return false;
        
        for (int i=0; i<cols; i++) {
            for (int j=0; j<k; j++) {
                C[i*k+j] = 0.0f;
                for (int l=0; l<rows; l++)
                    C[i*k+j] += A[l*cols+i] * B[l*k+j];
            }
        }
        
        return true;
    }

    /**
     * matrix multiply.
     * <p>
     * Compute the matrix product
     * <pre>
     *     C = A * B^T              
     * </pre>
     * for the input matrices
     * <pre>
     *     A  ( rows by cols )       B ( k by cols )
     * </pre>
     * stored as 1-dimensional arrays in row major order.  The output matrix C
     * is returned as a 1-dimensional array stored in row major order. 
     */
    public static boolean matMultABt( double[] A, double[] B, double[] C,
                                  int rows, int cols, int k )
    {
        // The same no-aliasing rule applies to C.
        if (A == null || B == null || C == null) return false;
        if (A.length != rows*cols) return false;
        if (B.length != k*cols) return false;
        if (C.length != rows*k) return false;
        
        for (int i=0; i<rows; i++) {
            for (int j=0; j<k; j++) {
                C[i*k+j] = 0.0f;
                for (int l=0; l<cols; l++)
                    C[i*k+j] += A[i*cols+l] * B[j*cols+l];
            }
        }
        
        return true;
    }

    /**
     * matrix addition.
     * <p>Compute the matrix sum
     * <pre>
     *     A = C + A              
     * </pre>
     * for same-dimension matrices stored as 1-dimensional arrays. 
     */
    public static boolean matAddTo( double[] C, double[] A )
    {
        if (A == null || C == null) return false;
        if (A.length != C.length) return false;
        
        // A is updated in place. C is only read.
        for (int i=0; i<A.length; A[i]+=C[i],++i);
        
        return true;
    }

    /**
     * round a floating point value to the given number of decimal digits.
     */
    public static double roundToSignificantDigits(double s, int digits)
    {
        double t = Math.pow(10.0, digits);
        // digits counts decimal places. Example: 3.14159 with 2 gives 3.14. Negative digits round
        // to tens or hundreds. Math.round saturates when |t*s| passes the long range.
        return Math.round(t*s)/t;
    }
 
    /**
     * return base 10 log of given argument. 
     */
    public static double log10(double value) {
    
        // Math.log10 gives -Infinity at 0 and NaN for negative input.
        return Math.log10(value);
    }
    
    /**
     * returns time of sunrise and sunset in decimal hours. 
     *
     * @param dayOfYear day of the year, 1 to 365
     * @param latitude Degrees and decimal fraction of latitude. North = pos.
     * @param longitude Degrees and decimal fraction of longitude. East = pos.
     * @param tz time zone
     * @param sunrise return time of sunrise
     * @param sunset return time of sunset
     */
    public static void computeSunriseSunset( int dayOfYear, double latitude, double  longitude,
        TimeZone tz, double[] sunrise, double[] sunset) {
        
        final double COS_ALPHA_BAR = (0.01721420632103996) /* 2*PI/365 per day */;
        // 0.4093 rad is about 23.45 degrees.
        final double SIN_OBLIQUITY = (0.40927970959267024);    // obliquity of the ecliptic in radians
        final double EPSILON = (0.017);
        // 12/pi, hours per radian of hour angle.
        final double HOURS_PER_RADIAN = (3.819718634205488);
        final double RAD_PER_DEGREE = (0.017453292519943295);

        double lat = RAD_PER_DEGREE * latitude;

        double tzOffset = tz.getRawOffset()/(3600.0*1000);
        // add on daylight savings
        Calendar cal = new GregorianCalendar(tz);
        // The calendar keeps the current year and time of day, so the DST test is made at that
        // time on this day of the current year.
        cal.set(Calendar.DAY_OF_YEAR, dayOfYear);
        if (tz.inDaylightTime(cal.getTime())) tzOffset += tz.getDSTSavings()/(3600.0*1000);
        
        // fractional contribution of local longitude to sunrise/sunset
        double lamda = -1.0*(longitude-tzOffset*15)/15.0;
        
        // radial distance to sun varies throughout year, remains within 1.7% at all times.
        double g = 1.0 + EPSILON * Math.cos( COS_ALPHA_BAR*(186-dayOfYear) );
        
        // declination of sun 
        double delta = SIN_OBLIQUITY * Math.cos( COS_ALPHA_BAR*(172-dayOfYear) );
        
        // Example: longitude -80 in a zone at -5 h gives -(-80+75)/15, about 0.33 h later than
        // zone time.
        double g2 = ( g*g );
        
        // 'equation of time' converts time measured by sun position to more uniform time.
        double E = 0.000121 - 0.12319*Math.sin(COS_ALPHA_BAR*(dayOfYear-1) -0.07014) *
                                -0.16549*Math.sin(2*COS_ALPHA_BAR*(dayOfYear-1) + 0.3088);
                    
        double delta1 = Math.abs(delta);
        // x is tan(lat)*tan(|declination|). Where |x| exceeds 1 (polar day or night) the square
        // root below is NaN, and so are both results.
        double x = (Math.sin(lat) / Math.cos(lat)) * (Math.sin(delta1) / Math.cos(delta1));
        double gamma;
        
        if (x != 0.0) {
            // gamma is the half-day hour angle. It exceeds pi/2, giving more than 12 h of
            // daylight, when latitude and declination share a sign.
            x = Math.sqrt(1.0-x*x) / x;
            if (x>0.0) {
                gamma = Math.abs ( Math.atan(x) );
                if ( delta > 0.0) gamma = Math.PI-gamma;
            } else {
                gamma = Math.abs (Math.atan(x));
                if ( delta < 0.0) gamma = Math.PI-gamma;
            }
        }else {
            // At the equator or an equinox x is 0. gamma of pi/2 gives sunrise 12 - 6 = 6 h plus
            // lamda.
            gamma = Math.PI/2.0;
        }
        
        sunrise[0] = 12.0-HOURS_PER_RADIAN*gamma+lamda;
        // This equals 12 + gamma hours + lamda, so sunrise and sunset are symmetric about 12 +
        // lamda. Both arrays need length of at least 1.
        sunset[0] = 24.0-sunrise[0]+2.0*lamda;
    }

    /**
     * converts a decimal value into a fractional expression. Value must be between -1 and 1.
     * @param decValue decimal representation of fractional expression.
     *
     * @return array of numerator and denominator of equivalent fractional expression.
     * [0] is the numerator, while [1] is the denominator.
     */
    public static int[] decimalToFraction(double decValue) {
    
        if (decValue == 1.0) return new int[]{1,1};
        
        double denominator=0.0, iterationError;
        double decTmp;
        
        // Only the fractional part drives the search. 1.5 yields 3/2.
        decTmp = decValue-(int)decValue;
        iterationError = decTmp;
        
        // stop when within an error term not greater than 0.01
        while (Math.abs(iterationError-Math.round(iterationError)) > 0.01) {
            // Stops at the first denominator d for which d/decTmp is within 0.01 of an integer.
            // Example: 0.75 tries 1.33, 2.67, then 4, giving 3/4.
            ++denominator;
            iterationError = denominator/decTmp;
        }
        
        // When the fractional part is 0 the loop never runs, so 0, 2 or -1 all return {0,0}.
        int [] fracPart = new int[2];
        
        fracPart[0] = (int)Math.round(iterationError*decValue);
        fracPart[1] = (int)Math.round(iterationError);
        
        return fracPart;
    }
	public static boolean equals(double a, double b, double eps) {
		// Double.compare makes NaN equal to NaN and equal infinities equal, which the difference
		// test alone would not.
		return ((Double.compare(a, b) == 0) || (Math.abs(a-b) < eps));
	}
}
