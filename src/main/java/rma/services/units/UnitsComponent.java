package rma.services.units;

/**
 * A component showing a value in a unit system chosen for display.
 */
public interface UnitsComponent
{
	/**
	 * @return the units the value is shown in for the unit system.
	 */
	String getDisplayUnitsString(int unitsSystem);

	/**
	 * Set the factor the values of a unit system are scaled by for display.
	 */
	void setDisplayScaleFactor(int unitsSystem, double factor);

	/**
	 * Show the value in the unit system.
	 */
	void setDisplayUnitsSystem(int displayUnitsSystem);
}
