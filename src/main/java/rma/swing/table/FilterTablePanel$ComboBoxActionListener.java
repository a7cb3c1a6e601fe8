package rma.swing.table;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

/*
* This is the worker class that filters a row
*/
class FilterTablePanel$ComboBoxActionListener implements java.awt.event.ActionListener{
       private int column;
       private javax.swing.JComboBox box;
       final FilterTablePanel panel;
       
       public FilterTablePanel$ComboBoxActionListener(FilterTablePanel panel, int column, javax.swing.JComboBox box){
          this.panel = panel;
          this.column=column;
          this.box=box;
       }

       /** Called when the user has selected a filter value.<p>  Each
        * time the filter row is edited the data table is filtered
        * based on the cell contents.  The filter table and the data
        * table can NOT have different column orders.
        */
       public void actionPerformed(ActionEvent e) {
          int i,len;
          
          // Commit the pending edit first, so getValueAt below reads the value just chosen or
          // typed rather than the old cell content.
          FilterTablePanel.filterTableOf(panel).commitEdit(true);
          box.getSelectedItem();
          String columnText;

          len = FilterTablePanel.filterTableOf(panel).getColumnCount();
          List filters = new ArrayList();
          for (i = 0; i < len; i++) {
             // A null or empty cell adds no filter, so clearing a cell removes that column's
             // condition.
             if ((columnText = (String) FilterTablePanel.filterTableOf(panel).getValueAt(0, i)) == null) {
                continue;
             }
             if (columnText.length() == 0) {
                continue;
             }
             filters.add(new WildcardRowFilter(columnText, i));
          }
          
          // With several conditions a row must match all of them: "ab" in column 1 and "bb" in
          // column 2 keeps only rows holding both.
          if (filters.size() > 1) {
             FilterTablePanel.sorterOf(panel).setRowFilter(RowFilter.andFilter(filters));
          } else if (filters.size() == 1) {
             FilterTablePanel.sorterOf(panel).setRowFilter((RowFilter) filters.get(0));
          }
          else{
             // No condition left, so null shows every row.
             FilterTablePanel.sorterOf(panel).setRowFilter(null);
          }
       }
}
