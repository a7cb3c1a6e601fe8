/*
 * Makes a viewport follow a header viewport along one axis. A header change that leaves the two
 * apart on that axis queues this object on the event thread, and run() then copies the header's
 * coordinate onto the viewport, keeping its other coordinate.
 */
package rma.swing;

import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
*	Keeps a pair of JViewports synced. They may both have a changelistener
* 	to react to parent events, but the changelistener is only dealing with
*	the X/Y loc.
*/
class JScrollPaneAdjuster$Adjuster implements ChangeListener, Runnable
{
	public static final int X = 1;
	public static final int Y = 2;

	private JViewport viewport;
	private JViewport header;
	
	private int axis;

	/**
	 * Registers on the header at once when one is given; a null header stays unregistered until
	 * setHeader supplies one.
	 */
	public JScrollPaneAdjuster$Adjuster(JViewport viewport, JViewport header, int axis)
	{
		this.viewport = viewport;
		this.header = header;
		this.axis = axis;
		
		if (header != null)
			header.addChangeListener(this);
	}

	public void setViewport(JViewport viewport)
	{
		this.viewport = viewport;
	}

	public void setHeader(JViewport header)
	{
		if (this.header != null)
			this.header.removeChangeListener(this);

		this.header = header;
		
		if (this.header != null)
			this.header.addChangeListener(this);
	}

	public void stateChanged(ChangeEvent event)
	{
		if (viewport == null || header == null)
			return;
		
		if (axis == X)
		{
			if (viewport.getViewPosition().x != header.getViewPosition().x)
				SwingUtilities.invokeLater(this);
		}
		else
		{
			if (viewport.getViewPosition().y != header.getViewPosition().y)
				SwingUtilities.invokeLater(this);
		}
	}
	
	public void run()
	{	
		// Checked again because dispose() may null the fields between posting and running.
		if (viewport == null || header == null)
			return;
		
		Point v = viewport.getViewPosition();
		Point h = header.getViewPosition();
		
		if (axis == X)
		{
			// For example, a viewport at (0, 40) and a header at (120, 0) on the X axis moves the
			// viewport to (120, 40).
			if (v.x != h.x)
				viewport.setViewPosition(new Point(h.x, v.y));
		}
		else
		{
			if (v.y != h.y)
				viewport.setViewPosition(new Point(v.x, h.y));
		}		
	}
	
	public void dispose()
	{
		if (header != null)
			header.removeChangeListener(this);
		header = null;
		viewport = null;
	}
}
