package rma.util;

import java.util.TimeZone;

/**
 * A time interval of a type ("mi", "hr", "dy", "wk", "mo", "yr":
 * minute, hour, day, week, month, year) and a length in that type's units.
 */
public abstract class AbstractTimeInterval
{
    /** The interval types. */
    private static final String[] TIME_TYPES = { "mi", "hr", "dy", "wk", "mo", "yr" };

    private static final long MINUTE = 60L * 1000L;
    /**
     * UNIT_MILLIS follows the order of TIME_TYPES; a type added to one needs its place in the
     * other. A month counts as 30 days and a year as 365.
     */
    private static final long DAY = 24L * 60L * MINUTE;
    /** Milliseconds of one unit of each type; months and years nominal. */
    private static final long[] UNIT_MILLIS =
        { MINUTE, 60L * MINUTE, DAY, 7L * DAY, 30L * DAY, 365L * DAY };

    /** The interval type, one of {@link #TIME_TYPES}. */
    protected String _timeInterval;
    /** The number of units in one interval. */
    protected int _length = 1;
    /** The time zone for calendar intervals, null for the default one. */
    protected TimeZone tz;

    /**
     * No-arg constructor: no interval type yet.
     */
    public AbstractTimeInterval()
    {
    }

    /**
     * @param timeZone The time zone of the calendar boundaries.
     * @param timeType One of {@link #TIME_TYPES}.
     * @param length The number of units, at least 1.
     */
    public AbstractTimeInterval(TimeZone timeZone, final String timeType,
                                final int length)
        throws IllegalTimeIntervalLengthException,
               IllegalTimeIntervalTypeException
    {
        // Lengths below 1 are refused.
        if (length < 1)
        {
            throw new IllegalTimeIntervalLengthException(
                "Illegal time interval length: " + length);
        }
        // The type is matched ignoring case; null or an unknown type is refused.
        if (unitIndex(timeType) < 0)
        {
            throw new IllegalTimeIntervalTypeException(
                "Illegal time interval type: " + timeType);
        }
        tz = timeZone;
        // Stored as given, in its own case.
        _timeInterval = timeType;
        _length = length;
    }

    /**
     * An interval in the default time zone.
     */
    public AbstractTimeInterval(final String timeType, final int length)
        throws IllegalTimeIntervalLengthException,
               IllegalTimeIntervalTypeException
    {
        this(null, timeType, length);
    }

    /**
     * An interval of one unit in the default time zone.
     */
    public AbstractTimeInterval(final String aTimeType)
        throws IllegalTimeIntervalLengthException,
               IllegalTimeIntervalTypeException
    {
        this(null, aTimeType, 1);
    }

    private static int unitIndex(String timeType)
    {
        // A null type finds no index.
        for (int i = 0; timeType != null && i < TIME_TYPES.length; i++)
        {
            if (TIME_TYPES[i].equalsIgnoreCase(timeType))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return The length of this interval in milliseconds.
     */
    public long getInterval()
    {
        return getInterval(_length);
    }

    /**
     * @return The length of <b>units</b> units of this interval's type
     * in milliseconds.
     */
    public long getInterval(int units)
    {
        // An int times a long is computed in long: 3 units of "hr" give 3 * 3,600,000 =
        // 10,800,000. A type must be set first; with none, the index -1 makes the lookup throw.
        return units * UNIT_MILLIS[unitIndex(_timeInterval)];
    }

    /**
     * @return The next interval boundary after <b>time</b>.
     */
    public abstract long getNextInterval(long time);

    /**
     * @return The previous interval boundary before <b>time</b>.
     */
    public abstract long getPreviousInterval(long time);
}
