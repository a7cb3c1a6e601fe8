/*
 * On a resize of the panel, the filter table or its header, the filter column widths are computed
 * again.
 */
package rma.swing.table;

class FilterTablePanel$ResizeListener extends java.awt.event.ComponentAdapter {
   final FilterTablePanel panel;

   FilterTablePanel$ResizeListener(FilterTablePanel panel) {
      this.panel = panel;
   }

   public void componentResized(java.awt.event.ComponentEvent evt) {
      panel.updateTableWidth();
   }
}
