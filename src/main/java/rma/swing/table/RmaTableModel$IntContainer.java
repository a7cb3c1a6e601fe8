/*
 * Holds a mutable int together with the RmaTableModel it belongs to.
 */
package rma.swing.table;

public class RmaTableModel$IntContainer
{
    public int value;
    final RmaTableModel model;

    public RmaTableModel$IntContainer (RmaTableModel model)
    {
        this.model = model;
        value = 0;
    }

    public RmaTableModel$IntContainer (RmaTableModel model, int value)
    {
        this.model = model;
        this.value = value;
    }

    public String toString ()
    {
        return Integer.toString(value);
    }

    /**
     * Equality and hashCode use only value and ignore model, so containers holding 7 from two
     * different models are equal and both hash to 7.
     */
    public boolean equals (Object obj)
    {
        if (obj == null || !(obj instanceof RmaTableModel$IntContainer))
            return false;
        else
            return value == ((RmaTableModel$IntContainer)obj).value;
    }

    public int hashCode ()
    {
        return value;
    }
}
