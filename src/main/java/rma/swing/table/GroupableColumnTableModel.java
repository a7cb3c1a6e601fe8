package rma.swing.table;

import javax.swing.table.TableModel;

/**
 * A table model whose columns are grouped under shared headers.  RmaJTable
 * shows each row of groups as a header line above the column names.
 */
public interface GroupableColumnTableModel extends TableModel {
   /**
    * @param row the row of groups, 0 the outermost.
    * @param column the model column.
    * @return the name of the group over the column in that row; null
    * where the column has no group, and for every column past the last row.
    */
   String getColumnGroupName(int row, int column);
}
