/*
 * Window listener that hands a closing event to RmaJFrame.handleWindowClosing, but only when the
 * closing window is an RmaJFrame.
 */
package rma.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RmaJFrameWindowClosingListener extends WindowAdapter {
   public void windowClosing(WindowEvent evt) {
      if (evt.getWindow() instanceof RmaJFrame) {
         RmaJFrame.handleWindowClosing((RmaJFrame)evt.getWindow());
      }

   }
}
