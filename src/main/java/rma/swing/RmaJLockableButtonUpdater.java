/*
 * Runnable that applies an index and text to a lockable button through
 * RmaJLockableButton.updateButton, passing true as the last flag, so that the update can be queued
 * and run later.
 */
package rma.swing;

class RmaJLockableButtonUpdater implements Runnable {
   final int index;
   final String text;
   final RmaJLockableButton button;

   RmaJLockableButtonUpdater(RmaJLockableButton button, int index, String text) {
      this.button = button;
      this.index = index;
      this.text = text;
   }

   public void run() {
      RmaJLockableButton.updateButton(this.button, this.index, this.text, true);
   }
}
