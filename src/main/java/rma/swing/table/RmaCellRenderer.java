package rma.swing.table;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import rma.swing.RmaJTable;

/**
 * Renders a cell's value as the text of a label.  In an RmaJTable the
 * editable cells get the table's cell background and the others its
 * disabled background.
 */
public class RmaCellRenderer implements TableCellRenderer {
   /**
    * A one-pixel inset for cells without focus.
    */
   private static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);
   private JLabel _label;

   public RmaCellRenderer() {
      this(new JLabel());
   }

   /**
    * @param label the label that draws the cells.
    */
   public RmaCellRenderer(JLabel label) {
      _label = label;
      // Opaque so that the background set for each cell is painted; a JLabel is not opaque by
      // default.
      _label.setOpaque(true);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
         int row, int column) {
      // Selection colours take precedence over the editable and disabled backgrounds.
      if (isSelected) {
         _label.setForeground(table.getSelectionForeground());
         _label.setBackground(table.getSelectionBackground());
      } else {
         _label.setForeground(table.getForeground());
         if (!(table instanceof RmaJTable)) {
            _label.setBackground(table.getBackground());
         } else if (table.isCellEditable(row, column)) {
            _label.setBackground(((RmaJTable) table).getCellBackground(row, column));
         } else {
            _label.setBackground(((RmaJTable) table).getDisabledBackground(row, column));
         }
      }
      _label.setFont(table.getFont());
      _label.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : NO_FOCUS_BORDER);
      // Called last, after colours, font and border, so a subclass can override it to change only
      // the text.
      setValue(value);
      // The same label serves every cell, so each property must be set on every call or it carries
      // over from the previous cell.
      return _label;
   }

   /** Shows the value as the label's text. */
   public void setValue(Object value) {
      _label.setText(value == null ? "" : value.toString());
   }

   public void setIcon(Icon icon) {
      _label.setIcon(icon);
   }
}
