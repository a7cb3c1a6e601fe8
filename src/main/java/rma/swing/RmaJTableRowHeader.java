/*
 * Table used as the row header beside another table. It puts its own column header in the scroll
 * pane's upper-left corner, level with the main table's header. Printing and print preview are
 * passed to the parent table, so both produce the main table's output.
 */
package rma.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

class RmaJTableRowHeader extends RmaJTable {
    final JScrollPane sp;
    final RmaJTable parentTable;
    final RmaJTable table;

    RmaJTableRowHeader(RmaJTable table, Component parent, JScrollPane sp, RmaJTable parentTable) {
        super(parent);
        this.table = table;
        this.sp = sp;
        this.parentTable = parentTable;
    }

    @Override
    protected void configureEnclosingScrollPane() {
        this.sp.setCorner(JScrollPane.UPPER_LEFT_CORNER, getTableHeader());
    }

    @Override
    public void printData() {
        this.parentTable.printData();
    }

    @Override
    public void printPreview() {
        this.parentTable.printPreview();
    }
}
