/*
 * Builds and shows a new one-item "Frames" popup at the mouse position on each mouse release that
 * is a popup trigger or a right-button release, but only while Alt, Ctrl and Shift are all held.
 * Choosing the item runs RmaJFrameFramesMenuListener, which opens the frame list.
 */
package rma.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class RmaJFrameFramesPopupListener extends MouseAdapter {
   public void mouseReleased(MouseEvent evt) {
      if (evt.isPopupTrigger() || SwingUtilities.isRightMouseButton(evt)) {
         if (evt.isAltDown() && evt.isControlDown() && evt.isShiftDown()) {
            JPopupMenu pMenu = new JPopupMenu();
            JMenuItem mi = new JMenuItem("Frames");
            mi.addActionListener(new RmaJFrameFramesMenuListener(this));
            pMenu.add(mi);
            pMenu.show(evt.getComponent(), evt.getX(), evt.getY());
         }
      }
   }
}
