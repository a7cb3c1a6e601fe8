package rma.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Relative time intervals have no reference time point other than &quot;now&quot;.
 */
public class RelativeTimeInterval
    extends AbstractTimeInterval
{
    /**
     * No-arg constructor.
     */
    public RelativeTimeInterval() { super(); }

    /**
     * Standard constructor.
     * <br>
     * See {@link AbstractTimeInterval#AbstractTimeInterval(TimeZone,String,int)}.
     */
    public RelativeTimeInterval( TimeZone timeZone, final String timeType,
                         final int length )
        throws IllegalTimeIntervalLengthException,
               IllegalTimeIntervalTypeException
    {
        super( timeZone, timeType, length );
    }

    /**
     * See {@link AbstractTimeInterval#AbstractTimeInterval(String,int)}.
     */
    public RelativeTimeInterval
    (
        final String timeType,
        final int length
    )
        throws IllegalTimeIntervalLengthException,
               IllegalTimeIntervalTypeException
    {
        super( timeType, length );
    }

    /**
     * See {@link AbstractTimeInterval#AbstractTimeInterval(String)}.
     */
    public RelativeTimeInterval
    (
        final String aTimeType
    )
        throws IllegalTimeIntervalLengthException,
               IllegalTimeIntervalTypeException
    {
        super( aTimeType );
    }

    /**
     * @return The next higher time unit boundary for <b>time</b>
     * given that this object represents a relative time interval,
     * for example
     * next hour, next day, next month, etc..
     */
    @Override
    public long getNextInterval( long time )
    {
        return getAdjacentBoundary( time, true );
    }

    /**
     * @return The previous time unit from <b>time</b> given
     * that this object represents a relative time interval.
     */
    @Override
    public long getPreviousInterval( long time )
    {
        return getAdjacentBoundary( time, false );
    }

    /**
     * The work for boundaries that lie before or after
     * <b>time</b> is done here. Day, week, month and year
     * intervals are counted from the current date.
     */
    private long getAdjacentBoundary( long time, boolean next )
    {
        // Long.MIN_VALUE signals that no interval type has been set.
        if ( _timeInterval == null ) return Long.MIN_VALUE;

        long rc = time;
        if
        (
            _timeInterval.equalsIgnoreCase("hr")
            || _timeInterval.equalsIgnoreCase("mi")
        )
        {
            final long interval = getInterval();
            final long unitInterval = getInterval( 1 );
            if ( next )
            {
                // Steps by the full interval, then truncates to a one-unit boundary from the epoch
                // in UTC, and tz is not used here. With interval 7200000 and unitInterval 3600000,
                // time 37800000 gives 43200000.
                rc = ( ( rc + interval ) / unitInterval ) * unitInterval;
            }
            else
            {
                // Integer division truncates toward zero, so times before the epoch round toward
                // the epoch rather than down.
                rc = ( ( rc - interval ) / unitInterval ) * unitInterval;
            }
        }
        else
        {
            // The time argument is ignored here, and the boundary counts from today's date in tz,
            // or the default zone if tz is null.
            GregorianCalendar calendar = new GregorianCalendar();
            if ( tz != null ) calendar.setTimeZone( tz );
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            // Clearing drops the time of day, so every result below falls at midnight.
            calendar.clear();
            if( _timeInterval.equalsIgnoreCase("dy") )
            {
                calendar.set( year, month, day );
                if ( next )
                    calendar.add( Calendar.DAY_OF_MONTH, _length );
                else
                    calendar.add( Calendar.DAY_OF_MONTH, -1 * _length );
                rc = calendar.getTime().getTime();
            }
            else if( _timeInterval.equalsIgnoreCase("wk") )
            {
                calendar.set( year, month, day );
                if ( next )
                    calendar.add( Calendar.DAY_OF_MONTH, 7 * _length );
                else
                    calendar.add( Calendar.DAY_OF_MONTH, -7 * _length );
                rc = calendar.getTime().getTime();
            }
            else if( _timeInterval.equalsIgnoreCase("mo") )
            {
                // Months are snapped to the first day before stepping, so a step from the 31st
                // never lands in the wrong month.
                calendar.set( year, month, 1 );
                if ( next )
                    calendar.add( Calendar.MONTH, _length );
                else
                    calendar.add( Calendar.MONTH, -1 * _length );
                rc = calendar.getTime().getTime();
            }
            else if( _timeInterval.equalsIgnoreCase("yr") )
            {
                // Years are snapped to January 1 before stepping.
                calendar.set( year, Calendar.JANUARY, 1 );
                if ( next )
                    calendar.add( Calendar.YEAR, _length );
                else
                    calendar.add( Calendar.YEAR, -1 * _length );
                rc = calendar.getTime().getTime();
            }
        }
        // An unrecognized interval type returns time unchanged.
        return rc;
   }
}
