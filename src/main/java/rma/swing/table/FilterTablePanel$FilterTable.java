/*
 * Single-row filter table shown above the data table: its cells hold the filter values, boolean
 * columns stay read-only, and its size is pinned to one row high and to the data table's width.
 * setColumnWidths sizes each column from its header text, stretches the columns to fill the width
 * and has the panel copy the result into the data table.
 */
package rma.swing.table;

import java.awt.Component;

import rma.swing.RmaJTable;

class FilterTablePanel$FilterTable extends RmaJTable {
      final FilterTablePanel panel;
      
      // boolean columns can not be edited in the filter row
      public boolean isCellEditable(int row, int column) {
         return !FilterTablePanel.booleanColsOf(panel).contains(column);
      }
      public int  getWidth()  {
         // The width is taken from the data table so the stretch in setColumnWidths fills the same
         // width that the data columns span.
         return FilterTablePanel.dataTableOf(panel).getWidth();
      }
      public int  getHeight() {
         return getRowHeight() + 1;
      }
      
      public FilterTablePanel$FilterTable(FilterTablePanel panel, Component parentComponent) { super(parentComponent); this.panel = panel; }
      public FilterTablePanel$FilterTable(FilterTablePanel panel, Component parentComponent, String[] headers) {
         super(parentComponent,headers); this.panel = panel;
      }

      public javax.swing.JScrollPane createScrollPane() {
         javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane();
         // Minimum, maximum and preferred viewport sizes are all the same one-row size, so the
         // layout cannot make the filter area taller or shorter.
         scrollPane.getViewport().setMinimumSize(getPreferredScrollableViewportSize());
         scrollPane.getViewport().setMaximumSize(getPreferredScrollableViewportSize());
         scrollPane.getViewport().setPreferredSize(getPreferredScrollableViewportSize());
         return scrollPane;
      }

      public void clearPerformed() {
         commitEdit(true);
      }

      public java.awt.Dimension getPreferredScrollableViewportSize() {
         java.awt.Dimension dim = super.getPreferredScrollableViewportSize();
         // Only the height is overridden, to one row plus 5 pixels; the width stays the superclass
         // value. Every size getter below returns this.
         dim.height = getRowHeight() + 5;
         return dim;
      }

      public java.awt.Dimension getPreferredSize() {
         return getPreferredScrollableViewportSize();
      }
      public java.awt.Dimension getMinimumSize() {
         return getPreferredScrollableViewportSize();
      }
      public java.awt.Dimension getMaximumSize() {
         return getPreferredScrollableViewportSize();
      }
      public java.awt.Dimension getSize() {
         return getPreferredScrollableViewportSize();
      }
      /** Set the column widths for this table.
       * Each column is made as wide as the widest line of its header,
       * then the columns are stretched to fill the table width and the
       * widths are copied into the data table.
       */
      public void setColumnWidths() {

         int totalPreferredColWidths = 0;
         
         javax.swing.table.TableColumnModel tcm = getColumnModel();

         java.awt.Font font = getTableHeader().getFont();
         java.awt.FontMetrics fm = getTableHeader().getFontMetrics(font);
         for (int c = 0; c < tcm.getColumnCount(); c++) {

            javax.swing.table.TableColumn trc = tcm.getColumn(c);
            Object object = trc.getHeaderValue();

            if (object == null) {
               object = " ";
            }
            String cname = object.toString();
            java.util.StringTokenizer st = new java.util.StringTokenizer(cname,"\n");


            int colPixelWidth = 0;

            //the widest line of a multi-line header
            while (st.hasMoreTokens()) {
               // Headers are split on newlines, so a header "Flow\nRate" gets the pixel width of
               // whichever of the two lines is wider.
               colPixelWidth = Math.max(fm.stringWidth(st.nextToken()),colPixelWidth);
            } 

            totalPreferredColWidths += colPixelWidth;
            trc.setWidth(colPixelWidth);
            // The header width also becomes the minimum width, so a column cannot be dragged
            // narrower than its header text.
            trc.setMinWidth(colPixelWidth); 
         }
         
         // Watch allocation of integer to float
         if (totalPreferredColWidths < getWidth()) {
            double scalePercent;
            scalePercent = ((double) getWidth()) / ((double) totalPreferredColWidths);
            for (int c = 0; c < tcm.getColumnCount(); c++) {
               javax.swing.table.TableColumn trc = tcm.getColumn(c);
               trc.setWidth((int) (trc.getWidth() * scalePercent));
            }
         }

         // Each setWidth above also reaches the panel through the column width listener; this
         // final call copies the finished set of widths into the data table.
         panel.updateColumnWidths();         
         
      }
   }
