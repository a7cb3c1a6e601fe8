package rma.lang;

/**
 * The derivatives of a system of ordinary differential equations, for
 * {@link RmaMath#odeint2}.
 */
public interface RmaDerivFunction
{
    /**
     * Compute the derivatives dy/dx at (<b>x</b>, <b>y</b>).
     * @param x The independent variable.
     * @param y The dependent variables at <b>x</b>.
     * @param dydx Output: the derivatives at <b>x</b>.
     * @param h The step size being taken.
     * @param yStart The values at the start of the step.
     */
    void evaluate(double x, double[] y, double[] dydx, double h, double[] yStart);
}
