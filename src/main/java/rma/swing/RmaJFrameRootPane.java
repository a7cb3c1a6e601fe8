/*
 * Root pane that returns an HTML tooltip only while Shift, Ctrl and Alt are all held. The tooltip
 * gives the frame's class name and the pane's size and position. In every other case it returns
 * null, so no tooltip is shown.
 */
package rma.swing;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JRootPane;

class RmaJFrameRootPane extends JRootPane {
   final RmaJFrame frame;

   RmaJFrameRootPane(RmaJFrame frame) {
      this.frame = frame;
   }

   public String getToolTipText(MouseEvent evt) {
      if (evt.isShiftDown() && evt.isControlDown() && evt.isAltDown()) {
         Dimension size = this.getSize();
         Point loc = this.getLocation();
         return "<html>[" + this.frame.getClass().getName() + "]<br>" + "Size=" + size.getWidth() + "," + size.getHeight() + "<br>Pos=" + loc.x + ',' + loc.y + "</html>";
      } else {
         return null;
      }
   }
}
