package rma.stats;

/**
 * Bisection search method for solving simple equations y = f(x).
 */
//====================================================  EquationSolverBiSearch
abstract public class EquationSolverBiSearch
    {
    /**
     * Evaluate.  This must be subclassed to return f(x).
     * 
     * @param x (double) the x
     * 
     * @return the y
     */
    abstract public double f(double x);

    /**
     * Bi search.  There must be a root in the interval [x1,x2].
     * 
     * @param y (double) the y
     * @param x1 (double) the x1
     * @param x2 (double) the x2
     * @param dx (double) the dx
     * 
     * @return the x value that most nearly produces y
     */
    public final double biSearch(double y, double x1, double x2, double dx)
        {
        // Validate root
        double sgn1 = Math.signum( f( x1 ) - y );
        double sgn2 = Math.signum( f( x2 ) - y );
        // f(x1)-y and f(x2)-y must have strictly opposite signs; a zero at either end or matching
        // signs returns NaN.
        if( sgn1 * sgn2 > -0.5  )
            return( Double.NaN );
        
        while( true )
            {
            double x = 0.5 * (x1 + x2);
            // x1 must be below x2, otherwise the width test ends the search at once with their
            // midpoint.
            if( x2 - x1 < dx )
                return( x );
            
            sgn1 = Math.signum( f( x ) - y );
            // sgn2 stays the sign at the original x2, so replacing the end with that sign keeps
            // the root between x1 and x2.
            if( sgn1 == sgn2 )
                x2 = x;
            else
                x1 = x;
            } /* end while(true) */
        }
    
    }
//==================================================  end EquationSolverBiSearch
