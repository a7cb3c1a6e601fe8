/*
 * Watches a frame's content for added children, and when a ButtonCmdPanel is added it stores that
 * panel on the frame through RmaJFrame.setButtonCmdPanel and then starts it with its Apply button
 * disabled.
 */
package rma.swing;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class RmaJFrameCmdPanelListener extends ContainerAdapter {
   final RmaJFrame frame;

   RmaJFrameCmdPanelListener(RmaJFrame frame) {
      this.frame = frame;
   }

   public void componentAdded(ContainerEvent evt) {
      if (evt.getChild() instanceof ButtonCmdPanel) {
         RmaJFrame.setButtonCmdPanel(this.frame, (ButtonCmdPanel)evt.getChild());
         RmaJFrame.getButtonCmdPanel(this.frame).setApplyEnabled(false);
      }

   }
}
