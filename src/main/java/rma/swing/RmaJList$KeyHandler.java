/*
 * Passes plain typed characters to RmaJList.selectWithKeyChar, and consumes the event only when a
 * match was selected. Disabled lists, up and down navigation keys, and keys pressed with Alt, Ctrl
 * or Meta held are left alone.
 */
package rma.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class RmaJList$KeyHandler extends KeyAdapter {
   final RmaJList list;

   public RmaJList$KeyHandler(RmaJList list) {
      this.list = list;
   }

   public void keyPressed(KeyEvent e) {
      if (this.list.isEnabled() && !this.list.isNavigationKey(e.getKeyCode()) && this.isTypingKey(e) && this.list.selectWithKeyChar(e.getKeyChar())) {
         e.consume();
      }

   }

   boolean isTypingKey(KeyEvent e) {
      return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();
   }
}
