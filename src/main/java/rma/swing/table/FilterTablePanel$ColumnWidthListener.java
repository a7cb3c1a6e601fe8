package rma.swing.table;

/** Copies the column widths into the data table when a filter
 * column changes.
 */
class FilterTablePanel$ColumnWidthListener implements java.beans.PropertyChangeListener {
   final FilterTablePanel this$0;

   FilterTablePanel$ColumnWidthListener(FilterTablePanel fp) {
      this$0 = fp;
   }
   public void propertyChange(java.beans.PropertyChangeEvent evt) {
      this$0.updateColumnWidths();
   }
}
