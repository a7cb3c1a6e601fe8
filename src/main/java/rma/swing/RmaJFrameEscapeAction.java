/*
 * Forwards every action event it receives to the frame's escapeKeyPressed method, without reading
 * the event itself.
 */
package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RmaJFrameEscapeAction implements ActionListener {
   final RmaJFrame frame;

   RmaJFrameEscapeAction(RmaJFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent e) {
      this.frame.escapeKeyPressed();
   }
}
