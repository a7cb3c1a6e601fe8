/*
 * Records a component for the owning table's popup menu together with an index.
 */
package rma.swing;

import javax.swing.JComponent;

class RmaJTable$PopupItem {
    JComponent component;
    int index;
    final RmaJTable table;

    public RmaJTable$PopupItem(RmaJTable table, JComponent component, int index) {
        this.table = table;
        this.component = component;
        this.index = index;
    }
}
