package rma.util;

import java.util.NoSuchElementException;

/**
 * Reads the FloatArray's count and data fields on every call. Elements added after creation are
 * still visited.
 */
final class FloatArrayEnumerator {
    FloatArray array;
    int index;

	/**
	 * Construct a FloatArrayEnumerator object for the FloatArray being enumerated.
   	 */
	FloatArrayEnumerator(FloatArray a) {
		super();
		array= a;
		index= 0;
	}//end constructor FloatArrayEnumerator(FloatArray)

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
    }// end hasMoreElements()
    
    
    public float nextElement()
    {
		// Locking the array makes the bounds check and the read a single step for anyone else
		// holding the same lock. Past the end, the caller gets NoSuchElementException.
		synchronized (array) {			
			if (index < array._elementCount) {
				return array._elementData[index++];
			}
		}
		
		throw new NoSuchElementException("FloatArrayEnumerator");
    }//end nextElement()
    
}
