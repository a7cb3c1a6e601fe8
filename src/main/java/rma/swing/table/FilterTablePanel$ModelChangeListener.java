/*
 * Forwards each event from the data table's model to the panel, which rebuilds the filter choices
 * for the changed columns.
 */
package rma.swing.table;

class FilterTablePanel$ModelChangeListener implements javax.swing.event.TableModelListener {
   final FilterTablePanel panel;
   
   FilterTablePanel$ModelChangeListener (FilterTablePanel panel) {
      this.panel = panel;
   }
   
   public void tableChanged (javax.swing.event.TableModelEvent evt) {
      panel.tableHasChanged(evt);
   }
}
