package rma.swing.table;

/**
 * A UI delegate that paints a table, or its header, for printing with
 * the fonts and options of a TablePrintProperties.
 */
public interface PrintUI
{
    /**
     * @param props the print options the delegate paints with.
     */
    public void setProperties(TablePrintProperties props);
}
