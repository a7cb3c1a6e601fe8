/*
 * Paints a table cell as a centered check box, ticked when the value's text is "true" in any
 * letter case. Editable cells get the table's cell background and an enabled box; read-only cells
 * get its disabled background and a greyed box. Selected rows take the selection foreground, and
 * the selection background only when the constructor flag is set.
 */
package rma.swing;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class RmaJTable$BooleanRenderer extends JCheckBox implements TableCellRenderer {
    private boolean _useSelectionBackground;

    public RmaJTable$BooleanRenderer(boolean useSelectionBackground) {
        this._useSelectionBackground = useSelectionBackground;
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Both branches cast the table to RmaJTable, so this renderer only works on that table
        // type.
        if (table.isCellEditable(row, column)) {
            setEnabled(true);
            setBackground(((RmaJTable) table).getCellBackground(row, column));
        } else {
            setBackground(((RmaJTable) table).getDisabledBackground(row, column));
            setEnabled(false);
        }
        setForeground(table.getForeground());
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            if (this._useSelectionBackground) {
                super.setBackground(table.getSelectionBackground());
            }
        }
        // Matching on text means both Boolean.TRUE and a String such as "True" tick the box, while
        // null or any other text leaves it clear.
        setSelected(value != null && "true".equalsIgnoreCase(value.toString()));
        return this;
    }
}
