package rma.swing.table;

class FilterTablePanel$ResizeListener extends java.awt.event.ComponentAdapter {
   final FilterTablePanel this$0;

   FilterTablePanel$ResizeListener(FilterTablePanel fp) {
      this$0 = fp;
   }

   public void componentResized(java.awt.event.ComponentEvent evt) {
      this$0.updateTableWidth();
   }
}
