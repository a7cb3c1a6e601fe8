package rma.swing.table;

class FilterTablePanel$ModelChangeListener implements javax.swing.event.TableModelListener {
   final FilterTablePanel this$0;
   
   FilterTablePanel$ModelChangeListener (FilterTablePanel tp) {
      this$0 = tp;
   }
   
   public void tableChanged (javax.swing.event.TableModelEvent evt) {
      this$0.tableHasChanged(evt);
   }
}
