package rma.util;

import java.util.List;

/**
 * Quick sort of lists.
 */
public class RMASort
{
    /**
     * Sort a list of <code>Double</code>s, <code>Float</code>s,
     * <code>Integer</code>s or other objects (by <code>toString</code>),
     * choosing the compare by the class of the first element.
     * @param list The list, sorted in place.
     * @param ascending Sort ascending?
     */
    public static void quickSort(List list, boolean ascending)
    {
        if (list.isEmpty())
        {
            return;
        }
        // Only the first element picks the compare; the other elements are taken to be of the same
        // class.
        Object first = list.get(0);
        Compare compare;
        if (first instanceof Double)
        {
            compare = new RMASort$DoubleCompare();
        }
        else if (first instanceof Float)
        {
            compare = new RMASort$FloatCompare();
        }
        else if (first instanceof Integer)
        {
            compare = new RMASort$IntegerCompare();
        }
        else
        {
            compare = new RMASort$ObjectCompare();
        }
        quickSort(list, ascending, compare);
    }

    /**
     * Sort a list with the given compare.
     * @param list The list, sorted in place.
     * @param ascending Sort ascending?
     * @param compare Orders two elements.
     */
    public static void quickSort(List list, boolean ascending, Compare compare)
    {
        // An empty list gives hi = -1, so the loop never runs.
        quickSort(list, 0, list.size() - 1, ascending, compare);
    }

    private static void quickSort(List list, int lo, int hi, boolean ascending,
                                  Compare compare)
    {
        while (lo < hi)
        {
            // >>> 1 keeps lo + hi from going negative. The pivot is kept as a value, because swaps
            // move its slot.
            Object pivot = list.get((lo + hi) >>> 1);
            int i = lo;
            int j = hi;
            while (i <= j)
            {
                // The bounds keep both scans inside [lo, hi] even when the compare is not
                // consistent.
                while (i < hi && compare.compare(list.get(i), pivot, ascending) < 0)
                {
                    i++;
                }
                while (j > lo && compare.compare(pivot, list.get(j), ascending) < 0)
                {
                    j--;
                }
                // Elements equal to the pivot are swapped as well, so runs of equal keys split
                // evenly rather than all falling on one side.
                if (i <= j)
                {
                    Object tmp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, tmp);
                    i++;
                    j--;
                }
            }
            // The smaller part is sorted by recursion and the larger by looping, so stack depth
            // stays about log2(n).
            if (j - lo < hi - i)
            {
                quickSort(list, lo, j, ascending, compare);
                lo = i;
            }
            else
            {
                quickSort(list, i, hi, ascending, compare);
                hi = j;
            }
        }
    }
}
