/*
 * Shows splash windows on the event thread and checks that each one goes away by itself after its
 * delay, or at once when it is pressed with the mouse.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SplashWindowTest
{
    private SplashWindow splash;

    private SplashWindow show(final String text, final int delayMillis) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                // Stored in a field because the anonymous Runnable cannot assign a local of the
                // calling method.
                splash = new SplashWindow(text, SplashWindow.HEC_URL, new Frame(), delayMillis, null);
            }
        });
        return splash;
    }

    @Test(timeout = 20000)
    public void showsThenHidesAfterItsDelayOrAClick() throws Exception
    {
        SplashWindow timed = show("Test\nVersion 1.0", 300);
        assertTrue(timed.isShowing());
        // Polls until the 300 ms delay has passed and the window is disposed; the test timeout
        // bounds the wait.
        while (timed.isDisplayable())
        {
            Thread.sleep(50);
        }
        assertFalse(timed.isShowing());

        // A one-minute delay, so only the mouse press below can hide this window in time.
        final SplashWindow clicked = show("Test", 60000);
        assertTrue(clicked.isShowing());
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                clicked.dispatchEvent(new MouseEvent(clicked, MouseEvent.MOUSE_PRESSED,
                                                     System.currentTimeMillis(), 0, 10, 10, 1, false));
            }
        });
        assertFalse(clicked.isShowing());
        timed.getOwner().dispose();
        clicked.getOwner().dispose();
    }
}
