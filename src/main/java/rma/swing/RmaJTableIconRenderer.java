/*
 * Renderer built on a supplied label that shows each cell value as the label's icon; values must
 * be Icon instances or null because they are cast directly.
 */
package rma.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

import rma.swing.table.RmaCellRenderer;

class RmaJTableIconRenderer extends RmaCellRenderer {
    final RmaJTable table;

    RmaJTableIconRenderer(RmaJTable table, JLabel label) {
        super(label);
        this.table = table;
    }

    public void setValue(Object value) {
        setIcon((Icon) value);
    }
}
