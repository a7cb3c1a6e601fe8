package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RmaJFrameFramesMenuListener implements ActionListener {
   final RmaJFrameClosure2 owner;

   RmaJFrameFramesMenuListener(RmaJFrameClosure2 owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent evt) {
      RmaJFrame.showFrameList();
   }
}
