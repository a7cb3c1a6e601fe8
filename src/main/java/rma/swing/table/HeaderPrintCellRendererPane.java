package rma.swing.table;

import java.awt.Font;

/**
 * Paints the column header cells of a table for printing, with the
 * header font of the print properties.
 */
public class HeaderPrintCellRendererPane extends PrintCellRendererPane
{
    /**
     * Header cells use headerFont; null keeps each renderer's own font.
     */
    @Override
    protected Font getPrintFont()
    {
        return _printProperties == null ? null : _printProperties.headerFont;
    }
}
