package rma.swing;

class RmaJLockableButtonClosure2 implements Runnable {
   final int index;
   final String text;
   final RmaJLockableButton button;

   RmaJLockableButtonClosure2(RmaJLockableButton button, int index, String text) {
      this.button = button;
      this.index = index;
      this.text = text;
   }

   public void run() {
      RmaJLockableButton.updateButton(this.button, this.index, this.text, true);
   }
}
