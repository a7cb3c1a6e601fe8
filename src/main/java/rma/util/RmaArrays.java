package rma.util;

/**
 * Utility class for array stuff we use all the time.
 */
public class RmaArrays
{
	public static void reverse(int[] a)
	{
		if (a == null) return;
		// Swaps ends toward the middle, so the middle element of an odd-length array stays put.
		// Null and empty arrays are left as they are.
		for (int i = 0, j = a.length - 1; i < j; i++, j--)
		{
			int tmp = a[i];
			a[i] = a[j];
			a[j] = tmp;
		}
	} //reverse

	public static void reverse(double[] a)
	{
		if (a == null) return;
		for (int i = 0, j = a.length - 1; i < j; i++, j--)
		{
			double tmp = a[i];
			a[i] = a[j];
			a[j] = tmp;
		}
	} //reverse

	public static void reverse(Object[] a)
	{
		if (a == null) return;
		for (int i = 0, j = a.length - 1; i < j; i++, j--)
		{
			Object tmp = a[i];
			a[i] = a[j];
			a[j] = tmp;
		}
	} //reverse

} // RmaArrays
