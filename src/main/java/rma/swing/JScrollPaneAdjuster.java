/*
 * Links a scroll pane's main viewport to its column header along X and to its row header along Y,
 * using two Adjuster listeners. It also listens to the pane's property changes, so when the
 * viewport or either header is replaced, the matching Adjuster is rewired to the new component.
 */
package rma.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class JScrollPaneAdjuster implements PropertyChangeListener, Serializable
{
	private JScrollPane pane;

	/**
	 * Transient because readObject rebuilds these listeners from the restored pane instead of
	 * serializing them.
	 */
	private transient JScrollPaneAdjuster$Adjuster columnHeaderAdjuster;
	private transient JScrollPaneAdjuster$Adjuster rowHeaderAdjuster;
	
	/**
	*	Create a JScrollPaneAdjuster for the JScrollPane specified.
	*/
	public JScrollPaneAdjuster(JScrollPane pane)
	{
		this.pane = pane;
		columnHeaderAdjuster = new JScrollPaneAdjuster$Adjuster(pane.getViewport(), pane.getColumnHeader(), JScrollPaneAdjuster$Adjuster.X);
		rowHeaderAdjuster = new JScrollPaneAdjuster$Adjuster(pane.getViewport(), pane.getRowHeader(), JScrollPaneAdjuster$Adjuster.Y);

		pane.addPropertyChangeListener(this);
	}

	/**
	*	Invalidates this JScrollPaneAdjuster preventing further use.
	*/
	public void dispose()
	{
		columnHeaderAdjuster.dispose();
		rowHeaderAdjuster.dispose();
		
		pane.removePropertyChangeListener(this);
		pane = null;
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		String name = event.getPropertyName();
		if (name.equals("viewport"))
		{
			// A new viewport feeds both adjusters, since each one syncs the same main viewport
			// against its own header.
			columnHeaderAdjuster.setViewport((JViewport) event.getNewValue());
			rowHeaderAdjuster.setViewport((JViewport) event.getNewValue());
		}
		else if (name.equals("rowHeader"))
			rowHeaderAdjuster.setHeader((JViewport) event.getNewValue());
		else if (name.equals("columnHeader"))
			columnHeaderAdjuster.setHeader((JViewport) event.getNewValue());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Default fields, including pane, must be restored first; the adjusters are then built
		// from its current viewport and headers.
		in.defaultReadObject();
		
		columnHeaderAdjuster = new JScrollPaneAdjuster$Adjuster(pane.getViewport(), pane.getColumnHeader(), JScrollPaneAdjuster$Adjuster.X);
		rowHeaderAdjuster = new JScrollPaneAdjuster$Adjuster(pane.getViewport(), pane.getRowHeader(), JScrollPaneAdjuster$Adjuster.Y);
	}
}
