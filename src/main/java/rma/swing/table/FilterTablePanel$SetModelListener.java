/*
 * Handles replacement of the data table's model: the panel's model listener is moved from the old
 * model to the new one, the filter choices are rebuilt, and the filter columns are watched for
 * width changes.
 */
package rma.swing.table;

class FilterTablePanel$SetModelListener implements java.beans.PropertyChangeListener {
   final FilterTablePanel panel;

   FilterTablePanel$SetModelListener(FilterTablePanel panel) {
      this.panel = panel;
   }

   public void propertyChange(java.beans.PropertyChangeEvent evtprop) {
      javax.swing.table.TableModel tm;
      tm = (javax.swing.table.TableModel) evtprop.getOldValue();
      if (tm != null) {
         tm.removeTableModelListener(FilterTablePanel.tableListenerOf(panel));
      }
      tm = (javax.swing.table.TableModel) evtprop.getNewValue();
      if (tm != null) {
         tm.addTableModelListener(FilterTablePanel.tableListenerOf(panel));
      }
      // The filter table gets its new model before the data table in the panel's setModel, so its
      // column objects may be new; they are given the width listener here, or their width changes
      // would not reach the data table.
      panel.resetFilterSelections();
      javax.swing.table.TableColumnModel tcm = FilterTablePanel.filterTableOf(panel).getColumnModel();
      for (int i = 0; i < tcm.getColumnCount(); i++) {
         javax.swing.table.TableColumn colTC;
         colTC = tcm.getColumn(i);
         colTC.addPropertyChangeListener(FilterTablePanel.colWidthListenerOf(panel));
      }
   } 
}
