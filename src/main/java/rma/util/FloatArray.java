package rma.util;

/**
 * A growable array of <code>float</code> values.
 */
public class FloatArray
{
    float[] _elementData = new float[10];
    int _elementCount;

    /**
     * Add a value at the end.
     */
    public void add(float value)
    {
        if (_elementCount == _elementData.length)
        {
            // A full array doubles: 10, then 20. It starts at 10, so it never doubles from zero.
            _elementData = java.util.Arrays.copyOf(_elementData, 2 * _elementCount);
        }
        _elementData[_elementCount++] = value;
    }

    /**
     * @return An enumerator of the values.
     */
    public FloatArrayEnumerator elements()
    {
        return new FloatArrayEnumerator(this);
    }
}
