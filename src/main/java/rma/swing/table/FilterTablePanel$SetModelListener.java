package rma.swing.table;

class FilterTablePanel$SetModelListener implements java.beans.PropertyChangeListener {
   final FilterTablePanel this$0;

   FilterTablePanel$SetModelListener(FilterTablePanel fp) {
      this$0 = fp;
   }

   public void propertyChange(java.beans.PropertyChangeEvent evtprop) {
      javax.swing.table.TableModel tm;
      tm = (javax.swing.table.TableModel) evtprop.getOldValue();
      if (tm != null) {
         tm.removeTableModelListener(FilterTablePanel.tableListenerOf(this$0));
      }
      tm = (javax.swing.table.TableModel) evtprop.getNewValue();
      if (tm != null) {
         tm.addTableModelListener(FilterTablePanel.tableListenerOf(this$0));
      }
      this$0.resetFilterSelections();
      javax.swing.table.TableColumnModel tcm = FilterTablePanel.filterTableOf(this$0).getColumnModel();
      for (int i = 0; i < tcm.getColumnCount(); i++) {
         javax.swing.table.TableColumn colTC;
         colTC = tcm.getColumn(i);
         colTC.addPropertyChangeListener(FilterTablePanel.colWidthListenerOf(this$0));
      }
   } 
}
