/*
 * Stand-in for hec.heclib.util.HecTimeArray of the maker's library, which
 * cannot be had: times kept in one time zone and viewed in another.
 */
package hec.heclib.util;

import java.util.Calendar;
import java.util.TimeZone;

public class HecTimeArray
{
	private final HecTime[] _times;
	private final TimeZone _timeZone;
	private final TimeZone _viewTimeZone;

	/**
	 * @param times the times as kept
	 * @param timeZone the zone they are kept in; null for none (Greenwich)
	 * @param viewTimeZone the zone they are viewed in; null for none
	 */
	public HecTimeArray(HecTime[] times, TimeZone timeZone, TimeZone viewTimeZone)
	{
		_times = times;
		_timeZone = timeZone;
		_viewTimeZone = viewTimeZone;
	}

	public int numberElements()
	{
		return _times.length;
	}

	/** @return the time, in the view time zone when there is one */
	public HecTime element(int index)
	{
		HecTime time = _times[index];
		if (_viewTimeZone == null)
		{
			return time;
		}
		int offsetMinutes = _timeZone == null ? 0 : _timeZone.getRawOffset() / 60000;
		Calendar calendar = Calendar.getInstance(_viewTimeZone);
		calendar.setTime(time.getJavaDate(offsetMinutes));
		HecTime viewed = new HecTime(calendar);
		viewed.showTimeAsBeginningOfDay(time.getShowsTimeAsBeginningOfDay());
		return viewed;
	}

	/** @return the time as kept, in the array's time zone */
	public HecTime getTzUnconverted(int index)
	{
		return _times[index];
	}

	public TimeZone getTimeZone()
	{
		return _timeZone;
	}

	public TimeZone getViewTimeZone()
	{
		return _viewTimeZone;
	}
}
