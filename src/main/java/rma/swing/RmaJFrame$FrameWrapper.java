/*
 * Wraps a frame so that a list or combo box shows it by its title, through toString.
 */
package rma.swing;

import javax.swing.JFrame;

class RmaJFrame$FrameWrapper {
   private JFrame frame;

   public RmaJFrame$FrameWrapper(JFrame frm) {
      this.frame = frm;
   }

   public String toString() {
      return this.frame.getTitle();
   }
}
