package rma.swing.table;

/** Copies the column widths into the data table when a filter
 * column changes.
 */
class FilterTablePanel$ColumnWidthListener implements java.beans.PropertyChangeListener {
   final FilterTablePanel panel;

   FilterTablePanel$ColumnWidthListener(FilterTablePanel panel) {
      this.panel = panel;
   }
   /**
    * Any property change of a filter column, not only its width, triggers the copy.
    */
   public void propertyChange(java.beans.PropertyChangeEvent evt) {
      panel.updateColumnWidths();
   }
}
