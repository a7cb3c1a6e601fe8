package rma.swing.table;

/** Copies the column widths into the data table when a filter
 * column changes.
 */
class FilterTablePanel$3 implements java.beans.PropertyChangeListener {
   final FilterTablePanel this$0;

   FilterTablePanel$3(FilterTablePanel fp) {
      this$0 = fp;
   }
   public void propertyChange(java.beans.PropertyChangeEvent evt) {
      this$0.updateColumnWidths();
   }
}
