package rma.lang;

/**
 * A single valued function of one variable, for the root finders of
 * {@link RmaMath}.
 */
public interface RmaSVFunction
{
    /**
     * @return f(<b>x</b>).
     */
    double evaluate(double x);

    /**
     * Report an error of the solver.
     */
    void printError(String message);
}
