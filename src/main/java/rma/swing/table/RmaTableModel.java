package rma.swing.table;

import javax.swing.table.DefaultTableModel;

/**
 * The default RmaJTable model: named columns, each editable or not and
 * of a given class.
 */
public class RmaTableModel extends DefaultTableModel implements RmaTableModelInterface {
   private boolean[] _editable;
   private Class[] _columnClasses;

   /**
    * @param names column names.
    * @param rows number of empty rows.
    * @param editable whether each column is editable; null for all.
    * @param columnClasses the class of each column's values; null for Object.
    */
   public RmaTableModel(String[] names, int rows, boolean[] editable, Class[] columnClasses) {
      super(names, rows);
      _editable = editable;
      _columnClasses = columnClasses;
   }

   public boolean isCellEditable(int row, int column) {
      // Columns past the end of the array are not editable. For example, {true} makes only column
      // 0 editable.
      return _editable == null || (column < _editable.length && _editable[column]);
   }

   public Class getColumnClass(int column) {
      // Columns past the end, and null entries, fall back to Object.
      if (_columnClasses != null && column < _columnClasses.length && _columnClasses[column] != null) {
         return _columnClasses[column];
      }
      return Object.class;
   }

   /**
    * Sets the class of the column's values, by which a row sorter orders them.
    */
   public void setColumnClass(int column, Class columnClass) {
      if (_columnClasses == null || column >= _columnClasses.length) {
         // Grows the array to column + 1, and the new slots stay null, meaning Object. For
         // example, setting column 3 on a null array gives {null, null, null, Integer}. Until it
         // is grown, the constructor's array is written in place.
         _columnClasses = java.util.Arrays.copyOf(_columnClasses == null ? new Class[0] : _columnClasses, column + 1);
      }
      _columnClasses[column] = columnClass;
   }
}
