package rma.swing.table;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Header UI for printing. It paints only the columns under the clip, so each page draws just its
 * own slice of the header.
 */
public class TableHeaderPrintUI extends BasicTableHeaderUI implements PrintUI {

    @Override
    public void installUI(JComponent c)
    {
        // The base installUI is not called, so only the header and a print renderer pane are set
        // up; BasicTableHeaderUI installs none of its defaults or listeners.
        header = (JTableHeader)c;
        rendererPane = new HeaderPrintCellRendererPane();
    }

    @Override
    public void setProperties(TablePrintProperties props)
    {
        // Properties are ignored unless the pane is the print pane created in installUI.
        if (rendererPane instanceof HeaderPrintCellRendererPane) {
            ((HeaderPrintCellRendererPane)rendererPane).setPrintProperties(props);
        }
    }

    
    /**
     * This painting strategy works just like the original painting strategy,
     * but we iterate through the columns solely using the coordinates of
     * the clipping rectangle(x-axis). This is so we do not attempt to draw
     * components at a multiple pages.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        if (header.getColumnModel().getColumnCount() <= 0) {
            return;
        }
        Rectangle clip = g.getClipBounds();

        TableColumnModel cm = header.getColumnModel();
        int columnAtPoint1 = cm.getColumnIndexAtX(clip.x);
        // Minus 1 keeps the point on the clip's last pixel. A clip at x=0 that is 100 wide tests
        // x=99.
        int columnAtPoint2 = cm.getColumnIndexAtX(clip.x + clip.width - 1);

        // This should never happen.
        if (columnAtPoint1 == -1) {
            columnAtPoint1 = 0;
        }

        // If the table does not have enough columns to fill the view we'll get -1.
        // Replace this with the index of the last column.
        if (columnAtPoint2 == -1) {
            columnAtPoint2 = cm.getColumnCount() - 1;
        }

        header.getDraggedColumn();
        // Paint the cells, calculating the column indices solely from the
        // clipping rectangle's coordinates.
        Rectangle cellRect = header.getHeaderRect(columnAtPoint1);
        for (int column = columnAtPoint1; column <= columnAtPoint2; column++) {
            int width = cm.getColumn(column).getWidth();
            // Each cell spans its column's full width, and x advances by the same amount, so cells
            // abut.
            cellRect.width = width;
            Rectangle expandedClip = new Rectangle(cellRect);
            // Every cell after the first starts one pixel left and is one pixel wider, overlapping
            // its neighbour. All cells get one extra pixel of height.
            if (column != columnAtPoint1) {
                // Expand this rectangle so we avoid seeing column boundaries
                // as we print or draw the screen view.
                expandedClip.x--;
                expandedClip.width++;
            }
            expandedClip.height++;
            paintHeaderCell(g, expandedClip, column);

            cellRect.x += width;
        }

        // Remove the renderer components used while painting.
        rendererPane.removeAll();
    }

    private Component getHeaderComponent(int columnIndex) {
        TableColumn aColumn = header.getColumnModel().getColumn(columnIndex);

        TableCellRenderer renderer;
        Component component;

        // A column's own header renderer takes precedence over the header's default renderer.
        renderer = aColumn.getHeaderRenderer();
        if (renderer == null) {
            renderer = header.getDefaultRenderer();
        }

        // Header cells are rendered with row -1 and as neither selected nor focused.
        component = renderer.getTableCellRendererComponent(
                header.getTable(), aColumn.getHeaderValue(), false, false,
                -1, columnIndex);

        return component;
    }
    

    /**
     * @param column - the column to be drawn.
     */
    private void paintHeaderCell(Graphics g, Rectangle clip, int column) {
        Component component = getHeaderComponent(column);
        rendererPane.paintComponent(g, component, header, clip.x, clip.y,
                                    clip.width, clip.height, true);
    }

}
