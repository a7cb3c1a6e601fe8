/*
 * When run, selects all text in the stored text component, so the next keystroke replaces the old
 * content instead of adding to it.
 */
package rma.swing;

import javax.swing.text.JTextComponent;

class RmaJTableEditorTextSelector implements Runnable {
    final JTextComponent component;
    final RmaJTable table;

    RmaJTableEditorTextSelector(RmaJTable table, JTextComponent component) {
        this.table = table;
        this.component = component;
    }

    @Override
    public void run() {
        this.component.selectAll();
    }
}
