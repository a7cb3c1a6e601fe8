/*
 * Runnable that clicks the given check box with no pressed delay and then revalidates it, so the
 * one-click editor can toggle the box after the current event finishes.
 */
package rma.swing;

import javax.swing.JCheckBox;

class RmaJTable$OneClickCheckBoxEditor$CheckBoxClicker implements Runnable {
    final JCheckBox checkBox;
    final RmaJTable$OneClickCheckBoxEditor editor;

    RmaJTable$OneClickCheckBoxEditor$CheckBoxClicker(RmaJTable$OneClickCheckBoxEditor editor, JCheckBox checkBox) {
        this.editor = editor;
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        System.out.println("do the click");
        this.checkBox.doClick(0);
        this.checkBox.revalidate();
    }
}
