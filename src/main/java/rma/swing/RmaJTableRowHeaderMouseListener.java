/*
 * On a left-button press over the row-header table, finds the row under the pointer and asks the
 * owning table to update its selection at that row and column 0, passing the Ctrl and Shift
 * states.
 */
package rma.swing;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class RmaJTableRowHeaderMouseListener extends MouseAdapter {
    final RmaJTable table;

    RmaJTableRowHeaderMouseListener(RmaJTable table) {
        this.table = table;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            Point p = e.getPoint();
            // rowAtPoint gives -1 for a press below the last row, and that -1 is passed on as is.
            int row = this.table._rowheaderTbl.rowAtPoint(p);
            this.table.updateSelection(row, 0, e.isControlDown(), e.isShiftDown());
        }
    }
}
