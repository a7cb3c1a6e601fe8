/*
 * Stand-in for hec.data.DataSetException of the maker's data library,
 * which cannot be had: the checked exception that Units throws.
 */
package hec.data;

public class DataSetException extends Exception
{
	public DataSetException(String message)
	{
		super(message);
	}
}
