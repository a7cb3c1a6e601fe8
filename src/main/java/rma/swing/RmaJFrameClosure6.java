package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RmaJFrameClosure6 implements ActionListener {
   final RmaJFrame frame;

   RmaJFrameClosure6(RmaJFrame frame) {
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent e) {
      this.frame.enterKeyPressed();
   }
}
