/*
 * Walks a DoubleArray's stored elements in order, one primitive double at a time, by reading its
 * _elementCount and _elementData fields directly.
 */
package rma.util;

import java.util.NoSuchElementException;

final class DoubleArrayEnumerator {
    DoubleArray array;
    int index;
    
	DoubleArrayEnumerator(DoubleArray a) {
		super();
		array= a;
		index= 0;
	}

    public boolean	hasMoreElements()
    {
    	try
    	{
			if (index < array._elementCount)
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
    }
    
    
    public double nextElement()
    {
		synchronized (array) {
			// The count is checked again under the array's lock, so a call past the end, or after
			// the array shrank, throws NoSuchElementException.
			if (index < array._elementCount) {
				return array._elementData[index++];
			}
		}
		
		throw new NoSuchElementException("DoubleArrayEnumerator");
    }//end nextElement()
    
}
