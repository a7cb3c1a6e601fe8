package rma.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

import rma.swing.table.RmaCellRenderer;

class RmaJTableIconRenderer extends RmaCellRenderer {
    final RmaJTable table;

    RmaJTableIconRenderer(RmaJTable rmaJTable, JLabel label) {
        super(label);
        this.table = rmaJTable;
    }

    public void setValue(Object obj) {
        setIcon((Icon) obj);
    }
}
