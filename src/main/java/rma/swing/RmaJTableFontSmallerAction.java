/*
 * Lowers the table font by one point while keeping its face and style, so a size of 12 becomes 11.
 * It then calls RmaJTable.fontChanged and revalidates so the layout follows the change.
 */
package rma.swing;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RmaJTableFontSmallerAction extends AbstractAction {
    final RmaJTable table;

    RmaJTableFontSmallerAction(RmaJTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Font f = this.table.getFont();
        this.table.setFont(new Font(f.getName(), f.getStyle(), f.getSize() - 1));
        RmaJTable.fontChanged(this.table);
        this.table.revalidate();
    }
}
