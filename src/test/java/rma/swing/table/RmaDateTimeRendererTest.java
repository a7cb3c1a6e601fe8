/*
 * Checks how a date-time cell renderer formats Date, HecTime and HecTimeArray values as a date, a
 * time or both, in a chosen time zone. The renderer helper builds a renderer with its zone set,
 * time builds a HecTime with the midnight-as-2400 flag, and render reads back the label text for
 * cell (0,0).
 */
package rma.swing.table;

import static org.junit.Assert.*;
import static rma.swing.table.RmaDateTimeRenderer.*;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;

public class RmaDateTimeRendererTest
{
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
    /**
     * A fixed offset six hours behind GMT with no daylight rule, so converted times don't depend
     * on the season.
     */
    private static final TimeZone CST = new SimpleTimeZone(-6 * 3600000, "CST");

    private final JTable table = new JTable();

    private String render(RmaDateTimeRenderer renderer, Object value)
    {
        return ((JLabel)renderer.getTableCellRendererComponent(table, value, false, false, 0, 0)).getText();
    }

    private static RmaDateTimeRenderer renderer(int type, TimeZone zone)
    {
        RmaDateTimeRenderer renderer = new RmaDateTimeRenderer(type);
        renderer.setTimeZone(zone);
        return renderer;
    }

    private static HecTime time(String text, boolean midnightAs2400)
    {
        HecTime time = new HecTime();
        time.set(text);
        // With true, a time of 0000 is shown as 2400 of the day before, as the midnight test
        // checks.
        time.showTimeAsBeginningOfDay(midnightAs2400);
        return time;
    }

    @Test
    public void dateShowsAsDateTimeOrBoth()
    {
        // 14:18 on 2 Dec 2010 shows as "02Dec2010", "1418" or both with the default patterns, or
        // in a pattern passed to the constructor.
        Date date = new GregorianCalendar(2010, Calendar.DECEMBER, 2, 14, 18).getTime();
        assertEquals("02Dec2010", render(new RmaDateTimeRenderer(DATE_RENDERER), date));
        assertEquals("1418", render(new RmaDateTimeRenderer(TIME_RENDERER), date));
        assertEquals("02Dec2010 1418", render(new RmaDateTimeRenderer(DATE_AND_TIME_RENDERER), date));
        assertEquals("2010-12-02 14:18", render(new RmaDateTimeRenderer(DATE_AND_TIME_RENDERER, "yyyy-MM-dd HH:mm"), date));
        // A null value renders as empty text.
        assertEquals("", render(new RmaDateTimeRenderer(DATE_RENDERER), null));
        try
        {
            // An unknown renderer type such as 3 is rejected with IllegalArgumentException.
            new RmaDateTimeRenderer(3);
            fail("type 3 taken");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    @Test
    public void hecTimeMidnightShowsAs2400WithTheOption()
    {
        RmaDateTimeRenderer timeOnly = renderer(TIME_RENDERER, GMT);
        RmaDateTimeRenderer both = renderer(DATE_AND_TIME_RENDERER, GMT);
        assertEquals("0000", render(timeOnly, time("03Dec2010 0000", false)));
        assertEquals("2400", render(timeOnly, time("03Dec2010 0000", true)));
        assertEquals("03Dec2010 0000", render(both, time("03Dec2010 0000", false)));
        // With the flag, midnight of 3 Dec becomes 2400 on 2 Dec, in the date part as well as the
        // time.
        assertEquals("02Dec2010 2400", render(both, time("03Dec2010 0000", true)));
        // For a time other than midnight the flag changes nothing and the date stays 03Dec2010.
        assertEquals("03Dec2010", render(renderer(DATE_RENDERER, GMT), time("03Dec2010 1418", true)));
    }

    @Test
    public void hecTimeArrayElementShowsInItsTimeZones()
    {
        HecTime[] times = { time("02Dec2010 1418", false) };
        RmaDateTimeRenderer both = renderer(DATE_AND_TIME_RENDERER, GMT);
        // The array's data zone is CST, so 14:18 CST is shown in the renderer's GMT as 20:18
        // (14:18 plus 6 hours).
        assertEquals("02Dec2010 2018", render(both, new HecTimeArray(times, CST, null)));
        // An array with no times renders as empty text.
        assertEquals("", render(both, new HecTimeArray(new HecTime[0], CST, null)));

        RmaDateTimeRenderer viewed = renderer(DATE_AND_TIME_RENDERER, GMT);
        viewed.setUseDataDefinedViewTimeZone(true);
        // With the data-defined view zone on, the array's own view zone wins over GMT: 14:18 CST
        // is 20:18 GMT and 21:18 in CET, one hour ahead of GMT.
        assertEquals("02Dec2010 2118", render(viewed, new HecTimeArray(times, CST, new SimpleTimeZone(3600000, "CET"))));

        RmaDateTimeRenderer asKept = renderer(TIME_RENDERER, GMT);
        asKept.setIgnoreTimeZoneAdjustments(true);
        // Ignoring zone adjustments shows the stored time 1418 unchanged, for an array and for a
        // plain HecTime alike.
        assertEquals("1418", render(asKept, new HecTimeArray(times, CST, null)));
        assertEquals("1418", render(asKept, time("02Dec2010 1418", false)));
    }
}
