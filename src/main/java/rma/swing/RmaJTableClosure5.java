package rma.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RmaJTableClosure5 extends AbstractAction {
    final RmaJTable table;

    RmaJTableClosure5(RmaJTable rmaJTable) {
        this.table = rmaJTable;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.table.findInTableAction();
    }
}
