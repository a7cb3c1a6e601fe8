/*
 * Iterates a DoubleVector's elements from index 0 up to its _elementCount, returning primitive
 * doubles, so no values are boxed.
 */
package rma.util;

import java.util.NoSuchElementException;

final class DoubleVectorEnumerator  {

    DoubleVector vector;
	int index;

    DoubleVectorEnumerator(DoubleVector v)
    {
		vector=v;
		index=0;
    }//end constructor DoubleVectorEnumerator(DoubleVector)

    public boolean	hasMoreElements()
    {
    	try
    	{
			if (index < vector._elementCount)
			{
				return true;
			}
			else
			{
				return false;
			}
    	}
    	catch(java.util.NoSuchElementException e)
    	{
    		throw e;
    	}
    }//end hasMoreElements()

    public double nextElement()
    {
		synchronized (vector)
		{
			// The bounds are checked while holding the vector's monitor; once index reaches the
			// count, each further call throws NoSuchElementException.
			if (index < vector._elementCount) {
				return vector._elementData[index++];
			}
		}
		
		throw new NoSuchElementException("DoubleVectorEnumerator");
    }//end nextElement()
}
