package rma.swing;

/**
 * The scale factor that the values of a parameter are shown with.
 */
public interface IParameterScale
{
	/**
	 * The id of the parameter this scale is for.
	 */
	int getParamId();

	/**
	 * The scale factor of that parameter's values.
	 */
	double getScale();
}
