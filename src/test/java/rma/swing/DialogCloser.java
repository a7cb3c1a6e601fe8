package rma.swing;

import java.awt.Dialog;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * For tests that open a modal dialog: waits on another thread until the
 * dialog with the title shows, then hands it to the action on the event
 * thread and disposes of it, so that the test thread is never left blocked.
 */
public class DialogCloser
{
    public static void whenShown(final String title, final Consumer<JDialog> action)
    {
        Thread t = new Thread()
        {
            public void run()
            {
                for (int i = 0; i < 200; i++)
                {
                    for (final Window w : Window.getWindows())
                    {
                        if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
                        {
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    try { action.accept((JDialog)w); }
                                    finally { w.dispose(); }
                                }
                            });
                            return;
                        }
                    }
                    try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }
}
