/*
 * Tests the log record viewer and its parts: the display panel's browsing, detail and clearing
 * buttons, and the menu bar's save, open and close items, which work through XML files. It also
 * covers the warnings for an empty save or a file with no records, reading formatted XML back into
 * records, and the summary formatter. A Swing timer answers modal file choosers and message boxes
 * while they block, and click waits on the event thread until an action and its dialogs are done.
 */
package rma.swing.logging;

import static org.junit.Assert.*;
import static rma.swing.ComponentFinder.all;
import static rma.swing.ComponentFinder.first;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogRecordViewerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fires every 100 ms on the event thread, which keeps dispatching while a modal dialog is
     * open, so it can answer that dialog.
     */
    private Timer _dialogAnswerer;
    /**
     * Messages of the message boxes that were closed, in the order they appeared.
     */
    private final List<Object> _warnings = new ArrayList<Object>();

    @After
    public void stopAnswering()
    {
        // Stopped after each test so it cannot answer a later test's dialogs; it is null when a
        // test never set it up.
        if (_dialogAnswerer != null)
        {
            _dialogAnswerer.stop();
        }
    }

    private static LogRecord record(Level level, String message, Throwable thrown)
    {
        LogRecord rec = new LogRecord(level, message);
        // Fixed source names, so the detail text can be checked exactly.
        rec.setSourceClassName("rma.Model");
        rec.setSourceMethodName("compute");
        rec.setThrown(thrown);
        return rec;
    }

    /** Answers the modal dialogs: the file chooser picks <b>file</b>, a message is noted and closed. */
    private void answerDialogs(final File file)
    {
        _dialogAnswerer = new Timer(100, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                for (Window w : Window.getWindows())
                {
                    // Hidden windows and windows that are not dialogs are skipped.
                    if (!w.isShowing() || !(w instanceof JDialog))
                    {
                        continue;
                    }
                    // The dialog's first content component tells its kind: a file chooser or an
                    // option pane.
                    Component c = ((JDialog) w).getContentPane().getComponent(0);
                    if (c instanceof JFileChooser)
                    {
                        ((JFileChooser) c).setSelectedFile(file);
                        ((JFileChooser) c).approveSelection();
                    }
                    else if (c instanceof JOptionPane)
                    {
                        // The message is recorded before the dialog is disposed, which ends its
                        // modal wait.
                        _warnings.add(((JOptionPane) c).getMessage());
                        w.dispose();
                    }
                }
            }
        });
        _dialogAnswerer.start();
    }

    private static void click(final AbstractButton item) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Run through invokeAndWait, so the call returns only after the action, and any
                // modal dialog it opened, has finished.
                item.doClick(0);
            }
        });
    }

    @Test
    public void panelBrowsesShowsAndClearsRecords()
    {
        LogRecordDisplayPanel panel = new LogRecordDisplayPanel();
        panel.setVisible(true);
        // The first text area is the summary and the second is the detail view, by their order in
        // the panel.
        List<JTextArea> areas = all(panel, JTextArea.class);
        JTextArea summary = areas.get(0);
        JTextArea detail = areas.get(1);
        assertEquals("No Errors", summary.getText());

        panel.addLogRecord(record(Level.INFO, "run started", null));
        panel.addLogRecord(record(Level.WARNING, "step failed",
            new RuntimeException("step 12", new IllegalStateException("pool low"))));
        // Each add moves the view to the newest record, here index 2; with no message, the summary
        // ends with the exception's text.
        panel.addLogRecord(record(Level.SEVERE, null, new IllegalArgumentException("bad flow")));
        assertEquals(2, panel.getCurrentRecordIndex());
        assertTrue(summary.getText().endsWith("\n\njava.lang.IllegalArgumentException: bad flow"));

        first(panel, AbstractButton.class, "<<").doClick(0);
        assertEquals(0, panel.getCurrentRecordIndex());
        // At the first record '<' is disabled, just as '>' is at the last.
        assertFalse(first(panel, AbstractButton.class, "<").isEnabled());
        first(panel, AbstractButton.class, ">").doClick(0);
        assertTrue(summary.getText().endsWith("\n\nstep failed"));
        assertEquals("Record 2 of 3", all(panel, JLabel.class).get(0).getText());

        first(panel, AbstractButton.class, "Show Details").doClick(0);
        String details = detail.getText();
        // The details show the level, the message, the source class and method, the cause chain
        // and stack lines from this very test.
        assertTrue(details, details.contains("WARNING\nstep failed\n\nrma.Model.compute\n"));
        assertTrue(details.contains("java.lang.RuntimeException: step 12\n"));
        assertTrue(details.contains("java.lang.IllegalStateException: pool low\n"));
        assertTrue(details.contains("\tat rma.swing.logging.LogRecordViewerTest.panelBrowsesShowsAndClearsRecords(LogRecordViewerTest.java:"));
        first(panel, AbstractButton.class, "Hide Details").doClick(0);

        first(panel, AbstractButton.class, ">>").doClick(0);
        assertEquals(2, panel.getCurrentRecordIndex());
        assertFalse(first(panel, AbstractButton.class, ">").isEnabled());
        first(panel, AbstractButton.class, "<").doClick(0);
        // Clear removes the current record, the warning at index 1, so the severe record that has
        // no message moves up to index 1.
        first(panel, AbstractButton.class, "Clear").doClick(0);
        assertEquals(2, panel.getLogRecordList().size());
        assertNull(panel.getLogRecordList().get(1).getMessage());

        // After this click new records no longer move the view, so the next add leaves it at index
        // 1; the following click restores that, and the record added after it is shown at index 3.
        first(panel, AbstractButton.class, "Show Latest Record").doClick(0);
        panel.addLogRecord(record(Level.INFO, "kept behind", null));
        assertEquals(1, panel.getCurrentRecordIndex());
        first(panel, AbstractButton.class, "Show Latest Record").doClick(0);
        panel.addLogRecord(record(Level.INFO, "shown", null));
        assertEquals(3, panel.getCurrentRecordIndex());

        first(panel, AbstractButton.class, "Clear All").doClick(0);
        assertTrue(panel.getLogRecordList().isEmpty());
        assertEquals("No Errors", summary.getText());
        assertFalse(first(panel, AbstractButton.class, "Clear").isEnabled());
    }

    @Test(timeout = 30000)
    public void menuBarSavesOpensAndCloses() throws Exception
    {
        final LogRecordDisplayPanel panel = new LogRecordDisplayPanel();
        final JFrame frame = new JFrame("Log");
        final LogRecordMenuBar menuBar = new LogRecordMenuBar(panel);
        // The frame is built on the event thread, and closing it disposes of it.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                menuBar.buildMenu();
                frame.setJMenuBar(menuBar);
                frame.add(panel);
                frame.pack();
                frame.setVisible(true);
            }
        });
        JMenuItem open = menuBar.getMenu(0).getItem(0);
        JMenuItem save = menuBar.getMenu(0).getItem(1);
        JMenuItem close = menuBar.getMenu(0).getItem(2);
        assertFalse(save.isEnabled());

        panel.addLogRecord(record(Level.INFO, "first", null));
        panel.addLogRecord(record(Level.WARNING, "second <&>", new Exception("why")));
        panel.addLogRecord(record(Level.INFO, "third", null));
        assertTrue(save.isEnabled());
        panel.setCurrentRecordIndex(1);
        // The sequence number of the current record, which the saved file keeps.
        long current = panel.getCurrentRecordSequence();

        File file = tmp.newFile("records.xml");
        // The timer picks this file both in the save chooser and in the open chooser below.
        answerDialogs(file);
        click(save);
        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(xml, xml.startsWith("<record-set>"));
        assertTrue(xml.contains("<current-record-sequence>" + current + "</current-record-sequence>"));
        // Three record elements split the text into four parts; '<record-set>' does not contain
        // '<record>', so it is not counted.
        assertEquals(3, xml.split("<record>").length - 1);

        panel.clearAllLogRecords();
        assertFalse(save.isEnabled());
        click(open);
        assertEquals(3, panel.getLogRecordList().size());
        // Opening restores the current record from the saved sequence, so the view is at index 1
        // again.
        assertEquals(1, panel.getCurrentRecordIndex());
        XmlLogRecord second = panel.getLogRecordList().get(1);
        // The markup characters in the message come back unchanged after the XML round trip.
        assertEquals("second <&>", second.getMessage());
        assertEquals("java.lang.Exception: why", second.getThrownMessageStackList().get(0).getMessage());
        assertTrue(save.isEnabled());
        assertTrue(_warnings.isEmpty());

        click(close);
        assertFalse(frame.isDisplayable());
    }

    @Test(timeout = 30000)
    public void notARecordSetOrNothingToSaveWarns() throws Exception
    {
        LogRecordDisplayPanel panel = new LogRecordDisplayPanel();
        File file = tmp.newFile("notes.txt");
        FileWriter writer = new FileWriter(file);
        writer.write("just some notes");
        writer.close();
        answerDialogs(file);

        // The actions are wrapped in menu items so that click can fire them; saving with no
        // records gives the first warning.
        click(new JMenuItem(new SaveRecordsToFileAction(panel)));
        panel.addLogRecord(record(Level.INFO, "kept", null));
        // The text file holds no records, so opening it warns and the record already shown stays.
        click(new JMenuItem(new OpenRecordsFileAction(panel)));
        assertEquals(2, _warnings.size());
        assertEquals("Log record list is empty, no records to save.", _warnings.get(0));
        assertEquals("No log records defined in file", _warnings.get(1));
        assertEquals("kept", panel.getLogRecordList().get(0).getMessage());
    }

    @Test
    public void xmlRecordReadsExceptionChain() throws Exception
    {
        Exception cause = new IllegalStateException("inner");
        // The stack traces are set by hand, so the expected stack text is exact.
        cause.setStackTrace(new StackTraceElement[] {
            new StackTraceElement("rma.stats.Outer$Inner", "run", "Outer.java", 12),
            new StackTraceElement("rma.stats.Native", "call", null, -1) });
        Exception outer = new RuntimeException("outer", cause);
        outer.setStackTrace(new StackTraceElement[] {
            new StackTraceElement("rma.Model", "compute", "Model.java", 40) });
        LogRecord rec = record(Level.WARNING, "value {0} out of range", outer);
        // The parameter fills '{0}', so the message read back is the formatted one.
        rec.setParameters(new Object[] { "7" });

        XmlLogRecord xml = new XmlLogRecord(new ImprovedXMLFormatter().format(rec));
        assertEquals(rec.getSequenceNumber(), xml.getSequenceNumber());
        assertEquals(rec.getMillis(), xml.getMillis());
        assertEquals(Level.WARNING, xml.getLevel());
        assertEquals("value 7 out of range", xml.getMessage());
        assertEquals("rma.Model", xml.getSourceClassName());
        assertEquals("compute", xml.getSourceMethodName());
        List<ThrownMessageStack> thrown = xml.getThrownMessageStackList();
        assertEquals(2, thrown.size());
        assertEquals("java.lang.RuntimeException: outer", thrown.get(0).getMessage());
        assertEquals("\tat rma.Model.compute(Model.java:40)\n", thrown.get(0).getStack());
        assertEquals("java.lang.IllegalStateException: inner", thrown.get(1).getMessage());
        assertEquals("\tat rma.stats.Outer$Inner.run(Outer.java:12)\n", thrown.get(1).getStack());

        // In a bare record the sequence 'x' is not a number and reads as -1, and a missing time
        // reads as 0. The unknown level reads as null, and with no message or exceptions the
        // message is null and the thrown list is empty.
        XmlLogRecord bare = new XmlLogRecord("<record><level>NOLEVEL</level><sequence>x</sequence></record>");
        assertEquals(-1L, bare.getSequenceNumber());
        assertEquals(0L, bare.getMillis());
        assertNull(bare.getLevel());
        assertNull(bare.getMessage());
        assertTrue(bare.getThrownMessageStackList().isEmpty());
    }

    @Test
    public void summaryFormatterUsesMessageElseException()
    {
        SummaryLogRecordFormatter formatter = new SummaryLogRecordFormatter();
        assertTrue(formatter.format(record(Level.INFO, "run started", null)).endsWith("\n\nrun started"));
        // With no message, the exception's own message is used without its class name, after a
        // time of the form day/month/year hours:minutes:seconds.millis and a blank line.
        String summary = formatter.format(record(Level.SEVERE, null, new IllegalStateException("pool low")));
        assertTrue(summary.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\n\npool low"));
        assertTrue(formatter.format(record(Level.SEVERE, null, null))
            .endsWith("\n\nAn error occurred that did not have an associated message or exception."));
        LogRecord afternoon = record(Level.INFO, "run ended", null);
        // Calendar months count from zero, so 11 is the twelfth month; the expected text puts the
        // day before the month and uses a 24-hour clock.
        afternoon.setMillis(new java.util.GregorianCalendar(2010, 11, 2, 15, 4, 5).getTimeInMillis());
        assertTrue(formatter.format(afternoon).startsWith("02/12/2010 15:04:05.000"));
    }
}
