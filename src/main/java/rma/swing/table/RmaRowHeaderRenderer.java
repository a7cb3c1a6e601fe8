/*
 * Decorates another TableCellRenderer so its cells take the look of column header cells, usable as
 * a row header. The wrapped renderer builds the component first; styleHeader then overwrites font,
 * border, opacity and colors, so selection colors set by the delegate do not show.
 */
package rma.swing.table;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
  Wraps a table cell renderer so that its cells look like table header cells.
*/
public class RmaRowHeaderRenderer implements TableCellRenderer {

TableCellRenderer renderer = null;

/**
 * The delegate is stored as given; it must be non-null before any cell is rendered, since it is
 * called without a check.
 */
public RmaRowHeaderRenderer(TableCellRenderer r) {
    renderer = r;
}

public Component getTableCellRendererComponent(JTable table, 
                                                   Object value,
                                                   boolean isSelected, 
                                                   boolean hasFocus, 
                                                   int rowIndex, int vColIndex) {

    Component comp = renderer.getTableCellRendererComponent(
                                                    table,
                                                    value,
                                                    isSelected,
                                                    hasFocus,
                                                    rowIndex,
                                                    vColIndex);

    styleHeader(comp, table);
    
    return comp;
}

public TableCellRenderer getTableCellRenderer() {
    return renderer;
}

private void styleHeader(Component c, JTable table) {
// Border and opacity exist only on JComponent, so plain AWT components get just the font and
// colors.
if (c instanceof JComponent) {
        ((JComponent)c).setOpaque(true);
        ((JComponent)c).setBorder(UIManager.getBorder("TableHeader.cellBorder"));
}
    c.setFont(table.getFont());
    c.setForeground(UIManager.getColor("TableHeader.foreground"));
    c.setBackground(UIManager.getColor("TableHeader.background"));
}

}
