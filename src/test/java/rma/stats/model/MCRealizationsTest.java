/*
 * Tests the Monte Carlo realization classes against a temporary DSS file: output variables that
 * save each variate with a pass/fail flag and running statistics, input variables that draw
 * reproducible variates, and convergence variables. Each record is read back through HecPairedData
 * under a path whose E part names the run, with suffixes such as " - AVG", " - SD" and " - INT
 * 95%" for the summary curves. A second object built with readDSS true is expected to pick up the
 * realizations the first one saved, which checks that results carry over between runs.
 */
package rma.stats.model;

import static org.junit.Assert.*;
import static rma.stats.model.DoubleRandomTableTest.DATA;
import static rma.stats.model.DoubleRandomTableTest.Z95;

import hec.heclib.dss.HecPairedData;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.PairedDataContainer;

import java.util.Vector;

import rma.stats.NormalDist;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MCRealizationsTest
{
    /**
     * The same eight values as DoubleRandomTableTest, so the same hand-worked mean, stdv and 95%
     * bound apply.
     */
    private static final double STDV = Math.sqrt(32. / 7.);
    private static final double ABS = Z95 * STDV / Math.sqrt(8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String file;

    @Before
    public void setUp() throws Exception
    {
        file = folder.newFolder().getPath() + "/mc.dss";
    }

    /**
     * Generic so that it returns the subtype passed in, such as the DSSPairedDataContainer used by
     * the convergence test; the path has an empty D part and F part MC.
     */
    static <T extends DSSIdentifier> T id(T id, String file, String ePart)
    {
        id.setFileName(file);
        id.setDSSPath("/BASIN/LOC/FLOW//" + ePart + "/MC/");
        return id;
    }

    /** The curves of the record with this E part, as a second run reads them. */
    private double[][] record(String ePart)
    {
        DSSIdentifier at = id(new DSSIdentifier(), file, ePart);
        PairedDataContainer pdc = new PairedDataContainer();
        HecPairedData hpd = new HecPairedData();
        hpd.setDSSFileName(at.getFileName());
        hpd.setPathname(at.getDSSPath());
        hpd.read(pdc);
        // Index 0 is the first curve; a missing record gives null here, which the save-policy test
        // relies on.
        return pdc.yOrdinates;
    }

    private double last(String ePart)
    {
        // The last value of the first curve is the statistic after the final realization.
        double[] curve = record(ePart)[0];
        return curve[curve.length - 1];
    }

    private MCOutputVarRealizations output(boolean readDSS)
    {
        // Test TEST_LT with value 5 sets the flag curve; 0.95 matches the "95%" in the summary
        // record names.
        return new MCOutputVarRealizations("flow", id(new DSSIdentifier(), file, "RUN"),
            MCVarRealizations.TBL_TYPE_SEQUENCE, readDSS, true, MCOutputVarRealizations.TEST_LT,
            5., true, 0.95, 0.25);
    }

    @Test
    public void outputWritesSeriesFlagsConvergenceAndGoesOnInTheNextRun()
    {
        MCOutputVarRealizations out = output(false);
        for (int r = 1; r <= DATA.length; r++)
        {
            out.setRealization(r);
            out.setVariate(DATA[r - 1]);
            out.saveVariate();
        }
        assertEquals("/BASIN/LOC/FLOW//RUN/MC/", out.getDSSId().getDSSPath());
        assertArrayEquals(DATA, record("RUN")[0], 0.);
        // Flags are 1 for 2, 4, 4, 4 and 0 from the first 5 on, so the less-than test is strict.
        assertArrayEquals(new double[] { 1, 1, 1, 1, 0, 0, 0, 0 }, record("RUN - FLAG")[0], 0.);
        assertEquals(5., last("RUN - AVG"), 1e-12);
        assertEquals(STDV, last("RUN - SD"), 1e-12);
        assertEquals(ABS, last("RUN - ABS.ERROR 95%"), 1e-6);
        assertEquals(ABS / 5., last("RUN - REL.ERROR 95%"), 1e-6);
        double[][] interval = record("RUN - INT 95%");
        assertEquals(5. - ABS, interval[0][7], 1e-6);
        assertEquals(5. + ABS, interval[1][7], 1e-6);

        // relative errors: 0.303 after 8 realizations, 0.219 after 6
        assertFalse(out.hasConverged());
        // First six values 2,4,4,4,5,5: mean 4, variance 6/5, bound 1.96·1.095/sqrt(6) ≈ 0.877,
        // relative ≈ 0.219.
        assertTrue(out.hasConverged(6));
        // A single realization does not count as converged.
        assertFalse(out.hasConverged(1));

        // With readDSS true the constructor loads the eight stored values and sets the realization
        // counter to 8.
        MCOutputVarRealizations next = output(true);
        assertEquals(8, next.getRealization());
        assertArrayEquals(DATA, next.getRandomTable().getAll(), 0.);
        next.setRealization(9);
        next.setVariate(1.);
        next.saveVariate();
        assertEquals(9, record("RUN")[0].length);
        // The ninth variate 1 is below 5, so its flag is 1; the mean becomes (40+1)/9.
        assertEquals(1., last("RUN - FLAG"), 0.);
        assertEquals(41. / 9, last("RUN - AVG"), 1e-12);
    }

    private MCInputVarRealizations input(String dssPath, boolean readDSS, double seedCorrection)
    {
        DSSIdentifier at = new DSSIdentifier();
        at.setFileName(file);
        at.setDSSPath(dssPath);
        return new MCInputVarRealizations("flow", at, MCVarRealizations.TBL_TYPE_SEQUENCE, readDSS,
                                          seedCorrection);
    }

    @Test
    public void inputVariatesAreReproducibleSavedAndContinuedInTheNextRun()
    {
        NormalDist normal = new NormalDist(10., 2.);
        double[] six = new double[6];
        // Reference stream: six variates drawn without saving, on a path that differs from the
        // runs below only in the D part and collection sequence.
        MCInputVarRealizations whole = input("/BASIN/LOC/FLOW/01JAN2000/IN/C:000001|MC/", false, 0.);
        for (int r = 1; r <= 6; r++)
            six[r - 1] = whole.generateVariate(r, normal);

        // the seed leaves out the D part and the collection sequence, not the seed correction
        MCInputVarRealizations run1 = input("/BASIN/LOC/FLOW//IN/MC/", false, 0.);
        for (int r = 1; r <= 3; r++)
        {
            assertEquals(six[r - 1], run1.generateVariate(r, normal), 0.);
            run1.saveVariate();
        }
        // A seed correction of 0.5 changes the stream, so the first variate differs.
        assertNotEquals(six[0], input("/BASIN/LOC/FLOW//IN/MC/", false, 0.5).generateVariate(1, normal), 0.);

        // the next run reads the three saved variates back and goes on after them
        MCInputVarRealizations run2 = input("/BASIN/LOC/FLOW//IN/MC/", true, 0.);
        // Three variates saved by run1 are read back and the counter resumes at 3.
        assertEquals(3, run2.getRealization());
        for (int r = 4; r <= 6; r++)
        {
            // Realizations 4 to 6 continue the reference stream exactly, as if the run had never
            // stopped.
            assertEquals(six[r - 1], run2.generateVariate(r, normal), 0.);
            run2.saveVariate();
        }
        // The stored record under E part IN holds all six variates, three from each run.
        assertArrayEquals(six, record("IN")[0], 0.);

        // a discrete distribution handed in by the caller gives the index of its outcome
        MCInputVarRealizations discrete = input("/BASIN/LOC/FLOW//IN/MC/", false, 0.);
        // The overload without a distribution returns the probability drawn at realization 1, from
        // which the expected outcome index of the lambda is worked.
        double u = discrete.generateVariate(1);
        assertEquals(u < 0.3 ? 0. : 1., input("/BASIN/LOC/FLOW//IN/MC/", false, 0.)
            .generateVariate(1, (rma.stats.DiscreteDist<String>) p -> p < 0.3 ? 0 : 1), 0.);
    }

    @Test
    public void flagTestOperators()
    {
        // An unknown operator "?" is included to check that it passes no value.
        String[] ops = { MCOutputVarRealizations.TEST_LT, MCOutputVarRealizations.TEST_GT,
            MCOutputVarRealizations.TEST_EQ, "?" };
        // Threshold 2 and variates 1, 2, 3: LT passes only 1, GT only 3, EQ only 2, and "?" none.
        boolean[][] pass = { { true, false, false }, { false, false, true },
            { false, true, false }, { false, false, false } };
        for (int o = 0; o < ops.length; o++)
        {
            MCOutputVarRealizations out = new MCOutputVarRealizations("x",
                id(new DSSIdentifier(), file, "X"), true,
                ops[o], 2., false, 0.9, 0.1);
            for (int v = 1; v <= 3; v++)
            {
                out.setVariate(v);
                assertEquals(ops[o] + v, pass[o][v - 1], out.getTestPass());
            }
        }
    }

    @Test
    public void convergenceWritesSummariesAndGoesOnInTheNextRun()
    {
        DSSPairedDataContainer id = id(new DSSPairedDataContainer(), file, "RUN");
        Vector labels = new Vector();
        labels.add("Stage");
        id.labels = labels;
        // Saving starts at once with readDSS false; nothing is loaded first.
        MCConvVarRealizations conv = new MCConvVarRealizations("stage", id, 0, false, 0.95, 0.25);
        for (int r = 1; r <= DATA.length; r++)
        {
            conv.saveVariate(r, DATA[r - 1]);
        }
        assertArrayEquals(DATA, record("RUN")[0], 0.);
        assertEquals(5., last("RUN - AVG"), 1e-12);
        assertEquals(STDV, last("RUN - SD"), 1e-12);
        // The convergence records use the names "ABS 95%" and "REL 95%", unlike the output
        // variable's "ABS.ERROR" and "REL.ERROR".
        assertEquals(ABS, last("RUN - ABS 95%"), 1e-6);
        assertEquals(ABS / 5., last("RUN - REL 95%"), 1e-6);
        assertEquals(5. + ABS, record("RUN - INT 95%")[1][7], 1e-6);
        // The caller's labels object and path are left on the identifier after writing, so the
        // summary suffixes do not leak into it.
        assertSame(labels, id.labels);
        assertEquals("/BASIN/LOC/FLOW//RUN/MC/", id.getDSSPath());
        assertFalse(conv.hasConverged());
        assertTrue(conv.hasConverged(6));

        MCConvVarRealizations next = new MCConvVarRealizations("stage",
            id(new DSSIdentifier(), file, "RUN"), 0, true, 0.95, 0.25);
        assertEquals(8, next.getRealization());
        next.saveVariate(9, 1.);
        assertEquals(41. / 9, last("RUN - AVG"), 1e-12);
    }

    @Test
    public void refusingSavePolicyStopsTheSavingUntilAFlush()
    {
        MCConvVarRealizations conv = new MCConvVarRealizations("stage",
            id(new DSSIdentifier(), file, "RUN"), 0.95, 0.25);
        // A policy that always refuses lets the values collect in the table while nothing reaches
        // the file.
        conv.setSavePolicy(new MCVarSavePolicy()
        {
            @Override
            public boolean canSave()
            {
                return false;
            }
        });
        conv.saveVariate(1, 2.);
        // Both ways of saving are checked: with explicit arguments and through setRealization and
        // setVariate.
        conv.setRealization(2);
        conv.setVariate(4.);
        conv.saveVariate();
        assertNull(record("RUN"));
        assertNull(record("RUN - AVG"));
        assertEquals(2, conv.getRandomTable().size());

        // Flushing writes the held values regardless of the policy, giving a mean of (2+4)/2 = 3.
        conv.flushVariate();
        assertArrayEquals(new double[] { 2., 4. }, record("RUN")[0], 0.);
        assertEquals(3., last("RUN - AVG"), 0.);
    }
}
