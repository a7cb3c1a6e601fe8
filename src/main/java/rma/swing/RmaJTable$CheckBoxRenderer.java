/*
 * Renders a cell as a check box ticked from a Boolean value; null clears it, and the value must be
 * a Boolean or null because it is cast directly.
 */
package rma.swing;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class RmaJTable$CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
    RmaJTable$CheckBoxRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setSelected(value != null && ((Boolean) value).booleanValue());
        return this;
    }
}
