/*
 * Stand-in for hec.heclib.util.HecTime of the maker's library, which
 * cannot be had: a date and time of day to the minute, in no time zone.
 * Its text is "02Dec2010 1418"; the end of a day may be written as 2400
 * of that day.
 */
package hec.heclib.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HecTime
{
	private static final DateTimeFormatter DATE = new DateTimeFormatterBuilder()
			.parseCaseInsensitive().appendPattern("ddMMMuuuu").toFormatter(Locale.ENGLISH)
			.withResolverStyle(ResolverStyle.STRICT);

	private LocalDateTime _dateTime;
	private boolean _showsTimeAsBeginningOfDay;

	/** A time not set yet. */
	public HecTime()
	{
	}

	/** The date and time of day the calendar holds. */
	public HecTime(Calendar calendar)
	{
		_dateTime = LocalDateTime.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
	}

	/**
	 * Sets the date and time from text such as "02Dec2010 1418"; a date
	 * alone is the start of that day.
	 */
	public void set(String dateAndTime)
	{
		String[] parts = dateAndTime.trim().split("\\s+");
		_dateTime = LocalDate.parse(parts[0], DATE).atStartOfDay();
		if (parts.length > 1)
		{
			setTime(parts[1]);
		}
	}

	/**
	 * Sets the time of the day from text such as "1418"; "2400" is the end
	 * of the day, the start of the next one.
	 */
	public void setTime(String hoursMinutes)
	{
		int value = Integer.parseInt(hoursMinutes.trim());
		int hours = value / 100;
		int minutes = value % 100;
		if (minutes > 59 || hours > 24 || (hours == 24 && minutes > 0))
		{
			throw new IllegalArgumentException("Not a time of day: " + hoursMinutes);
		}
		_dateTime = _dateTime.toLocalDate().atStartOfDay().plusMinutes(hours * 60 + minutes);
	}

	public int year()
	{
		return _dateTime.getYear();
	}

	/** @return the month, 1 for January */
	public int month()
	{
		return _dateTime.getMonthValue();
	}

	public int day()
	{
		return _dateTime.getDayOfMonth();
	}

	/**
	 * @param offsetMinutes how far the time's zone is ahead of Greenwich
	 * @return the moment of this time in that zone
	 */
	public Date getJavaDate(int offsetMinutes)
	{
		return Date.from(_dateTime.toInstant(ZoneOffset.ofTotalSeconds(offsetMinutes * 60)));
	}

	/**
	 * @param show true to write the start of a day (0000) as 2400 of the day
	 * before
	 */
	public void showTimeAsBeginningOfDay(boolean show)
	{
		_showsTimeAsBeginningOfDay = show;
	}

	public boolean getShowsTimeAsBeginningOfDay()
	{
		return _showsTimeAsBeginningOfDay;
	}

	/**
	 * @param style the date style; the stand-in knows style 4, "02Dec2010"
	 * @return the date and time as "02Dec2010 1418"
	 */
	public String dateAndTime(int style)
	{
		if (style != 4)
		{
			throw new IllegalArgumentException("Unknown date style " + style);
		}
		LocalDate date = _dateTime.toLocalDate();
		int minutes = _dateTime.getHour() * 60 + _dateTime.getMinute();
		if (minutes == 0 && _showsTimeAsBeginningOfDay)
		{
			date = date.minusDays(1);
			minutes = 24 * 60;
		}
		return DATE.format(date) + String.format(" %02d%02d", minutes / 60, minutes % 60);
	}
}
