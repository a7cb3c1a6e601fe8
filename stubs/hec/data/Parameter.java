/*
 * Stand-in for hec.data.Parameter of the maker's data library, which
 * cannot be had: a small table of parameters and the units each is kept
 * in for the English and SI unit systems.
 */
package hec.data;

public class Parameter
{
	public static final int ENGLISH_ID = 1;
	public static final int SI_ID = 2;

	public static final int PARAMID_ELEV = 0;
	public static final int PARAMID_FLOW = 1;
	public static final int PARAMID_PRECIP = 2;
	public static final int PARAMID_STOR = 3;
	public static final int PARAMID_TEMP = 4;

	// by parameter id: the English units, the SI units
	private static final String[][] UNITS = {
		{"ft", "m"},
		{"cfs", "cms"},
		{"in", "mm"},
		{"ac-ft", "1000 m3"},
		{"F", "C"}
	};

	/**
	 * @param unitSystem ENGLISH_ID, SI_ID, or 0 for the units the data are kept in (SI)
	 * @return the units of the parameter in the unit system, or "" for an
	 * unknown parameter or unit system.
	 */
	public static String getUnitsStringForSystem(int paramId, int unitSystem)
	{
		if (paramId < 0 || paramId >= UNITS.length || unitSystem < 0 || unitSystem > SI_ID)
			return "";
		return UNITS[paramId][unitSystem == ENGLISH_ID ? 0 : 1];
	}
}
