/*
 * Check-box cell editor that starts editing on a single click. When its editor component is a
 * check box, it queues a click on that box, so one press both opens the editor and toggles the
 * value.
 */
package rma.swing;

import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import rma.swing.table.RmaCellEditor;

@Deprecated
public class RmaJTable$OneClickCheckBoxEditor extends RmaCellEditor {
    public RmaJTable$OneClickCheckBoxEditor(JCheckBox cb) {
        super(cb);
        setClickCountToStart(1);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        boolean success = super.shouldSelectCell(anEvent);
        if (this.editorComponent instanceof JCheckBox) {
            JCheckBox c = (JCheckBox) this.editorComponent;
            // Queued with invokeLater so the click runs after the cell selection in progress has
            // completed.
            SwingUtilities.invokeLater(new RmaJTable$OneClickCheckBoxEditor$CheckBoxClicker(this, c));
        }
        return success;
    }
}
