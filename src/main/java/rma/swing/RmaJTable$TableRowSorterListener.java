/*
 * Whenever the row sorter changes, asks the owning table to commit the cell edit in progress,
 * passing true.
 */
package rma.swing;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

public class RmaJTable$TableRowSorterListener implements RowSorterListener {
    final RmaJTable table;

    public RmaJTable$TableRowSorterListener(RmaJTable rmaTable) {
        this.table = rmaTable;
    }

    @Override
    public void sorterChanged(RowSorterEvent e) {
        this.table.commitEdit(true);
    }
}
