package rma.swing;

/**
 * A combo box that has some extended functions
 */
public class JComboBoxEx extends RmaJComboBox
{
	
	/**
	 * The constructor for the JComboBoxEx class
	 */
	public JComboBoxEx()
	{
		super();
	}
	
	/**
	 * Adds an item to the combo box only if it does not already exist and
	 * then makes that item the current selected item.
	 * @param item The item to add
	 */
	public void addItemExclusive(String item)
	{
		boolean bInList = false;
		// The loop keeps going after a match. item must be non-null, or equals throws a
		// NullPointerException.
		for(int i=0; i<getItemCount(); ++i)
		{
			if(item.equals( getItemAt(i) ))
			{
				bInList = true;
			}
		}
		if(bInList == false)
		{
			addItem(item);
			// The new item is last, so count-1 selects it. An existing item leaves the current
			// selection unchanged.
			setSelectedIndex(getItemCount()-1);
		}
	}	
	
	/**
	 * Removes all of the items in the combobox, but only if it is not
	 * already empty.
	 */
	public void removeAllItems()
	{
		// The superclass call is skipped when there is nothing to remove.
		if( getItemCount()>0 )
		{
			super.removeAllItems();
		}
	}
}
