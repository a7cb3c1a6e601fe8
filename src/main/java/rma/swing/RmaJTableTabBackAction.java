/*
 * Moves the cursor back from the selected cell. From the first column, when a parent table is set,
 * control passes to the parent at the previous row, with its column count as the column; otherwise
 * this table steps back itself.
 */
package rma.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RmaJTableTabBackAction extends AbstractAction {
    final RmaJTable table;

    RmaJTableTabBackAction(RmaJTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = this.table.getSelectedRow();
        int col = this.table.getSelectedColumn();
        // Column 0 at row 3 calls the parent with row 2 and a column one past its last index.
        if (col - 1 < 0 && this.table._parentTbl != null) {
            this.table._parentTbl.tabBackAction(row - 1, this.table._parentTbl.getColumnCount());
        } else {
            this.table.tabBackAction(row, col);
        }
    }
}
