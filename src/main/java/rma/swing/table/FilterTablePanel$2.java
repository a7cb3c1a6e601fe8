package rma.swing.table;

class FilterTablePanel$2 extends java.awt.event.ComponentAdapter {
   final FilterTablePanel this$0;

   FilterTablePanel$2(FilterTablePanel fp) {
      this$0 = fp;
   }

   public void componentResized(java.awt.event.ComponentEvent evt) {
      this$0.updateTableWidth();
   }
}
