/*
 * Holds a header text and the list of columns under it. add does not drop duplicates. contains
 * compares by TableColumn's equals, which is identity, so only the same column object matches.
 */
package rma.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A header over a group of table columns.
 */
public class ColumnGroup {
   private String _text;
   private List<TableColumn> _columns = new ArrayList<TableColumn>();

   public ColumnGroup(String text) {
      _text = text;
   }

   public void add(TableColumn column) {
      _columns.add(column);
   }

   public boolean contains(TableColumn column) {
      return _columns.contains(column);
   }

   public Object getHeaderValue() {
      return _text;
   }
}
