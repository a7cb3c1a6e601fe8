/*
 * Shows a cell value as a button label, enabled only when the table reports the cell editable; a
 * null value gives an empty label.
 */
package rma.swing;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class RmaJTable$ButtonRenderer extends JButton implements TableCellRenderer {
    public RmaJTable$ButtonRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean editable = false;
        if (table.isCellEditable(row, column)) {
            editable = true;
        }
        // Selected rows keep whatever foreground this shared button last had; only unselected rows
        // reset it to the table's.
        if (!isSelected) {
            setForeground(table.getForeground());
        }
        setEnabled(editable);
        setText(value != null ? value.toString() : "");
        return this;
    }
}
