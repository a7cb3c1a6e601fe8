package rma.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class RmaJFrameClosure extends WindowAdapter {
   public void windowClosing(WindowEvent evt) {
      if (evt.getWindow() instanceof RmaJFrame) {
         RmaJFrame.handleWindowClosing((RmaJFrame)evt.getWindow());
      }

   }
}
