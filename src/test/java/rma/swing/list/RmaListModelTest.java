/*
 * Tests the list model in its sorted and unsorted modes, its substring searches and its removal
 * events, and tests RMASort's quick sort on its own.
 */
package rma.swing.list;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import rma.util.RMASort;

public class RmaListModelTest
{
    /** Not Comparable, so the model sorts through RMASort. */
    static class Item
    {
        final String name;
        Item(String name) { this.name = name; }
        public String toString() { return name; }
    }

    @Test
    public void sortedModelKeepsOrderAndSearchesSubstrings()
    {
        RmaListModel<Object> model = new RmaListModel<Object>(true);
        model.addElement("pear");
        model.addElement("apple");
        model.addElement("fig");
        model.addElement("apple");
        // Four adds give three elements: the sorted model keeps them in order and drops the
        // duplicate 'apple'.
        assertEquals(Arrays.asList("apple", "fig", "pear"), new ArrayList<Object>(model.getVector()));
        // Replacing 'fig' at index 1 with 'banana' still leaves the elements in order.
        model.set(1, "banana");
        model.removeElement("pear");
        assertEquals(Arrays.asList("apple", "banana"), new ArrayList<Object>(model.getVector()));

        // 'NAN' is found inside 'banana' at 1 only while the last flag is off. From index 1, 'app'
        // is reached at 0 only when the third flag lets the search go on from the top. 'ana' lies
        // inside 'banana' but is not found with the fourth flag on.
        assertEquals(1, model.firstIndexOf("NAN", 0, false, false, false));
        assertEquals(-1, model.firstIndexOf("NAN", 0, false, false, true));
        assertEquals(-1, model.firstIndexOf("app", 1, false, false, true));
        assertEquals(0, model.firstIndexOf("app", 1, true, false, true));
        assertEquals(-1, model.firstIndexOf("ana", 0, false, true, true));
        // Searching back from index 1 finds 'pp' inside 'apple' at 0.
        assertEquals(0, model.lastIndexOf("pp", 1, false, true));
    }

    @Test
    public void unsortedModelSortsObjectsThroughRmaSort()
    {
        // An unsorted model keeps the elements in the order given.
        RmaListModel<Object> plain = new RmaListModel<Object>(false, "b", "a");
        assertEquals(Arrays.asList("b", "a"), new ArrayList<Object>(plain.getVector()));

        RmaListModel<Object> model = new RmaListModel<Object>(true);
        model.setCaseInsensitiveSort(true);
        // Item is not Comparable, yet these sort by their text: ignoring case gives a, b, C, and
        // matching case puts C first because uppercase letters come before lowercase ones.
        model.addAll(new Object[] { new Item("b"), new Item("C"), new Item("a") });
        assertEquals("[a, b, C]", model.getVector().toString());
        model.setCaseInsensitiveSort(false);
        model.sort();
        assertEquals("[C, a, b]", model.getVector().toString());
        model.setAscendingSort(false);
        model.sort();
        // Descending reverses each order: b, a, C with case matched, and C, b, a with case
        // ignored.
        assertEquals("[b, a, C]", model.getVector().toString());
        model.setCaseInsensitiveSort(true);
        model.sort();
        assertEquals("[C, b, a]", model.getVector().toString());
    }

    @Test
    public void descendingModelInsertsInOrderAndRemovalsFireTheirRows()
    {
        RmaListModel<Object> model = new RmaListModel<Object>(true);
        model.setAscendingSort(false);
        model.addElement("b");
        model.addElement("a");
        model.addElement("c");
        assertEquals("[c, b, a]", model.getVector().toString());

        final List<String> removed = new ArrayList<String>();
        model.addListDataListener(new javax.swing.event.ListDataListener()
        {
            public void intervalAdded(javax.swing.event.ListDataEvent e) { }
            public void intervalRemoved(javax.swing.event.ListDataEvent e) { removed.add(e.getIndex0() + "-" + e.getIndex1()); }
            public void contentsChanged(javax.swing.event.ListDataEvent e) { }
        });
        // 'x' is absent and fires nothing. 'c' leaves row 0, then 'a', which was row 2, sits at
        // row 1 once 'c' is gone, so the events read 0-0 then 1-1.
        model.removeElements(new Object[] { "x", "c", "a" });
        assertEquals("[b]", model.getVector().toString());
        assertEquals("[0-0, 1-1]", removed.toString());
    }

    @Test
    public void quickSortPicksCompareByElementClass()
    {
        // The comparison follows the element class: doubles sort ascending with the duplicate
        // kept, and integers sort descending.
        List<Object> doubles = new ArrayList<Object>(Arrays.asList(3.0, -1.5, 2.0, 2.0, 0.0));
        RMASort.quickSort(doubles, true);
        assertEquals(Arrays.asList(-1.5, 0.0, 2.0, 2.0, 3.0), doubles);
        List<Object> ints = new ArrayList<Object>(Arrays.asList(5, 1, 4));
        RMASort.quickSort(ints, false);
        assertEquals(Arrays.asList(5, 4, 1), ints);
        // With a NaN present no order is checked, only that the sort keeps every element.
        List<Object> floats = new ArrayList<Object>(Arrays.asList(2f, Float.NaN, 1f));
        RMASort.quickSort(floats, true);
        assertEquals(3, floats.size());
    }
}
