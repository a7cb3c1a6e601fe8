/*
 * Opens a print preview of a 40-row table in a shown frame, finds the preview among the open
 * windows and drives its buttons. A title set through the Title... dialog adds a line that pushes
 * the table from two pages to three, and Next moves to the last page. Button clicks are posted to
 * the event thread without waiting, so each expected state is polled with waitFor. The frame and
 * any preview found are disposed on the event thread whatever the outcome.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PrintPreviewTest
{
    /** Waits (up to ten seconds) until the condition holds on the event thread. */
    private static void waitFor(final Callable<Boolean> condition) throws Exception
    {
        // A one-element array lets the anonymous Runnable store its result. The loop stops early
        // once the condition holds, and otherwise polls 200 times at 50 ms each.
        final boolean[] holds = new boolean[1];
        for (int i = 0; i < 200 && !holds[0]; i++)
        {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // Exceptions from the condition are rethrown unchecked, so invokeAndWait
                    // passes them to the test wrapped in an InvocationTargetException.
                    try { holds[0] = condition.call(); }
                    catch (Exception e) { throw new RuntimeException(e); }
                }
            });
        }
        assertTrue(holds[0]);
    }

    private static void click(final PrintPreview preview, final String button) throws Exception
    {
        // Posted without waiting, so the test thread is not blocked while the click and any dialog
        // it opens run.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ComponentFinder.first(preview.getContentPane(), JButton.class, button).doClick();
            }
        });
    }

    @Test(timeout = 30000)
    public void previewShowsThePagesAndTheTitlePageSetUpInIt() throws Exception
    {
        final JFrame frame = new JFrame("Gage Flows");
        final RmaJTable table = new RmaJTable(frame, new String[] {"Gage", "Flow"});
        final PrintPreview[] preview = new PrintPreview[1];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Emptied first so the table holds exactly the 40 appended rows, which fill two
                // pages.
                table.deleteCells();
                for (int r = 0; r < 40; r++)
                    table.appendRow(new Vector<Object>(Arrays.asList("Gage " + r, 100 + r)));
                frame.getContentPane().add(table.getScrollPane());
                frame.pack();
                frame.setVisible(true);
                table.printPreview();
            }
        });
        try
        {
            waitFor(new Callable<Boolean>()
            {
                public Boolean call()
                {
                    for (Window w : Window.getWindows())
                        if (w instanceof PrintPreview && w.isShowing())
                            preview[0] = (PrintPreview)w;
                    return preview[0] != null;
                }
            });
            final PrintPreview p = preview[0];
            assertEquals("Page 1 of 2", p._pageLabel.getText());
            assertFalse(p._previous.isEnabled());
            // Registered before Title... is clicked. The handler checks that the title starts as
            // the frame's title and then adds a second line.
            DialogCloser.whenShown("Table Title", d -> {
                JTextArea area = ComponentFinder.first(d.getContentPane(), JTextArea.class, null);
                assertEquals("Gage Flows", area.getText());
                area.setText("Gage Flows\nJanuary");
                ComponentFinder.first(d.getContentPane(), JButton.class, "OK").doClick();
            });
            click(p, "Title...");
            // The extra title line pushes the rows onto a third page.
            waitFor(() -> "Page 1 of 3".equals(p._pageLabel.getText()));
            click(p, "Next");
            click(p, "Next");
            waitFor(() -> "Page 3 of 3".equals(p._pageLabel.getText()) && !p._next.isEnabled() && p._previous.isEnabled());
            click(p, "Close");
            waitFor(() -> !p.isDisplayable());
        }
        finally
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // The preview is null if waitFor never found one, hence the check.
                    if (preview[0] != null)
                        preview[0].dispose();
                    frame.dispose();
                }
            });
        }
    }
}
