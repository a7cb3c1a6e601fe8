package rma.swing.table;

class FilterTablePanel$ColumnWidthsSetter implements Runnable {
   final FilterTablePanel this$0;

   FilterTablePanel$ColumnWidthsSetter(FilterTablePanel fp) {
      this$0 = fp;
   }

   public void run() {
      //wait for the jTable to repaint itself so its column widths are set
      FilterTablePanel.filterTableOf(this$0).setColumnWidths();
   }
}
