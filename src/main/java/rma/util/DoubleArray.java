package rma.util;

/**
 * A growable array of <code>double</code> values.
 */
public class DoubleArray
{
    double[] _elementData = new double[10];
    int _elementCount;

    /**
     * @return The number of values.
     */
    public int size()
    {
        return _elementCount;
    }

    /**
     * @return true when there are no values.
     */
    public boolean isEmpty()
    {
        return _elementCount == 0;
    }

    /**
     * Remove all values.
     */
    public void clear()
    {
        // Keeps the capacity; old values stay but are out of reach.
        _elementCount = 0;
    }

    /**
     * Add a value at the end.
     */
    public void add(double value)
    {
        if (_elementCount == _elementData.length)
        {
            // A full array doubles: 10, then 20, then 40. It starts at 10, so it never doubles
            // from zero.
            _elementData = java.util.Arrays.copyOf(_elementData, 2 * _elementCount);
        }
        _elementData[_elementCount++] = value;
    }

    /**
     * @return The value at <b>index</b>.
     */
    public double get(int index)
    {
        // Only the upper bound is checked here. A negative index throws from the array access
        // itself.
        if (index >= _elementCount)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return _elementData[index];
    }

    /**
     * Remove the value at <b>index</b>.
     */
    public void removeElementAt(int index)
    {
        if (index >= _elementCount)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // Shifts the later values one place down: removing index 1 of three values copies one
        // value.
        System.arraycopy(_elementData, index + 1, _elementData, index,
                         _elementCount - index - 1);
        _elementCount--;
    }

    /**
     * @return An enumerator of the values.
     */
    public DoubleArrayEnumerator elements()
    {
        return new DoubleArrayEnumerator(this);
    }
}
