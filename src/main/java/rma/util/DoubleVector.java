package rma.util;

/**
 * A growable, synchronized vector of <code>double</code> values.
 */
public class DoubleVector
{
    double[] _elementData = new double[10];
    int _elementCount;

    /**
     * Add a value at the end.
     */
    public synchronized void addElement(double value)
    {
        if (_elementCount == _elementData.length)
        {
            // A full array doubles, starting from 10. The lock keeps concurrent adds from losing
            // values.
            _elementData = java.util.Arrays.copyOf(_elementData, 2 * _elementCount);
        }
        _elementData[_elementCount++] = value;
    }

    /**
     * @return An enumerator of the values.
     */
    public DoubleVectorEnumerator elements()
    {
        return new DoubleVectorEnumerator(this);
    }
}
