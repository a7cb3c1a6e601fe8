package rma.swing;

import javax.swing.text.JTextComponent;

class RmaJTableClosure7 implements Runnable {
    final JTextComponent component;
    final RmaJTable table;

    RmaJTableClosure7(RmaJTable table, JTextComponent component) {
        this.table = table;
        this.component = component;
    }

    @Override
    public void run() {
        this.component.selectAll();
    }
}
