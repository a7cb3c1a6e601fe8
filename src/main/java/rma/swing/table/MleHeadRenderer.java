package rma.swing.table;

import java.awt.Component;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import rma.swing.RmaJTable;

/**
 * A multi-line table header renderer: the header text is split into
 * centered lines at the separator token ("\n" unless set).  In an
 * RmaJTable the names of the column's groups come first.
 */
public class MleHeadRenderer extends JLabel implements TableCellRenderer {
   private String _separatorToken = "\n";

   public MleHeadRenderer() {
      setHorizontalAlignment(CENTER);
      setOpaque(true);
   }

   /** Sets the text that separates the lines of a header. */
   public void setSeparatorToken(String separatorToken) {
      _separatorToken = separatorToken;
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
         int row, int column) {
      // With no table or no header, the colours and font from the previous call remain.
      JTableHeader header = table == null ? null : table.getTableHeader();
      if (header != null) {
         setForeground(header.getForeground());
         setBackground(header.getBackground());
         setFont(header.getFont());
      }
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      // HTML lets the JLabel show several centered lines.
      StringBuilder text = new StringBuilder("<html><center>");
      // Adds one line per group of the column, above the header's own lines. Column -1 gets none.
      if (table instanceof RmaJTable && column >= 0) {
         for (ColumnGroup group : ((RmaJTable) table).getColumnGroups(column)) {
            text.append(escape(group.getHeaderValue())).append("<br>");
         }
      }
      // Pattern.quote makes the token literal, so "." or "|" work as written. A limit of -1 keeps
      // trailing empty pieces, so "a\n" gives two lines, the second blank.
      String[] lines = (value == null ? "" : value.toString()).split(Pattern.quote(_separatorToken), -1);
      for (int i = 0; i < lines.length; i++) {
         text.append(i > 0 ? "<br>" : "").append(escape(lines[i]));
      }
      setText(text.append("</center></html>").toString());
      return this;
   }

   /**
    * Escaped so that text such as "a<b" shows as written and is not read as markup.
    */
   private static String escape(Object text) {
      return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
   }
}
