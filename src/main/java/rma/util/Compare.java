package rma.util;

/**
 * A comparison of two objects of the compare class, for
 * {@link RMASort#quickSort(java.util.List, boolean, Compare)}.
 */
public abstract class Compare
{
    /**
     * The class of the objects this compare orders.
     */
    protected Class compareClass;

    /**
     * Compare two objects.
     * @param o1 First subject of the compare.
     * @param o2 Second subject of the compare.
     * @param ascending Sort ascending?
     * @return negative, zero or positive as <b>o1</b> comes before, with
     * or after <b>o2</b>.
     */
    public abstract int compare(Object o1, Object o2, boolean ascending);
}
