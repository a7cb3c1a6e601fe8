/*
 * Column group for a grouped table header whose caption is fetched from the model on every call,
 * using the stored row and column, so a changed group name shows up at the next paint. The
 * constructor text is only the starting caption given to the base class.
 */
package rma.swing;

import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableColumnTableModel;

class RmaJTableColumnGroup extends ColumnGroup {
    final GroupableColumnTableModel dtm;
    final int row;
    final int column;
    final RmaJTable table;

    RmaJTableColumnGroup(RmaJTable table, String text, GroupableColumnTableModel dtm, int row, int column) {
        super(text);
        this.table = table;
        this.dtm = dtm;
        this.row = row;
        this.column = column;
    }

    @Override
    public Object getHeaderValue() {
        return this.dtm.getColumnGroupName(this.row, this.column);
    }
}
