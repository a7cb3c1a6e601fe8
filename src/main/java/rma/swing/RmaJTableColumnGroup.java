package rma.swing;

import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableColumnTableModel;

class RmaJTableColumnGroup extends ColumnGroup {
    final GroupableColumnTableModel dtm;
    final int row;
    final int column;
    final RmaJTable table;

    RmaJTableColumnGroup(RmaJTable table, String text, GroupableColumnTableModel groupableColumnTableModel, int i, int i2) {
        super(text);
        this.table = table;
        this.dtm = groupableColumnTableModel;
        this.row = i;
        this.column = i2;
    }

    @Override
    public Object getHeaderValue() {
        return this.dtm.getColumnGroupName(this.row, this.column);
    }
}
