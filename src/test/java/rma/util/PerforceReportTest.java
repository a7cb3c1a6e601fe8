/*
 * Tests the report that runs a p4 program and collects its standard output and error lines; each
 * test sets the program's path through P4_PROPERTY first and clears it afterwards. As the asserts
 * show, the program used here prints each argument as one stdout line and one stderr line, which
 * lets the tests check counts and order. The reader thread is shared: runCommand reuses the
 * current ProcessReader for the same report and starts another for a different report, after which
 * the old reader ends.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PerforceReportTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void useStandInP4()
    {
        // the stand-in p4 of the checkout; Maven runs the tests from the project root
        System.setProperty(PerforceReport.P4_PROPERTY, new File("stubs/p4").getAbsolutePath());
    }

    @After
    public void clearSetting()
    {
        System.clearProperty(PerforceReport.P4_PROPERTY);
    }

    @Test
    public void collectsOutputAndErrorLinesInOrder() throws Exception
    {
        PerforceReport report = new PerforceReport();
        assertFalse(report.isFinished());
        report.runCommand(new String[] { "changes", "-m", "5" });
        assertTrue(report.isFinished());
        // The count covers stdout lines only: three arguments give three, while the stderr lines
        // are read separately.
        assertEquals(3, report.getNumMessages());
        assertEquals("stdout: changes", report.getNextMessage());
        assertEquals("stdout: -m", report.getNextMessage());
        assertEquals("stdout: 5", report.getNextMessage());
        // Null marks that the lines are used up.
        assertNull(report.getNextMessage());
        assertEquals("stderr: changes", report.getNextErrorMessage());
        assertEquals("stderr: -m", report.getNextErrorMessage());
        assertEquals("stderr: 5", report.getNextErrorMessage());
        assertNull(report.getNextErrorMessage());
    }

    @Test
    public void reusesTheReaderForTheNextCommand() throws Exception
    {
        PerforceReport report = new PerforceReport();
        report.runCommand(new String[] { "sync", "a", "b" });
        // getProcessReader returns the reader thread now in use, kept to compare with later.
        PerforceReport$ProcessReader reader = PerforceReport.getProcessReader();
        assertEquals("stdout: sync", report.getNextMessage());

        // a process attached to the sleeping reader is not finished until read
        PerforceReport$ProcessReader.attach(reader, Runtime.getRuntime().exec(
            new String[] { System.getProperty(PerforceReport.P4_PROPERTY), "x" }));
        // The program was started with the single argument x, so one stdout line is expected once
        // the reader has read it.
        assertFalse(reader.isFinished());
        // Interrupting wakes the sleeping reader to read the attached process; the loop waits
        // until it is finished and back in its timed sleep, so the line is in place before it is
        // read.
        reader.interrupt();
        while (!reader.isFinished() || reader.getState() != Thread.State.TIMED_WAITING)
        {
            Thread.sleep(10);
        }
        // The x line is read through the report's message formatter, which shows the reader
        // delivered it to this report.
        assertEquals("stdout: x", PerforceReport.getMessageFormatter(report).getNextMessage());

        // the second command's lines replace the first's, read by the same thread
        report.runCommand(new String[] { "opened" });
        assertSame(reader, PerforceReport.getProcessReader());
        assertTrue(reader.isAlive());
        // One argument gives one line; sync's three lines are no longer counted.
        assertEquals(1, report.getNumMessages());
        assertEquals("stdout: opened", report.getNextMessage());
        assertNull(report.getNextMessage());
        assertEquals("stderr: opened", report.getNextErrorMessage());
        assertNull(report.getNextErrorMessage());

        // another report gets a reader of its own; the first keeps its lines
        PerforceReport other = new PerforceReport();
        other.runCommand(new String[] { "info" });
        assertNotSame(reader, PerforceReport.getProcessReader());
        assertEquals("stdout: info", other.getNextMessage());
        assertEquals(1, report.getNumMessages());
        // Waits up to five seconds for the old reader to end now that another report has its own.
        reader.join(5000);
        assertFalse(reader.isAlive());
    }

    @Test
    public void commandWithoutLinesAndMissingProgram() throws Exception
    {
        PerforceReport report = new PerforceReport();
        // With no arguments nothing is printed, yet the report is finished with zero lines.
        report.runCommand(new String[0]);
        assertTrue(report.isFinished());
        assertEquals(0, report.getNumMessages());
        assertNull(report.getNextMessage());
        assertNull(report.getNextErrorMessage());

        // The path points into the empty temporary folder, so no program exists there and starting
        // it throws IOException.
        System.setProperty(PerforceReport.P4_PROPERTY, new File(folder.getRoot(), "p4").getPath());
        try
        {
            report.runCommand(new String[] { "changes" });
            fail("a missing p4 program runs");
        }
        catch (IOException expected)
        {
        }
        // After the failed start the report is no longer finished, although the previous command
        // was.
        assertFalse(report.isFinished());
    }
}
