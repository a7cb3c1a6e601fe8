package rma.services;

import java.awt.Container;
import java.util.TimeZone;

/**
 * Keeps the time zone in which times are displayed; a new time zone
 * redraws the open containers.
 */
public class TimeZoneDisplayService extends DisplayService
{
	/**
	 * Starts at the JVM's default time zone, read once when the service is created.
	 */
	private TimeZone _timeZone = TimeZone.getDefault();

	public TimeZone getTimeZone()
	{
		return _timeZone;
	}

	/**
	 * Set the display time zone and redraw the kept containers.
	 */
	public void setTimeZone(TimeZone timeZone)
	{
		_timeZone = timeZone;
		// Repaints every kept container, even when the zone is unchanged.
		updateContainers();
	}

	/**
	 * Redraw the container in the display time zone.
	 */
	public void updateTimeZone(Container container)
	{
		container.repaint();
	}

	protected void update(Container container)
	{
		updateTimeZone(container);
	}
}
