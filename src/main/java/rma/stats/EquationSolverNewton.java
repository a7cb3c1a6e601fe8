package rma.stats;

/**
 * Newton's Method solver for simple equations y = f(x).
 */
//=======================================================  EquationSolverNewton
abstract public class EquationSolverNewton
    {
    /**
     * Evaluate.  This must be subclassed to return f(x).
     * 
     * @param x (double) the x
     * 
     * @return the y
     */
    abstract public double f(double x);

    // dfdx
    private final static double DERIVATIVE_STEP = 1.0e-08;
    /**
     * Forward difference with a fixed step, so each call evaluates f twice.
     */
    public double dfdx(double x)
        { return( (f( x + DERIVATIVE_STEP ) - f( x )) / DERIVATIVE_STEP ); }

    /**
     * Newton search.
     * 
     * @param y (double) the desired y
     * @param x: (double) starting xo
     * @param eps (double) the desired precision
     * @param maxIter (int) the max iter
     * 
     * @return the x value that results in the desired y
     */
    public final double newton(double y, double x, double eps, int maxIter)
        {
        // x(n+1) = xn + (y-f(xn))/ f'(xn)
        double yn = f( x );
        for( int iter=0; iter<maxIter; iter++ )
            {
            // A zero slope makes this step infinite or NaN.
            x = x - (yn - y) / dfdx( x );
            yn = f( x );
            // Convergence is judged on |f(x) - y|, not on the change in x, and a starting guess
            // that already meets y still takes one step.
            if( Math.abs( yn - y ) <= eps )
                return( x );
            }
        // NaN means no convergence within maxIter; maxIter of 0 or less always gives NaN.
        return( Double.NaN );
        }

    }
//=================================================  end EquationSolverNewton
