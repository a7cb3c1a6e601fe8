/*
 * Menu-item listener that calls the static RmaJFrame.showFrameList when its item is chosen;
 * neither the event nor the stored owner affects what it does.
 */
package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RmaJFrameFramesMenuListener implements ActionListener {
   final RmaJFrameFramesPopupListener owner;

   RmaJFrameFramesMenuListener(RmaJFrameFramesPopupListener owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent evt) {
      RmaJFrame.showFrameList();
   }
}
