package rma.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.CellRendererPane;

/**
 * Paints the cells of a table for printing: each renderer component is
 * drawn with the body font of the print properties, and gets its own
 * font back afterwards.
 */
public class PrintCellRendererPane extends CellRendererPane
{
    /**
     * Null until set, in which case cells print with their own fonts.
     */
    protected TablePrintProperties _printProperties = null;

    public void setPrintProperties(TablePrintProperties props)
    {
        _printProperties = props;
    }

    /**
     * @return the font the cells are printed with, or null for their own.
     */
    protected Font getPrintFont()
    {
        return _printProperties == null ? null : _printProperties.bodyFont;
    }

    @Override
    public void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h,
            boolean shouldValidate)
    {
        // Renderer components are shared by all cells, so each one's own font is put back after it
        // is painted.
        Font font = c.getFont();
        Font printFont = getPrintFont();
        if (printFont != null)
            c.setFont(printFont);
        super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
        c.setFont(font);
    }
}
