/*
 * Stand-in for hec.data.Units of the maker's data library, which cannot
 * be had: converts values between the units of the Parameter table.
 */
package hec.data;

import java.util.HashMap;
import java.util.Map;

public class Units
{
	// units: the kind of quantity, the factor and offset to its SI base: si = (value + offset) * factor
	private static final Map<String, Object[]> UNITS = new HashMap<String, Object[]>();
	static {
		put("ft", "length", 0.3048, 0);
		put("m", "length", 1, 0);
		put("in", "length", 0.0254, 0);
		put("mm", "length", 0.001, 0);
		put("cfs", "flow", 0.028316846592, 0);
		put("cms", "flow", 1, 0);
		put("ac-ft", "volume", 1233.48183754752, 0);
		put("1000 m3", "volume", 1000, 0);
		put("F", "temperature", 5.0 / 9.0, -32);
		put("C", "temperature", 1, 0);
	}

	private static void put(String units, String kind, double factor, double offset)
	{
		UNITS.put(units, new Object[] {kind, factor, offset});
	}

	/**
	 * Convert the values in place from one units to the other.
	 * @throws DataSetException for unknown units or units of different kinds
	 */
	public static void convertUnits(double[] values, String fromUnits, String toUnits) throws DataSetException
	{
		if (fromUnits != null && fromUnits.equals(toUnits))
			return;
		Object[] from = UNITS.get(fromUnits);
		Object[] to = UNITS.get(toUnits);
		if (from == null || to == null || !from[0].equals(to[0]))
			throw new DataSetException("Cannot convert from \"" + fromUnits + "\" to \"" + toUnits + "\"");
		for (int i = 0; i < values.length; i++)
		{
			double si = (values[i] + (Double)from[2]) * (Double)from[1];
			values[i] = si / (Double)to[1] - (Double)to[2];
		}
	}
}
