/*
 * Forwards every action event it receives to the frame's enterKeyPressed method, without reading
 * the event itself.
 */
package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RmaJFrameEnterAction implements ActionListener {
   final RmaJFrame frame;

   RmaJFrameEnterAction(RmaJFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent e) {
      this.frame.enterKeyPressed();
   }
}
