package rma.stats;

/**
 * A distribution whose parameters can be given in two parametrizations:
 * 1 "Logarithmic" (the parameters of the logarithms) and 2 "Linear" (the
 * arithmetic mean and standard deviation). The active parametrization is
 * the one shown to the user.
 */
public interface MultiParametrizadDist {

    /** Name of parametrization 1 **/
    public static final String LOGARITHMIC_PARAM = "Logarithmic";

    /** Name of parametrization 2 **/
    public static final String LINEAR_PARAM = "Linear";

    /** Set the active parametrization by name ("Logarithmic" or "Linear") **/
    public void setParametrizationName(String param);

    /** Get the name of the active parametrization **/
    public String getParametrizationName();

    /** Set the active parametrization by number (1 or 2) **/
    public default void setParametrizationNumber(int num) {
        // Numbers other than 1 or 2 are ignored, and the active parametrization is unchanged.
        if (num == 1)
            setParametrizationName(LOGARITHMIC_PARAM);
        else if (num == 2)
            setParametrizationName(LINEAR_PARAM);
    }

    /** Get the number of the active parametrization, 0 if none **/
    public default int getParametrizationNumber() {
        if (LOGARITHMIC_PARAM.equals(getParametrizationName()))
            return 1;
        else if (LINEAR_PARAM.equals(getParametrizationName()))
            return 2;
        // Also 0 when the name is null or an unknown string.
        return 0;
    }

    /** Get the parameter values of the active parametrization **/
    public default double[] getActiveParams() {
        int num = getParametrizationNumber();
        // Returns null when no parametrization is active, so callers must check for null.
        return (num == 1) ? getParams1() : (num == 2) ? getParams2() : null;
    }

    /** Get the parameter names of the active parametrization **/
    public default String[] getActiveParamNames() {
        int num = getParametrizationNumber();
        // Returns null in the same case as getActiveParams.
        return (num == 1) ? getParamNames1() : (num == 2) ? getParamNames2() : null;
    }

    /** Set the parameters of parametrization 1 **/
    public void setParams1(double[] params1);

    /** Get the parameters of parametrization 1 **/
    public double[] getParams1();

    /** Get the parameter names of parametrization 1 **/
    public String[] getParamNames1();

    /** Set the parameters of parametrization 2 **/
    public void setParams2(double[] params2);

    /** Get the parameters of parametrization 2 **/
    public double[] getParams2();

    /** Get the parameter names of parametrization 2 **/
    public String[] getParamNames2();
}
