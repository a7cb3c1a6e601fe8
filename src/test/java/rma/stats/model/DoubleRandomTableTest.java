/*
 * Runs the same checks on the sequence, map and array realization tables, so that all three agree
 * on running means, standard deviations, error bounds of the mean and confidence intervals. Each
 * table is filled with eight values at realizations 1 to 8, and the expected figures are worked by
 * hand from that data. Further tests cover adding at a realization that is already present, and
 * writing a table to a text stream or a DSS file and reading it into a fresh table.
 */
package rma.stats.model;

import static org.junit.Assert.*;

import hec.io.DSSIdentifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DoubleRandomTableTest
{
    /**
     * Mean 5; squared deviations sum to 9+1+1+1+0+0+4+16 = 32, so the sample standard deviation is
     * sqrt(32/7).
     */
    static final double[] DATA = { 2, 4, 4, 4, 5, 5, 7, 9 };
    /** Standard normal quantile of 0.975, for a 95% level. */
    static final double Z95 = 1.959963985;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Order matters: the read tests pair read[i] with written[i], so it must match the sequence,
     * map, array order used there.
     */
    private static DoubleRandomTable[] tables()
    {
        return new DoubleRandomTable[] { new DoubleRandomSequence(),
            new DoubleRandomMap(), new DoubleRandomArray() };
    }

    private static DoubleRandomTable filled(DoubleRandomTable table)
    {
        for (int i = 0; i < DATA.length; i++)
        {
            // Realizations are numbered from 1, so DATA[i] goes in at i + 1.
            table.add(i + 1, DATA[i]);
        }
        return table;
    }

    @Test
    public void runningMeanStdvErrorBoundsAndInterval()
    {
        double stdv = Math.sqrt(32. / 7.);
        // Absolute error bound of the mean: z · stdv / sqrt(n) with n = 8.
        double abs = Z95 * stdv / Math.sqrt(8);
        for (DoubleRandomTable t : tables())
        {
            String name = t.getClass().getSimpleName();
            filled(t);
            assertEquals(name, 8, t.size());
            assertEquals(name, 5., t.getAvg(), 1e-12);
            assertEquals(name, stdv, t.getStdv(), 1e-12);
            // First four values 2,4,4,4: mean 3.5, squared deviations 2.25+0.25·3 = 3, over 3
            // gives variance 1.
            assertEquals(name, 3.5, t.getAvg(4), 1e-12);
            assertEquals(name, 1., t.getStdv(4), 1e-12);
            // Entry i is the mean of the first i + 1 values, e.g. (2+4+4)/3 = 10/3 at index 2.
            assertArrayEquals(name, new double[] { 2, 3, 10. / 3, 3.5, 3.8, 4, 31. / 7, 5 },
                t.getAllAvg(), 1e-12);
            // First two values 2 and 4: variance (1+1)/1 = 2.
            assertEquals(name, Math.sqrt(2.), t.getAllStdv()[1], 1e-12);

            assertEquals(name, abs, t.getBoundAbsErrorOfMean(0.95), 1e-6);
            assertEquals(name, abs / 5., t.getBoundRelErrorOfMean(0.95), 1e-6);
            // After four values the absolute bound is Z95·1/sqrt(4) = Z95/2, and the relative one
            // divides that by the mean 3.5.
            assertEquals(name, Z95 / 2 / 3.5, t.getBoundRelErrorOfMean(4, 0.95), 1e-6);
            assertEquals(name, Z95 / 2, t.getBoundAbsErrorOfMean(4, 0.95), 1e-6);
            assertEquals(name, abs, t.getAllBoundAbsErrorOfMean(0.95)[7], 1e-6);
            assertEquals(name, abs / 5., t.getAllBoundRelErrorOfMean(0.95)[7], 1e-6);

            assertArrayEquals(name, new double[] { 5 - abs, 5 + abs },
                t.getConfidenceInterval(0.95), 1e-6);
            assertArrayEquals(name, new double[] { 3.5 - Z95 / 2, 3.5 + Z95 / 2 },
                t.getConfidenceInterval(4, 0.95), 1e-6);
            double[][] all = t.getAllConfidenceInterval(0.95);
            assertEquals(name, 5 - abs, all[0][7], 1e-6);
            assertEquals(name, 5 + abs, all[1][7], 1e-6);
        }
    }

    @Test
    public void relativeErrorOfZeroMean()
    {
        for (DoubleRandomTable t : tables())
        {
            String name = t.getClass().getSimpleName();
            t.add(1, 0.);
            t.add(2, 0.);
            // Two zeros give mean 0 and stdv 0, and the relative error is reported as 0 rather
            // than 0/0.
            assertEquals(name, 0., t.getBoundRelErrorOfMean(0.9), 0.);
            t.add(3, 1.);
            t.add(4, -1.);
            // With 1 and -1 added the mean stays 0 but the stdv is positive, so the relative error
            // is NaN.
            assertTrue(name, Double.isNaN(t.getBoundRelErrorOfMean(0.9)));
            assertTrue(name, Double.isNaN(t.getAllBoundRelErrorOfMean(0.9)[3]));
            assertEquals(name, 0., t.getAllBoundRelErrorOfMean(0.9)[1], 0.);
        }
    }

    @Test
    public void realizationAddedAgainReplacesItAndTheLaterOnes()
    {
        // Only the sequence and array tables truncate; the map is checked separately below.
        for (DoubleRandomTable t : new DoubleRandomTable[] { new DoubleRandomSequence(),
            new DoubleRandomArray() })
        {
            String name = t.getClass().getSimpleName();
            filled(t);
            // Adding at realization 3 drops realizations 3 to 8 and stores 10 there, leaving 2, 4,
            // 10 with mean 16/3.
            t.add(3, 10.);
            assertArrayEquals(name, new double[] { 2, 4, 10 }, t.getAll(), 0.);
            assertEquals(name, 16. / 3, t.getAvg(), 1e-12);
            // Realization 5 would leave a gap after the three values, and 0 is below the first
            // index; neither is kept, so the size stays 3.
            t.add(5, 1.);
            t.add(0, 1.);
            assertEquals(name, 3, t.size());
            assertTrue(name, Double.isNaN(t.get(4)));
        }
        // The map replaces only realization 3 and takes 20 as a new sparse index, giving 9 entries
        // with 20 last.
        DoubleRandomMap map = (DoubleRandomMap) filled(new DoubleRandomMap());
        map.add(3, 10.);
        map.add(20, 1.);
        assertEquals(9, map.size());
        assertEquals(10., map.get(3), 0.);
        assertEquals(20., map.getAllIdx()[8], 0.);
    }

    @Test
    public void textWriteAndReadBack() throws Exception
    {
        DoubleRandomMap sparse = new DoubleRandomMap();
        sparse.add(3, 1.5);
        sparse.add(10, -2.25);
        DoubleRandomTable[] written = { filled(new DoubleRandomSequence()), sparse,
            filled(new DoubleRandomArray()) };
        DoubleRandomTable[] read = tables();
        for (int i = 0; i < written.length; i++)
        {
            StringWriter text = new StringWriter();
            BufferedWriter out = new BufferedWriter(text);
            out.write("Other:Line");
            out.newLine();
            // The stream holds an unrelated line before the table and another after it, so the
            // reader must consume exactly the table's own lines.
            assertTrue(written[i].writeBuf(out));
            out.write("After:End");
            out.close();
            BufferedReader in = new BufferedReader(new StringReader(text.toString()));
            assertTrue(read[i].readBuf(in));
            // Reading stopped right after the table, so the next line is still available to the
            // caller.
            assertEquals("After:End", in.readLine());
            assertArrayEquals(written[i].getAll(), read[i].getAll(), 0.);
            assertEquals(written[i].getStdv(), read[i].getStdv(), 0.);
        }
        assertArrayEquals(new double[] { 3, 10 }, ((DoubleRandomMap) read[1]).getAllIdx(), 0.);
        // Empty input is reported as a failed read.
        assertFalse(new DoubleRandomSequence().readBuf(new BufferedReader(new StringReader(""))));
    }

    @Test
    public void dssWriteThenReadInAFreshTable() throws Exception
    {
        String file = folder.newFolder().getPath() + "/mc.dss";
        DoubleRandomMap sparse = new DoubleRandomMap();
        sparse.add(2, 7.);
        sparse.add(5, 8.5);
        DoubleRandomTable[] written = { filled(new DoubleRandomSequence()), sparse,
            filled(new DoubleRandomArray()) };
        DoubleRandomTable[] read = tables();
        for (int i = 0; i < written.length; i++)
        {
            DSSIdentifier id = MCRealizationsTest.id(new DSSIdentifier(), file, "RUN" + i);
            written[i].writeDSS(id);
            // A stale value at realization 1 must be replaced by what readDSS loads.
            read[i].add(1, 99.);
            read[i].readDSS(new DSSIdentifier(id));
            assertArrayEquals(written[i].getAll(), read[i].getAll(), 0.);
        }
        assertArrayEquals(new double[] { 2, 5 }, ((DoubleRandomMap) read[1]).getAllIdx(), 0.);

        DoubleRandomSequence none = new DoubleRandomSequence();
        // Reading a path that was never written leaves the table empty without throwing.
        none.readDSS(MCRealizationsTest.id(new DSSIdentifier(), file, "NEVER"));
        assertEquals(0, none.size());
    }
}
