/*
 * Data table of the filter panel: it holds the rows that the filter row narrows, can empty its
 * whole model in one step, and lays itself out again after each model change.
 */
package rma.swing.table;

import java.awt.Component;

import rma.swing.RmaJTable;

class FilterTablePanel$DataTable extends RmaJTable {
      final FilterTablePanel panel;

      public void clearPerformed() {
         commitEdit(true);
         // Pending edits are committed first, then the model's row vector is emptied in place;
         // clearing a Vector fires no table event, so the single data-changed event below is what
         // tells the views and listeners.
         java.util.Vector dataVect = ((RmaTableModelInterface) getModel()).getDataVector();
         if (dataVect != null) {
            dataVect.clear();
         }
         ((javax.swing.table.AbstractTableModel) getModel()).fireTableDataChanged();
      }
      /** Revalidates and repaints after each model change so the
       * scroll bars follow the table size.
       */
      public void tableChanged( javax.swing.event.TableModelEvent evt){
         super.tableChanged(evt);
         revalidate();
         repaint();
      }
      
      public FilterTablePanel$DataTable(FilterTablePanel panel, Component parentComponent) { super(parentComponent); this.panel = panel; }
      public FilterTablePanel$DataTable(FilterTablePanel panel, Component parentComponent, String[] headers) {
         super(parentComponent,headers); this.panel = panel;
      }
   }
