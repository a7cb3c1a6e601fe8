package rma.swing;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * For tests that open a modal dialog: waits on another thread until the
 * dialog with the title shows, then hands it to the action on the event
 * thread and disposes of it, so that the test thread is never left blocked.
 * Or runs an action on the event thread and closes each dialog with the
 * title that opens meanwhile.
 */
public class DialogCloser
{
    public static void whenShown(final String title, final Consumer<JDialog> action)
    {
        Thread t = new Thread()
        {
            public void run()
            {
                // Polls every 50 ms for at most 200 rounds, about 10 seconds, then gives up
                // silently.
                for (int i = 0; i < 200; i++)
                {
                    for (final Window w : Window.getWindows())
                    {
                        // isShowing skips a disposed dialog with the same title left from earlier.
                        if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
                        {
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // Disposing in finally closes the dialog even when the action
                                    // throws, so the test thread blocked by the modal dialog goes
                                    // on.
                                    try { action.accept((JDialog)w); }
                                    finally { w.dispose(); }
                                }
                            });
                            // Only the first matching dialog is handled.
                            return;
                        }
                    }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        };
        // A daemon, so a dialog that never shows does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }

    /**
     * Runs the action on the event thread; each dialog with the title that
     * opens meanwhile (such as a message of the action) is counted and closed.
     * @return how many opened.
     */
    public static int closeWhileRunning(final String title, Runnable action) throws Exception
    {
        final AtomicInteger opened = new AtomicInteger();
        AWTEventListener closer = e -> {
            final Window w = ((WindowEvent)e).getWindow();
            // Only WINDOW_OPENED is taken, so each dialog is counted once.
            if (e.getID() == WindowEvent.WINDOW_OPENED && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
            {
                opened.incrementAndGet();
                // Disposed later, not inside the listener, so the dialog first finishes opening.
                // The modal loop of the dialog runs this dispose.
                SwingUtilities.invokeLater(w::dispose);
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(closer, AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            SwingUtilities.invokeAndWait(action);
        }
        finally
        {
            // Removed even when the action throws, so later dialogs are left alone.
            Toolkit.getDefaultToolkit().removeAWTEventListener(closer);
        }
        return opened.get();
    }
}
