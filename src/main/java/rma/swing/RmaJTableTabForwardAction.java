/*
 * Moves the cursor forward from the selected cell. From the last column, when a parent table is
 * set, control passes to the parent on the same row with column -1; otherwise this table advances
 * itself.
 */
package rma.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RmaJTableTabForwardAction extends AbstractAction {
    final RmaJTable table;

    RmaJTableTabForwardAction(RmaJTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = this.table.getSelectedRow();
        int col = this.table.getSelectedColumn();
        // With 4 columns and column 3 selected, 3 + 1 >= 4, so control goes to the parent table.
        if (col + 1 >= this.table.getColumnCount() && this.table._parentTbl != null) {
            this.table._parentTbl.tabForwardAction(row, -1);
        } else {
            this.table.tabForwardAction(row, col);
        }
    }
}
