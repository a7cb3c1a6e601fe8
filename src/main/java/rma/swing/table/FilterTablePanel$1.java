package rma.swing.table;

class FilterTablePanel$1 implements javax.swing.event.TableModelListener {
   final FilterTablePanel this$0;
   
   FilterTablePanel$1 (FilterTablePanel tp) {
      this$0 = tp;
   }
   
   public void tableChanged (javax.swing.event.TableModelEvent evt) {
      this$0.tableHasChanged(evt);
   }
}
