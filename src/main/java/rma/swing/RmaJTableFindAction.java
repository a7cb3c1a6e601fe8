/*
 * Action that passes every trigger, whatever the event, to the owning table's find-in-table
 * routine.
 */
package rma.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RmaJTableFindAction extends AbstractAction {
    final RmaJTable table;

    RmaJTableFindAction(RmaJTable table) {
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.table.findInTableAction();
    }
}
