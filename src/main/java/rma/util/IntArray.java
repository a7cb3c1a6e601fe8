package rma.util;

/**
 * A growable array of <code>int</code> values.
 */
public class IntArray
{
    private int[] _elementData = new int[10];
    private int _elementCount;

    /**
     * Add a value at the end.
     */
    public void add(int value)
    {
        if (_elementCount == _elementData.length)
        {
            // A full array doubles, starting from 10.
            _elementData = java.util.Arrays.copyOf(_elementData, 2 * _elementCount);
        }
        _elementData[_elementCount++] = value;
    }

    /**
     * @return true when <b>value</b> is in the array.
     */
    public boolean contains(int value)
    {
        // Only the first _elementCount slots hold values; the rest are not searched.
        for (int i = 0; i < _elementCount; i++)
        {
            if (_elementData[i] == value)
            {
                return true;
            }
        }
        return false;
    }
}
