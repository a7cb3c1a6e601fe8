/*
 * Small tests for relative time intervals, the environment loader, fixed-width formatting and
 * parsing, pathname part generation, plug-in file ordering and an object pool. Each test builds
 * its object directly and checks results against worked values. The second environment test runs
 * Env's main in a child JVM with a very large variable.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class UtilTest
{
    @Test
    public void relativeIntervalBoundaries() throws Exception
    {
        RelativeTimeInterval hour = new RelativeTimeInterval("hr", 1);
        // t is 5 hours plus 1234 ms; the next boundary is 6 h and the previous one is 4 h, not the
        // 5 h boundary just below t.
        long t = 5L * 3600000L + 1234L;
        assertEquals(6L * 3600000L, hour.getNextInterval(t));
        assertEquals(4L * 3600000L, hour.getPreviousInterval(t));

        TimeZone utc = TimeZone.getTimeZone("UTC");
        // The asserts compare with the current date, not with time 0: the next boundary is the
        // first day of the month two months after the current one.
        RelativeTimeInterval month = new RelativeTimeInterval(utc, "mo", 2);
        GregorianCalendar now = new GregorianCalendar(utc);
        GregorianCalendar next = new GregorianCalendar(utc);
        next.setTimeInMillis(month.getNextInterval(0L));
        assertEquals(1, next.get(Calendar.DAY_OF_MONTH));
        assertEquals((now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 2),
                     next.get(Calendar.YEAR) * 12 + next.get(Calendar.MONTH));
        // An interval made with the default constructor gives Long.MIN_VALUE for the next
        // boundary.
        assertEquals(Long.MIN_VALUE, new RelativeTimeInterval().getNextInterval(0L));
    }

    @Test(expected = IllegalTimeIntervalTypeException.class)
    public void unknownIntervalTypeIsRefused() throws Exception
    {
        // An unknown type name makes the constructor throw.
        new RelativeTimeInterval("fortnight");
    }

    @Test(expected = IllegalTimeIntervalLengthException.class)
    public void zeroIntervalLengthIsRefused() throws Exception
    {
        // A length of zero makes the constructor throw.
        new RelativeTimeInterval("dy", 0);
    }

    @Test
    public void environmentIsLoaded()
    {
        assertEquals(System.getenv("PATH"), Env.env.getProperty("PATH"));
    }

    @Test
    public void environmentLargerThanThePipeIsLoaded() throws Exception
    {
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), Env.class.getName());
        // A 100000-character variable makes the child's environment very large; a child that does
        // not finish within 20 seconds fails the test.
        char[] big = new char[100000];
        Arrays.fill(big, 'x');
        pb.environment().put("BIG", new String(big));
        Process p = pb.inheritIO().start();
        boolean ended = p.waitFor(20, java.util.concurrent.TimeUnit.SECONDS);
        // destroyForcibly ends the child even if it hung, so no process outlives the test.
        p.destroyForcibly();
        assertTrue(ended);
    }

    @Test
    public void fixedWidthFormatAndParse()
    {
        FixedWidthFileReader reader = new FixedWidthFileReader(new int[] { 2, 6, 6 });
        String line = reader.formatString("XS", "1.5", "463.8");
        // Widths 2, 6 and 6: XS fills its two columns, and 1.5 and 463.8 are right-aligned in six
        // columns each, after three and one spaces.
        assertEquals("XS   1.5 463.8", line);
        assertArrayEquals(new String[] { "XS", "1.5", "463.8" }, reader.parseLine(line));
        // An 8-character line covers only the first two widths, so the last field is empty rather
        // than an error.
        assertArrayEquals(new String[] { "RH", "0.06", "" }, reader.parseLine("RH  0.06"));

        // With width 6, field 1 covers characters 6 to 11, four spaces and T, read as true; field
        // 0 is 12.5 after two spaces.
        Format format = new Format("  12.5    T", 1, 6);
        assertTrue(format.parseBoolean());
        assertEquals(12.5, new Format("  12.5    T", 0, 6).parseDouble(), 0.0);
    }

    @Test
    public void pathPartsStayUniqueAndShort()
    {
        DSSPathPartGenerator generator = new DSSPathPartGenerator();
        String part = generator.generatePathnamePart(
            Arrays.asList("DAM AT DIYALA", "IRRIGATION OUTLETS", "ADJUSTABLEFLOW"), "-");
        assertEquals("DAM AT DIYALA-IRRIGATION OUTLETS-ADJUSTABLEFLOW", part);
        // The same parts a second time may not reuse the name, so the last part is cut and ~1
        // added, keeping its 14 characters.
        String again = generator.generatePathnamePart(
            Arrays.asList("DAM AT DIYALA", "IRRIGATION OUTLETS", "ADJUSTABLEFLOW"), "-");
        assertEquals("DAM AT DIYALA-IRRIGATION OUTLETS-ADJUSTABLEFL~1", again);
        // Null parts give an empty string.
        assertEquals("", generator.generatePathnamePart(null, "-"));
    }

    @Test
    public void pluginFilesOrderByNumberAfterS()
    {
        File[] files = { new File("s10b.jar"), new File("S2a.jar"), new File("plain.jar") };
        // A name without an s and a number comes first; S2a sorts before s10b because 2 is less
        // than 10 as a number, whatever the letter's case.
        Arrays.sort(files, new PluginFileNameComparator());
        assertEquals("[plain.jar, S2a.jar, s10b.jar]", Arrays.toString(files));
    }

    @Test
    public void objectPoolLendsAndTakesBack()
    {
        // buildObject supplies a new object whenever the pool has none to lend.
        ObjectPool pool = new ObjectPool(1, 2)
        {
            protected Object buildObject() { return new Object(); }
        };
        Object first = pool.getObject();
        Object second = pool.getObject();
        assertNotSame(first, second);
        assertEquals(2, pool.getObjectOut());
        pool.returnObject(first);
        // A returned object is lent again before a new one is built.
        assertSame(first, pool.getObject());
    }
}
