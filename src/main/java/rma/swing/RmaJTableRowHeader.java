package rma.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

class RmaJTableRowHeader extends RmaJTable {
    final JScrollPane sp;
    final RmaJTable parentTable;
    final RmaJTable table;

    RmaJTableRowHeader(RmaJTable table, Component component, JScrollPane jScrollPane, RmaJTable rmaJTable) {
        super(component);
        this.table = table;
        this.sp = jScrollPane;
        this.parentTable = rmaJTable;
    }

    @Override
    protected void configureEnclosingScrollPane() {
        this.sp.setCorner("UPPER_LEFT_CORNER", getTableHeader());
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
