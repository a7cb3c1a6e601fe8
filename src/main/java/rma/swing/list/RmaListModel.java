package rma.swing.list;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

import rma.util.Compare;
import rma.util.Contains;
import rma.util.RMASort;

/**
 *	This implements the MutableComboBoxModel and the AbstractListModel
 *		to make a easy to use list model.
 *	It has a sort function if the list should be kept sorted as well.
 *
 */
public class RmaListModel <E> extends AbstractListModel<E>	
						implements MutableComboBoxModel<E>, Serializable {	

	/**	True if the sort function is ascending */		
	protected boolean	_ascendingSort		= true;
		
	/** True to enable the sort function to run */				
	protected boolean	_enableSort			= false;
	
	/** true to sort without the case */	
	protected boolean	_caseInsensitiveSort	= false;				
	
	/** This is the currently selected item in the list */
	protected Object	_selectedObject;


	/** This is the actual list, backed by a Vector. **/
	protected List<E> delegate;

	/**
	 * Creates a list model with a Vector delegate and without sorting.
	 */
	public RmaListModel() {
		// Several methods cast delegate to Vector, so it must stay a Vector or those methods throw
		// ClassCastException.
		delegate = new Vector<E>();
    }

	/**
	 * Creates a list model with a Vector delegate.
	 *@param enableSort true if this ListModel should sort after every add.
	 */
	public RmaListModel(boolean enableSort) {
		this();
		_enableSort = enableSort;
	}

	/**
	 * Creates a list model with a Vector delegate.
	 *@param enableSort true if this ListModel should sort after every add.
	 *@param items the items to add.
	 */
	public RmaListModel(boolean enableSort, Collection items) {
		this(enableSort);
		addAll(items);
	}
	
	/**
	 * Creates a list model with a Vector delegate.
	 *@param enableSort true if this ListModel should sort after every add.
	 *@param items the items to add.
	 */
	public RmaListModel(boolean enableSort, Object... items) {
		this(enableSort);
		// The varargs array goes to addAll(Object[]), which skips nulls and sorts once if sorting
		// is enabled.
		addAll(items);
	}


	/**
	 *	Sets the sort (if enabled) to ascending order.
	 *@param ascending - true if the sort should be in ascending order
	 */
	public void setAscendingSort(boolean ascending) {
		_ascendingSort = ascending;
	}

	/**
	 *	Gets the sort type
	 *@return - true if ascending
	 */
	public boolean isAscendingSort() {
		return _ascendingSort;
	}

	/**	Returns the length of the list. */
	public int getSize() { 
		return delegate.size(); 
	}

	/**	
	 * 	Returns thevalue at the specified index.
	 * 	@param index - index of the item to get.
	 */
	public E getElementAt(int index) { 
		return delegate.get(index); 
	}

	/**
	 *	Copies the components of this list into the specified array.
     */
	public void copyInto(Object anArray[]) {
		delegate.toArray(anArray);
	}

	/** 
	 *	Trims the capacity of the vector.
	 */
	public void trimToSize() {
		((Vector<E>)delegate).trimToSize();
	}

	/**
	 *	Increases the capacity (if necessary) to ensure it can hold
	 *	at least the number of components specified.
	 */
	public void ensureCapacity(int minCapacity) {
	    ((Vector<E>)delegate).ensureCapacity(minCapacity);
	}

	/**
	 *	Sets the new size.  This removes items from the end of the list
	 *  and fires an intervalRemoved for the items removed, or fires an
	 *  intervalAdded if the list grows.
	 */
	public void setSize(int newSize) {
		int oldSize = delegate.size();
		((Vector<E>)delegate).setSize(newSize);
		// Shrinking from 5 to 3 drops the tail and fires removed for 3..4. Growing from 3 to 5
		// pads with nulls and fires added for 3..4.
		if (oldSize > newSize) {
			fireIntervalRemoved(this, newSize, oldSize-1);
		}
		else if (oldSize < newSize) {
			fireIntervalAdded(this, oldSize, newSize-1);
		}
	}

	/**
	 *	Returns the current capacity of the vector.
	 */
	public int capacity() {
		return ((Vector<E>)delegate).capacity();
	}

	/**
	 *	Returns the number of components in this vector.
	 */
	public int size() {
		return delegate.size(); 
	}

	/**
	 *	Tests if this vector has no components.
	 */
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	/**
	 *	Returns an enumeration of the components of this vector.
	 */
	public Enumeration<E> elements() {
		return ((Vector<E>)delegate).elements();
	}

	/**
	 *	Returns an iterator over the items of the list.
	 */
	public Iterator<E> iterator() {
		return delegate.iterator();
	}

	/**
	 *	Tests if the specified object is a component in this vector.
	 */
	public boolean contains(Object elem) {
		return delegate.contains(elem);
	}

	/**
	 *	Searches the jlist for the first item that contains the string
	 * 		passed in, we always return the lowest index in the
	 *		list.  Can optionally wrap to the beginning if not found.
	 *@param cmp - the string to compare against.
	 *@param startIndex - the index of this list at which to begin the search.
	 *@param bWrapList - wrap search if not found at first.
	 *@param option - the options to use, see the Contains.java file.
	 *@param bMatchCase - true to match the case in the search.
	 *@return the index of the item found, -1 if it wasn't found.
	 */
	public int firstIndexOf(String cmp, int startIndex, boolean bWrapList, 
			boolean option, boolean bMatchCase) {
		// An out-of-range start, which includes any start on an empty list, returns -1 without
		// searching.
		if ((startIndex < 0) || (startIndex >= size())) {
			return -1;
		}
		Contains c = new Contains(option);
		// Without case matching, both the key (here) and each item (in checkMatch) are
		// upper-cased, so the two steps must change together.
		if (bMatchCase == false) {
		// Compare case insensitively.
			cmp = cmp.toUpperCase();
		}
		// Go down the vector, looking for the key.
		for (int i = startIndex; i < size(); i++) {
			if (checkMatch(i, cmp, bMatchCase, c)) {
				return i;
			}
		}
		// The wrap covers only 0..startIndex-1, so each index is checked once. With size 5 and
		// start 3 the order is 3, 4, 0, 1, 2.
		if (!bWrapList) {
			return -1;
		}
		// Still didn't find it, wrap to beginning and go down.
		for (int i = 0; i < startIndex; i++) {
			if (checkMatch(i, cmp, bMatchCase, c)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 *	Searches the jlist backwards from the start index for the first item
	 *		that contains the string passed in.
	 *@param cmp - the string to compare against.
	 *@param startIndex - the index of this list at which to begin the search.
	 *@param option - the options to use, see the Contains.java file.
	 *@param bMatchCase - true to match the case in the search.
	 *@return the index of the item found, -1 if it wasn't found.
	 */
	public int lastIndexOf(String cmp, int startIndex, boolean option, 
			boolean bMatchCase) {
		// This backward search never wraps past index 0.
		if ((startIndex < 0) || (startIndex >= size())) {
			return -1;
		}
		Contains c = new Contains(option);
		if (bMatchCase == false) {
		// Compare case insensitively.
			cmp = cmp.toUpperCase();
		}
		// Go up the vector, looking for the key.
		for (int i = startIndex; i >= 0; i--) {
			if (checkMatch(i, cmp, bMatchCase, c)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 *	Checks if the item at the index contains the key.
	 *@param index - the index of the item to check.
	 *@param key - the string to compare against.
	 *@param bMatchCase - true to match the case in the search.
	 *@param c - the compare interface with how to compare the two.
	 *@return true if the item contains the key.
	 */
	private boolean checkMatch(int index, String key, boolean bMatchCase,
			Contains c) {
		Object element = delegate.get(index);
		// Null entries never match.
		if ( element == null ) {
			return false;
		}
		String cmp = element.toString();
		if (bMatchCase == false) {
		// Compare case insensitively.
			cmp = cmp.toUpperCase();
		}
		if ( c.contains ( cmp, key ) ) {
			return true;
		}
		return false;
	}
	
	/**
	 *	Returns the index of the first occurrence of the object argument 
	 *	in this vector.
	 */
	public int indexOf(Object elem) {
		return delegate.indexOf(elem);
	}

	/**
	 *	Returns the index of the first occurrence of the object argument 
	 *	in this vector.
	 */
	public int indexOf(Object elem, int index) {
		return ((Vector<E>)delegate).indexOf(elem, index);
	}
	
	/**
	 *	Returns the index of the last occurrence of the object argument 
	 *	in this vector.
	 */
	public int lastIndexOf(Object elem) {
		return delegate.lastIndexOf(elem);
	}

	/**
	 *	Returns the index of the last occurrence of the object argument 
	 *	in this vector.
	 */
	public int lastIndexOf(Object elem, int index) {
		return ((Vector<E>)delegate).lastIndexOf(elem, index);
	}
	
	/**
	 *	Returns the object at the specified index.
	 */
	public Object get(int index) {
		return delegate.get(index);
	}

	/**
	 *	Returns the first component of this vector.
	 */
	public Object firstElement() { 
		return ((Vector<E>)delegate).firstElement();
	}
	
	/**
	 *	Returns the last component of the vector.
	 */
	public Object lastElement() {
		return ((Vector<E>)delegate).lastElement();
	}

	/**
	 *	Sets the component at the specified index of this vector to be 
	 *	the specified object. 
	 */
	public void setElementAt(E element, int index) {
		delegate.set(index, element);
		fireContentsChanged(this, index, index);
	}

	/**
	 *	Deletes the component at the specified index.  This fires the
	 *  intervalRemoved for the range passed in.
	 *@param index - the index to remove
  	 */
	public void removeElementAt(int index) {
		Object o = delegate.get(index);
		delegate.remove(index);
		fireIntervalRemoved(this, index, index);
		// The selection is cleared only when it is the same instance (==), so an equal but
		// distinct object stays selected.
		if ( _selectedObject == o) {
			_selectedObject = null;
		}
	}

	/**
	 *	Insert element into the list at the index passed in.
	 *@param element - element to insert into the list.
	 *@param index - index to insert at.
	 */
	public void insertElementAt(E element, int index) {
		delegate.add(index, element);
		fireIntervalAdded(this, index, index);
	}
	
	/**
	 *	Checks if every item in the list is Comparable.
	 *@param al - the List to check.
	 *@return -	true if comparable.
	 */
	public boolean checkComparable(List al) {
		if ( al == null ) {
			return true;
		}
		for ( int i = 0; i < al.size(); i++ ) {
			if ( !(al.get(i) instanceof Comparable )) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 *	Checks if it should be case insensitive.
	 */
	public boolean getCaseInsensitiveSort() {
		return _caseInsensitiveSort;
	}
		
	/**
	 * 	Set to true if we should sort and ignore the case bt the toString
	 *	method of the list.
	 *@param bCaseInsensitive - true if we should sort case insensitive.
	 */
	public void setCaseInsensitiveSort( boolean bCaseInsensitive ) {
		_caseInsensitiveSort = bCaseInsensitive;
	}
	
	/**
	 *	Sorts the list if sorting is enabled.
	 *@return true if successful sort, false if not enabled
	 */
	public boolean sort() {
		// Callers use the false result to fire intervalAdded for the new range instead of a full
		// contentsChanged.
		if ( _enableSort == false ) {
			return false;	
		}
		// If we can cast the objects to <code>Comparable</code>, use
		// the sort in the <code>Collections</code> class.
		if ( checkComparable(delegate) ) {
			// Ensure we sort ignoring the case if set.
			Collections.sort(delegate, new Comparator() {
      			// Items are ordered by toString, not by their own compareTo, even though all of
      			// them are Comparable. Descending order negates the result.
      			public int compare(Object lhs, Object rhs) {
     				String lStr;
					String rStr;
					if ( _caseInsensitiveSort ) {
						lStr = lhs.toString().toUpperCase();
						rStr = rhs.toString().toUpperCase();
					}
					else {
						lStr = lhs.toString();
						rStr = rhs.toString();
					}
     				int result = lStr.compareTo(rStr);
     				if (!_ascendingSort) {
     					result *= -1;
     				}
     			return result;
     			}
     		
				public boolean equals(Object lhs) {
					if ( lhs == null ) {
						return false;
					}
					return this.toString().equalsIgnoreCase ( lhs.toString() );		
				}
			});
		}
		else if ( _caseInsensitiveSort ) {
			// Items that are not all Comparable are sorted with RMASort. When case is ignored,
			// they are compared by upper-cased toString.
			RMASort.quickSort ( delegate, _ascendingSort, 
				new Compare() {
					public int compare ( Object item1, Object item2, boolean bAscendingOrder ) {
						return ( bAscendingOrder ? 1 : -1 )
							* item1.toString().toUpperCase().compareTo ( item2.toString().toUpperCase() );
					}
			});			
		}
		else {
			RMASort.quickSort(delegate, _ascendingSort);
		}
		return true;
	}
	
	/**
	 *	This adds an array of elements to the list.  Unlike
	 *		<code>addElement()</code> it does not skip duplicates, it
	 *		skips nulls and sorts the whole list once if enabled.
	 *		Should be used if more than one object needs to
	 *		be added to the list.
	 *	We will fire a single event.
	 *@param obj - an array of objects to add to the list.
	 */
	public void addElements ( E[] obj ) {
		if ( ( obj == null ) || ( obj.length < 1 )) {
			return;
		}
		int highIndex = 0;
		int oldSize = delegate.size();		
		// Add the objects.
		for ( int i = 0; i < obj.length; i++ ) {
			// Don't allow nulls for entries.
			if ( obj[i] != null ) {
				delegate.add ( obj[i] );
			}
		}
		// Nulls were skipped, so the added range runs from oldSize to this index and can be
		// shorter than obj.
		highIndex = delegate.size() - 1;		
		// Sort if desired.
		if ( sort() ) {
			// Do a whole refresh of the list.
			fireContentsChanged ( this, 0, delegate.size() - 1 );
		}
		else {
			// Fire the added on the range passed in.
			fireIntervalAdded(this, oldSize, highIndex);
		}		
	}
	
	/**
	 *	Inserts the passed in object into the list, unless it is already
	 *	in the list, and fires the intervalAdded for it.
	 *	If the sort is not enabled, it just adds it onto the end.
	 *@param object - item to add
	 */
	public void addElement( E object ) {
		// A negative index means an equal item was already present. Nothing is added and no event
		// is fired.
		int index = insertSorted ( object );
		if ( index < 0 ) {
			return;
		}
		fireIntervalAdded(this, index, index);
	}
	
	/**
	 *	Inserts the object at its sorted position, or at the end if the sort
	 *	is not enabled.
	 *@return the index the object was inserted at, -1 if already in the list.
	 */
	private int insertSorted( E object ) {
		// Duplicates are checked with contains, so equality is by equals, not identity.
		int iReturn = 0;
		// Retain index for fireIntervalAdded.
		int size = delegate.size();
		// Check if it is already in the list.  If so return right away.
		if ( delegate.contains(object)) {
			return -1;
		}
		
		// If sorting, insert it at its place in the list.
		// If no sort or the list is empty, insert it at the end.
		if ( ( _enableSort == false ) || (size <= 0) ) {
			// Don't enable the sort or no elements, just insert it into the end.
			delegate.add( object );			
			// The size before the add is the new item's index.
			iReturn = size;
		}
		else {
			// Sort the list.
			boolean inserted = false;
			int i;
			// The new item goes before the first element it sorts ahead of, and after any equal
			// ones. Descending order swaps the operands. For example, ascending [a, c] plus b
			// gives compare(b, a) > 0 and compare(b, c) < 0, so b is inserted at 1.
			for ( i = 0; i < delegate.size(); i++ ) {
				// Returns a negative integer, zero, or a positive integer if 
				//		this object is less than, equal to, or greater than 
				//		the specified object, the other way round if descending.
				if ( ( _ascendingSort ? compare ( object, delegate.get(i) )
						: compare ( delegate.get(i), object ) ) < 0 ) {
					delegate.add( i, object );
					inserted = true;
					break;
				}
			}
			// Couldn't sort it into the list, add it to the end.
			if ( inserted == false ) {
				// When nothing ranks after the item, the loop ends with i equal to the old size,
				// so i is still the index of the appended item.
				delegate.add( object );
			}
			// Return the index the object was inserted at.
			iReturn = i;
		}
		return iReturn;
	}
	
	/**
	 *	A sort compare for using insert into.
	 *	Retrieves the string using toString.
	 *@param obj1 - the first object to compare.
	 *@param obj2 - the second object to compare.
	 *@return a positive number if ( obj1 > obj2), 0 if == and a negative number if <.
	 */
	protected int compare ( Object obj1, Object obj2 ) {
		// Items are compared by toString, so a null item throws NullPointerException here.
		if ( _caseInsensitiveSort ) {
			return obj1.toString().toUpperCase().compareTo ( 
				obj2.toString().toUpperCase() );
		}
		return obj1.toString().compareTo ( obj2.toString() );
	}
		
	/**
	 * Removes the first occurrence of the argument from this vector. 
	 */
	public void removeElement(Object obj) {
		// The index is taken before removal so the event names the slot the item held.
		// remove(Object) and indexOf both act on the first equal item.
		int index = indexOf(obj);
		delegate.remove(obj);
		if ( index >= 0 ) {
			fireIntervalRemoved(this, index, index);
		}
		if ( _selectedObject == obj ) {
			_selectedObject = null;
		}
	}
	
	/**
	 *	Removes all the elements from the list in the array passed in.
	 *@param obj - array of elements to remove.
	 */
	public void removeElements(Object[] obj) {
		if ( ( obj == null ) || ( obj.length < 1 )) {
			return;
		}
		int index = -1;
		for (int i = 0; i < obj.length; i++) {
			if ( obj[i] != null ) {
				// The index is looked up again for each element because earlier removals shift
				// later indices. One event is fired per removed item.
				index = indexOf (obj[i]);
				if ( index >= 0 ) {
					// Remove the element from the list.
					delegate.remove(obj[i]);
					// Fire the interval removed on its index at the time.
					fireIntervalRemoved(this, index, index);
					if ( _selectedObject == obj[i]) {
						_selectedObject = null;
					}
				}
			}
		}
	}

	/**
	 * Removes all the elements of this vector and sets its size to zero.
	 */
	public void removeAllElements() {
		// No event is fired for an already empty list, where the range would be 0..-1.
		int lastIndex = delegate.size() - 1;
		delegate.clear();
		if ( lastIndex >= 0 ) {
			fireIntervalRemoved(this, 0, lastIndex);
		}
		// The selection is cleared here, unlike clear(), which keeps it.
		_selectedObject = null;
	}

	/**
	 * Returns the items of the list as an array.
	 */
	public Object[] toArray() {
		Object[] myArray = new Object[delegate.size()];
		delegate.toArray(myArray);
		return myArray;
	}

	/**
	 * Returns the item at the specified index.
	 */
	public Object elementAt(int index) {
		return delegate.get(index);
	}

	/**
	 * Replaces the item at the specified index and returns the previous one.
	 */
	public Object set(int index, E element) {
		Object previous = delegate.get(index);
		delegate.set(index, element);
		fireContentsChanged(this, index, index);
		return previous;
	}

	/**
	 * Inserts the item at the specified index.
	 */
	public void add(int index, E element) {
		delegate.add(index, element);
		fireIntervalAdded(this, index, index);
	}

	/**
	 * Removes the item at the specified index and returns it.
	 */
	public Object remove(int index) {
		Object previous = delegate.get(index);
		delegate.remove(index);
		fireIntervalRemoved(this, index, index);
		if ( _selectedObject == previous ) {
			_selectedObject = null;
		}
		return previous;
	}

	/**
	 * Removes all the items, keeping the selected item.
	 */
	public void clear() {
		// Save the last index to notify.
		int index = delegate.size() - 1;
		// The selected item is left as is, even though it is no longer in the list.
		delegate.clear();
		if ( index >= 0 ) {
			fireIntervalRemoved(this, 0, index);
		}
	}

	/**
	 * Removes the items from fromIndex to toIndex, both inclusive.
	 */
	public void removeRange(int fromIndex, int toIndex) {
		Object previous;
		// Removing from high to low keeps the lower indices valid during the loop. For 2..4 the
		// order is 4, 3, 2. A single event for the whole range follows.
		for ( int i = toIndex; i >= fromIndex; i-- ) {
			previous = delegate.get(i);
			delegate.remove(i);
			if ( _selectedObject == previous ) {
				_selectedObject = null;
			}
		}
		fireIntervalRemoved(this, fromIndex, toIndex);
	}
	
	/**
	 * Enables or disables sorting logic for future inserts.
	 *@param bEnable true or false
     */
	public void setEnableSort(boolean bEnable) {
		_enableSort = bEnable;
	}
		
	/**
	 *	Returns true if the sort is enabled.
	 */
	public boolean isEnableSort() {
		return _enableSort;
	}

	/**
	 * Set the selected item, use null to select nothing.
	 */
	public void setSelectedItem(Object obj) {
		// if not the same object change it.
		if ( ( ( _selectedObject != null ) && ( !_selectedObject.equals(obj) ) ) ||
			 ( ( _selectedObject == null ) && ( obj != null ) ) ) {
			// The event fires only when the selection changes by equals. The index range -1..-1
			// marks a selection change rather than a content change.
			_selectedObject = obj;
			fireContentsChanged(this, -1, -1);
		}
	}

	/**
	 *	Returns the selected item
	 */
	public Object getSelectedItem() {		
		return _selectedObject;
	}
	
	/**
	 * Returns the index of the selected item in the list.
	 */
	public int getSelectedIndex() {
		// This returns -1 when nothing is selected or the selected item is not in the list.
		return delegate.indexOf(_selectedObject);
	}

	/**
	 * Replace the entire contents of the arraylist with the specified array items.
	 *@param obj the new items 
	 */
	public void setAll(E[] obj) {
		if ( obj == null ) {
			return;
		}
		// Remove all of the elements, keep the same array list so the
		// 	listeners keep firing.
		delegate.clear();
		
		// Take the array passed in and either sort and add or just add.
		for ( int i = 0; i < obj.length; i++ ) {
			// Each element goes through insertSorted, so duplicates are dropped and, with sorting
			// enabled, each item is placed as it arrives.
			insertSorted(obj[i]);
		}
		
		// Do a whole refresh of the list.
		fireContentsChanged(this, 0,obj.length);
	}

	/**
	 * Replace the entire contents of the arraylist with the specified array items.
	 *@param obj the new items 
	 */
	public void setAll(Collection<? extends E> obj) {
		// The old size is kept so a null collection still refreshes the range that was cleared.
		int size = delegate.size();
		// Remove all of the elements, keep the same array list so the
		// 	listeners keep firing.
		delegate.clear();
		if ( obj == null ) {
			fireContentsChanged(this, 0,size);
			return;
		}
		
		// Put back the entire collection to the delegate, then sort if enabled.
		for ( Object value : obj ) {
			// Unlike the array form, this keeps duplicates and nulls, then sorts once.
			delegate.add((E)value);
		}
		sort();
		
		// Do a whole refresh of the list.
		fireContentsChanged(this, 0, obj.size());
	}

	/**
	 * Adds all the objects of the collection to the list and sorts
	 *	the list if the sort is enabled.
	 *@param obj the objects to add to the list.
	 */
	public void addAll(Collection<? extends E> obj) {
		if ( ( obj == null ) || (obj.isEmpty()) ) {
			return;
		}
		Iterator<? extends E> it = obj.iterator();
		int oldSize = delegate.size();
		int newSize = 0;
		while(it.hasNext()) {
			delegate.add(it.next());
		}
		// This is the last index after adding, clamped to 0.
		newSize = delegate.size() - 1;
		if ( newSize < 0 ) {
			newSize = 0;
		}
		// Sort if desired.
		if ( sort() ) {
			// Do a whole refresh of the list.
			fireContentsChanged ( this, 0, newSize);
		}
		else {
			// Fire the added on the range passed in.
			fireIntervalAdded(this, oldSize, newSize);
		}
	}

	/**
	 * Adds all the non-null objects of the array to the list and sorts
	 *	the list if the sort is enabled.
	 *@param obj the objects to add to the list.
	 */
	public void addAll(Object[] obj) {
		if ( ( obj == null ) || (obj.length == 0) ) {
			return;
		}
		int oldSize = delegate.size();
		for ( int i = 0; i < obj.length; i++ ) {
		// Add each object.
			if ( obj[i] != null ) {
				delegate.add((E)obj[i]);
			}
		}
		int newSize = delegate.size() - 1;
		// Sort if desired.
		if ( sort() ) {
			// Do a whole refresh of the list.
			fireContentsChanged ( this, 0, newSize);
		}
		else {
			// Fire the added on the range passed in.
			fireIntervalAdded(this, oldSize, newSize);
		}
	}

	/**
	 * Returns a copy of the entries in the list as a Vector.
	 */
	public Vector<E> getVector() {
		return new Vector<E>(delegate);
	}

	/**
	 * Returns a clone of the List used to hold the entries in the list.
	 */
	public List<E> getList() {
		// The clone relies on delegate being a Vector.
		return (List<E>)((Vector<E>)delegate).clone();
	}

	/**
	 *	String version of the list, one entry per line.
	 */
	public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<delegate.size(); i++) {
        	sb.append(delegate.get(i).toString()).append("\n");
        }
        return sb.toString();
	}
	
	/**
	 *  Generates 1000 test strings in a Vector and copies them to an array.
	 *  Then sends them to the <code>addElements</code>, <code>addAll</code>
	 *  and <code>setAll</code> methods, printing the list after each.
	 **/
	public static void main(String[] args) {
		System.out.println("Generating test strings");
		Vector<String> vector = new Vector<String>();
		Random rand = new Random();
		for (int i = 0; i < 1000; i++) {
			vector.addElement(Double.toString(rand.nextDouble() * 100000));
		}
		Object[] items = new Object[vector.size()];
		vector.copyInto (items);
		// Sorting is enabled, so each add path below also exercises sort().
		RmaListModel<Object> list = new RmaListModel<Object>(true);
		System.out.println("Testing addElements");
		list.addElements ( items );
		System.out.println("Testing addAll (Collection)");
		// The same strings are added again. addAll keeps duplicates, so the list then holds 2000
		// entries.
		list.addAll ( vector );
		System.out.println(list);
		System.out.println("Testing addAll (Object[])");
		list.removeAllElements();
		list.addAll ( items );
		System.out.println(list);
		System.out.println("Testing setAll (Collection)");
		list.setAll ( vector );
		System.out.println(list);
		System.out.println("Testing setAll (Object[])");
		list.setAll ( items );
		System.out.println(list);
	}
	
	/**
	 * AbstractListModel's fireContentsChanged is protected. This public form lets outside code
	 * fire a change with this model as the source.
	 */
	public void fireContentsChanged(int index0, int index1) {
		super.fireContentsChanged(this, index0, index1);
	}
}
