package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * Implements a basic JPanel with modification tracking and
 * validation of its child components.
 */
public abstract class AbstractJPanel extends JPanel
		implements ActionListener, ItemListener,RmaValidComponent, Modifiable
{
	protected boolean _modified = false;
	/**
	 * getName and setName use this field, not the name kept by Component.
	 */
	String _name = "";
	private boolean _ignoreModifiedEvents = false;

	public AbstractJPanel()
	{
	}

	public AbstractJPanel(LayoutManager lm)
	{
		super(lm);
	}

	/**
	 * This is a requirement of the ActionListener interface.
	 * By default, it has no functionality.
	 *
	 * @param evt
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {}

	/**
	 * This is a requirement of the ItemListener interface.
	 * By default, it has no functionality.
	 */
	@Override
	public void itemStateChanged(ItemEvent evt) {}

	/**
	 * This function is called when this panel should become
	 * 'filled' with what ever it was designed to have.
	 */
	public abstract void fillPanel();

	/**
	 * This function is called when the contents of this
	 * panel should be saved to file.
	 * @return true if succesfully saved, false if not.
	 */
	public abstract boolean savePanel();

	/**
	 * This function is called when the contents of this
	 * panel should be reset to its default contents.
	 */
	public abstract void undoEdits();


	/**
	 * This function is called before switching to
	 * a different panel.
	 */
	public void deselectPanel() {}


	/**
	 * This function is overridden from RmaValidComponent interface. 
	 * @param recurseChildren ignored; child components are always checked.
	 * @return true if the component is in a valid state.
	 */
	@Override
	public boolean isValid(boolean recurseChildren)
	{
		// base method should recurse through all subclasses...
		return validateComponents(this);
	}
	
	/**
	 * @param container
	 */
	public boolean validateComponents(Container container)
	{
		// A null container counts as valid.
		if(container == null)
			return true;

		Component comps[] = container.getComponents();
		for(int i = 0; i < comps.length; i++ )
		{
			// A RmaValidComponent checks its own subtree. Plain containers are searched
			// recursively, and other components are skipped. The first invalid one stops the
			// check.
			if( comps[i] instanceof RmaValidComponent )
			{
				if(!((RmaValidComponent)comps[i]).isValid(true) )
					return false;
			}
			else if( comps[i] instanceof Container )
			{
				if(!validateComponents((Container)comps[i]) )
					return false;
			}
		}
		return true;
	}

	/**
	 * This is a required function, used by the Modifiable interface.
	 * @return true, it any of the sub-components are modified since the last save.
	 */
	@Override
	public boolean isModified() { return _modified; }

	/**
	 * This is a required function, used by the Modifiable interface.
	 */
	@Override
	public void setModified(boolean modified)
	{
		// While ignoring, the flag, the parents and the children all stay unchanged, even for
		// setModified(false).
		if(_ignoreModifiedEvents)
			return;

		_modified = modified;
		// true propagates up to the parents. false clears the flag on the children.
		if( modified )
		{
			RMAUtil.setParentModified(this);
		}
		else
		{
			// clear the modified flag on the child components
			RMAUtil.setChildrenUnmodified(this);
		}
	}

	/**
	 * While true, every setModified call is dropped.
	 */
	public void setIgnoreModifiedEvents(boolean ignoreEvents)
	{ _ignoreModifiedEvents = ignoreEvents; }

	public boolean getIgnoreModifiedEvents()
	{ return _ignoreModifiedEvents; }
	
	/**
	 * Sets the panel name; null names are ignored.
	 */
	@Override
	public void setName(String name)
	{
		// A null name keeps the previous one, so getName never returns null.
		if(name == null) return;

		_name = name;
	}

	/**
	 * Returns the panel name.
	 */
	@Override
	public String getName() { return _name; }
}
