package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RmaJFrameClosure5 implements ActionListener {
   final RmaJFrame frame;

   RmaJFrameClosure5(RmaJFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent e) {
      this.frame.escapeKeyPressed();
   }
}
