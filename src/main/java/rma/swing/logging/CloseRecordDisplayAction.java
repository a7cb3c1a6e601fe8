/*
 * A "Close" action that sends WINDOW_CLOSING to the window around the display's component. The
 * window's own listeners and close operation then decide what closing means.
 */
package rma.swing.logging;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Closes the window that holds the log record display, as its close box would.
 */
public class CloseRecordDisplayAction extends AbstractAction {

    private ILogRecordDisplay _logRecordDisplay;

    public CloseRecordDisplayAction(ILogRecordDisplay logRecordDisplay) {
        super("Close");
        _logRecordDisplay = logRecordDisplay;
    }

    public void actionPerformed(ActionEvent e) {
        Window window = SwingUtilities.getWindowAncestor(_logRecordDisplay.getComponent());
        // A display that is not yet in a window has no ancestor, and then the action does nothing.
        if (window != null) {
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
    }
}
