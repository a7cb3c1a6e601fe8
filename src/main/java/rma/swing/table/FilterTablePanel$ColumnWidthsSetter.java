package rma.swing.table;

/**
 * A Runnable, so the width copy can be queued instead of run at once.
 */
class FilterTablePanel$ColumnWidthsSetter implements Runnable {
   final FilterTablePanel panel;

   FilterTablePanel$ColumnWidthsSetter(FilterTablePanel panel) {
      this.panel = panel;
   }

   public void run() {
      //wait for the jTable to repaint itself so its column widths are set
      FilterTablePanel.filterTableOf(panel).setColumnWidths();
   }
}
