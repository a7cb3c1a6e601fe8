package rma.swing;

import javax.swing.JCheckBox;

class RmaJTable$OneClickCheckBoxEditor$CheckBoxClicker implements Runnable {
    final JCheckBox comp;
    final RmaJTable$OneClickCheckBoxEditor editor;

    RmaJTable$OneClickCheckBoxEditor$CheckBoxClicker(RmaJTable$OneClickCheckBoxEditor editor, JCheckBox jCheckBox) {
        this.editor = editor;
        this.comp = jCheckBox;
    }

    @Override
    public void run() {
        System.out.println("do the click");
        this.comp.doClick(0);
        this.comp.revalidate();
    }
}
