/*
 * Stand-in for hec.data.ParameterValue of the maker's data library,
 * which cannot be had: a value of a Parameter in a unit system.
 */
package hec.data;

public class ParameterValue
{
	private final double _value;
	private final int _parameterId;
	private final int _unitSystem;

	public ParameterValue(double value, int parameterId, int unitSystem)
	{
		_value = value;
		_parameterId = parameterId;
		_unitSystem = unitSystem;
	}

	public double getValue()
	{
		return _value;
	}

	public int getParameterId()
	{
		return _parameterId;
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}
}
