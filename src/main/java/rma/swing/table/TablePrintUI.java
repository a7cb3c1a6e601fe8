package rma.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table UI for printing. It paints only the rows and columns under the clip, so each page renders
 * its own region, and it draws the grid itself when printGrid is set.
 */
public class TablePrintUI extends BasicTableUI 
	implements PrintUI {

    /**
     * Must be set through setProperties before paint, because paint reads printGrid from it.
     */
    TablePrintProperties printProperties = null;

    public TablePrintUI()
    {
        super();
        // Created here as well as in installUI, so setProperties has a print pane even before the
        // UI is installed.
        rendererPane = new PrintCellRendererPane();
    }

    @Override
    public void installUI(JComponent c)
    {
        // The base installUI is not called, so none of BasicTableUI's defaults, listeners or key
        // bindings are installed.
        table = (JTable)c;
        rendererPane = new PrintCellRendererPane();
    }

    @Override
    public void setProperties(TablePrintProperties props)
    {
        printProperties = props;
        if (rendererPane instanceof PrintCellRendererPane) {
            ((PrintCellRendererPane)rendererPane).setPrintProperties(printProperties);
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        if (table.getRowCount() <= 0 || table.getColumnCount() <= 0) {
            return;
        }

        Rectangle r =  g.getClipBounds();
        Point pt1 = r.getLocation();
        // The clip's last pixel, hence minus 1. A clip at (0,0) of size 100x50 gives (99,49).
        Point pt2 = new Point(r.x + r.width - 1, r.y + r.height - 1);

        // The index of the view coordinates at the first point is always 
        // returned properly.
        int rowAtPoint1 = table.rowAtPoint(pt1);
        int rowAtPoint2 = table.rowAtPoint(pt2);

        // This should never happen (as long as our bounds are correct).
        if (rowAtPoint1 == -1) {
            rowAtPoint1 = 0;
        }
        // If the table does not have enough rows to fill the view we'll get 
        // -1. Replace this with the index of the last row.
        if (rowAtPoint2 == -1) {
            rowAtPoint2 = table.getRowCount() - 1;
        }

        // The index of the view coordinates at the first point is always 
        // returned properly.
        int colAtPoint1 = table.columnAtPoint(pt1);
        int colAtPoint2 = table.columnAtPoint(pt2);

        // This should never happen (as long as our bounds are correct).
        if (colAtPoint1 == -1) {
            colAtPoint1 = 0;
        }
        // If the table does not have enough cols to fill the view we'll get 
        // -1. Replace this with the index of the last col.
        if (colAtPoint2 == -1) {
            colAtPoint2 = table.getColumnCount() - 1;
        }

        // Cells are painted before the grid so the lines stay on top.
        paintCells(g, rowAtPoint1, rowAtPoint2, colAtPoint1, colAtPoint2);
        if (printProperties.printGrid) {
            table.getCellRect(rowAtPoint1, colAtPoint1, true);
            paintGridLines(g, rowAtPoint1, rowAtPoint2, colAtPoint1, colAtPoint2);
        }
    }

    /**
     * Lines start at x=0 and y=0, not at the clip origin. Each horizontal line sits on a row's
     * last pixel (y-1), and each vertical line on a column's last pixel (x-1).
     */
    private void paintGridLines(Graphics g, int rMin, int rMax, int cMin, int cMax) {
        Color gridColor = table.getGridColor();
        g.setColor(gridColor);

        Rectangle minCell = table.getCellRect(rMin, cMin, true);
        Rectangle maxCell = table.getCellRect(rMax, cMax, true);
        // Right edge of the last painted column. A column at x=200 that is 80 wide gives 280, so
        // lines end at x=279.
        int tableWidth = maxCell.x + maxCell.width;
        int y = minCell.y;
        g.drawLine(0, y, tableWidth - 1, y);
        
        // Draw horizontal lines
        for (int row = rMin; row <= rMax; row++) {
            y += table.getRowHeight(row);
            g.drawLine(0, y - 1, tableWidth - 1, y - 1);
            // Debug output only when the system property PRINT_DEBUG is "true".
            if (Boolean.getBoolean("PRINT_DEBUG"))
                System.out.println("Row GridLine (0," + Integer.toString(y - 1) + ") to (" + Integer.toString(tableWidth - 1) + "," + Integer.toString(y - 1) + ")");
        }

        TableColumnModel cm = table.getColumnModel();
        // Draw vertical lines
        int tableHeight = maxCell.y + maxCell.height;
        int x = minCell.x;
        g.drawLine(x, 0, x, tableHeight - 1);
        for (int column = cMin; column <= cMax; column++) {
            int w = cm.getColumn(column).getWidth();
            x += w;
            g.drawLine(x - 1, 0, x - 1, tableHeight - 1);
            if (Boolean.getBoolean("PRINT_DEBUG"))
                System.out.println("Column GridLine (" + Integer.toString(x - 1) + ",0) to (" + Integer.toString(x - 1) + "," + Integer.toString(tableHeight - 1) + ")");
        }
    }

    /**
     * Paint a subset of the table.
     *
     * @param g - the graphics context in which to draw the cells.
     * @param rowMin - the smallest row index values needed.
     * @param rowMax - the largest row index values needed.
     * @param colMin - the smallest column index values needed.
     * @param colMax - the largest column index values needed.
     */
    private void paintCells(Graphics g, int rowMin, int rowMax, int colMin, int colMax) {
        JTableHeader header = table.getTableHeader();
        TableColumn draggedColumn = (header == null) ? null : header.getDraggedColumn();

        TableColumnModel cm = table.getColumnModel();
        int columnMargin = cm.getColumnMargin();

        Rectangle cellRect;
        int row, column, columnMaxWidth;

        for (row = rowMin; row <= rowMax; row++) {
            // Cell rectangle without intercell spacing, starting at the left of column colMin.
            cellRect = table.getCellRect(row, colMin, false);
            for (column = colMin; column <= colMax; column++){
                columnMaxWidth = cm.getColumn(column).getWidth();
                // Determine the width of this cell.
                cellRect.width = columnMaxWidth - columnMargin;

                if (Boolean.getBoolean("PRINT_DEBUG"))
                    System.out.println("Cell (" + row + "," + column + ") Bounds = " + cellRect);

                Rectangle cellPrintRect = new Rectangle(cellRect);
                cellPrintRect.width--;  // decr by 1 for page break lines
                paintCell(g, cellPrintRect, row, column);
                // Advances by the full column width, margin included, so the next cell starts on
                // the column boundary.
                cellRect.x += columnMaxWidth;
            }
        }
    }

    /**
     * Paint the specified table cell.
     *
     * @param g - the graphics context in which to draw the cells.
     * @param cellRect - the CellRect value to draw
     * @param row - the row index value to draw
     * @param column - the column index value to draw
     */
    private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {
	// An active editor is only moved and sized to the cell. Nothing is painted for it in this
	// method.
	if(table.isEditing() && table.getEditingRow()==row && 
                table.getEditingColumn()==column) {
            // If we are printing the cell being edited then update the editor 
            // component and reset its bounds accordingly.
            Component component = table.getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        }
        else {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            // With no renderer, the cell is left blank.
            if (renderer == null)
                return;
            Object value = table.getValueAt(row, column);
            // Every cell renders as not selected and not focused, so the printout shows no
            // selection highlight.
            Component component = renderer.getTableCellRendererComponent(table, value, 
                    false, false, row, column);
			
	    this.rendererPane.paintComponent(g, component, table, 
                    cellRect.x, cellRect.y, 
                    cellRect.width, cellRect.height, true);
        }
    }

}
