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
        Font font = new Font(f.getName(), f.getStyle(), f.getSize() - 1);
        this.table.setFont(font);
        RmaJTable.fontChanged(this.table);
        this.table.revalidate();
    }
}
