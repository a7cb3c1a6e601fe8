package rma.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Prints a table with its TablePrintProperties.  The rows are laid out in
 * pages, and columns that do not fit across a page go on pages of their
 * own unless the table is shrunk to fit; the column header is repeated on
 * each page, and a header and a footer line, whose texts may hold the
 * page number, page count and date fields, top and end each page.  A
 * title, set up with a TitlePageSetupPanel, is printed on a page of its
 * own before the table.
 */
public class TablePrintManager implements Pageable, Printable
{
    /** The table printed. */
    final JTable component;
    private TablePrintProperties _properties = new TablePrintProperties();
    /**
     * Every page is laid out and printed with this one format.
     */
    private PageFormat _pageFormat = PrinterJob.getPrinterJob().defaultPage();
    private TablePrintUI _tableUI = new TablePrintUI();
    private TableHeaderPrintUI _headerUI = new TableHeaderPrintUI();
    /** The title of the table's window, or null. */
    private String _windowTitle;
    /** Each page's first row, end row, first column and end column; null for the title page. */
    private List<int[]> _pages = new ArrayList<int[]>();
    /**
     * Set by getNumberOfPages, and below 1 only when shrinking to fit.
     */
    private double _scale = 1;

    /**
     * The header shows the title of the table's window and the date, the
     * footer the page number and page count.
     */
    public TablePrintManager(JTable table)
    {
        component = table;
        _tableUI.installUI(table);
        _tableUI.setProperties(_properties);
        if (table.getTableHeader() != null)
        {
            _headerUI.installUI(table.getTableHeader());
            _headerUI.setProperties(_properties);
        }
        Window window = SwingUtilities.windowForComponent(table);
        if (window instanceof Frame)
            _windowTitle = ((Frame)window).getTitle();
        else if (window instanceof Dialog)
            _windowTitle = ((Dialog)window).getTitle();
        // With no titled window, headerLeft keeps its default.
        if (_windowTitle != null)
            _properties.headerLeft = _windowTitle;
        _properties.headerRight = TablePrintProperties.DATE;
        _properties.footerCenter = "Page " + TablePrintProperties.PAGE_NUM + " of " + TablePrintProperties.NUM_PAGES;
    }

    /**
     * @return the print options: header and footer texts, fonts, grid,
     * shrink to fit and title.
     */
    public TablePrintProperties getPrintProperties()
    {
        return _properties;
    }

    /**
     * Shows the print dialog and prints the pages if it is approved.
     */
    public void print() throws PrinterException
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPageable(this);
        // Nothing prints if the dialog is cancelled.
        if (job.printDialog())
            job.print();
    }

    /**
     * Opens the print preview window (on the event thread).
     */
    public void printPreview()
    {
        // Queued so the preview window is built on the event thread.
        SwingUtilities.invokeLater(new TablePrintManagerPreviewOpener(this));
    }

    /**
     * Sets up the title page in a TitlePageSetupPanel; the window's title
     * is the one offered when no title is set yet.
     * @return true if the title was saved, false if the dialog was cancelled.
     */
    public boolean editTitle(Component parent)
    {
        TitlePageSetupPanel panel = new TitlePageSetupPanel();
        // Fixes the size of the dialog that holds the panel.
        panel.setPreferredSize(new Dimension(360, 200));
        panel.setData(_properties);
        panel.setDefaultTitle(_windowTitle);
        panel.fillPanel();
        if (JOptionPane.showConfirmDialog(parent, panel, panel.getName(), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
            return false;
        return panel.savePanel();
    }

    /**
     * Lays the table out in pages again and counts them.
     */
    @Override
    public int getNumberOfPages()
    {
        // print reads _pages and _scale, so this must run before printing; the layout is rebuilt
        // on every call. When present, the title page is page 0.
        _pages.clear();
        if (_properties.showTitle && _properties.titleFormat.length() > 0)
            _pages.add(null);
        TableColumnModel cm = component.getColumnModel();
        double width = _pageFormat.getImageableWidth();
        _scale = 1;
        // For example, columns 1200 wide on a 600 wide page give a scale of 0.5.
        if (_properties.shrinkToFit && cm.getTotalColumnWidth() > width)
            _scale = width / cm.getTotalColumnWidth();
        // When shrunk, a page is the whole table wide in table units, so all columns go across one
        // page.
        width = _scale < 1 ? cm.getTotalColumnWidth() : width;
        // This is the height in table units: the page less the header and footer lines, divided by
        // the scale, less the repeated column header. For example, (720 - 2 * 20) / 0.5 - 20 =
        // 1340.
        double height = (_pageFormat.getImageableHeight() - 2 * getTextHeight()) / _scale - getHeaderHeight();
        List<int[]> columns = new ArrayList<int[]>();
        int c = 0;
        // do/while gives a table with no columns one empty span, and a table with no rows one page
        // of header only.
        do
        {
            int first = c;
            double w = 0;
            // c == first puts at least one column on each page, even one wider than the page, so
            // the loop always advances. Rows work the same way.
            while (c < cm.getColumnCount() && (c == first || w + cm.getColumn(c).getWidth() <= width))
                w += cm.getColumn(c++).getWidth();
            columns.add(new int[] {first, c});
        }
        while (c < cm.getColumnCount());
        int r = 0;
        do
        {
            int first = r;
            double h = 0;
            while (r < component.getRowCount() && (r == first || h + component.getRowHeight(r) <= height))
                h += component.getRowHeight(r++);
            // Each band of rows gets a page for every column span before the next band starts. For
            // example, 2 bands and 3 spans give 6 pages.
            for (int[] column : columns)
                _pages.add(new int[] {first, r, column[0], column[1]});
        }
        while (r < component.getRowCount());
        return _pages.size();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
    {
        return _pageFormat;
    }

    @Override
    public Printable getPrintable(int pageIndex)
    {
        return this;
    }

    /**
     * Draws the page: the header and footer lines and the title, or the
     * page's part of the table under the column header.
     */
    @Override
    public int print(Graphics graphics, PageFormat pf, int pageIndex)
    {
        if (pageIndex >= _pages.size())
            return NO_SUCH_PAGE;
        // Works on a copy so that the translate, scale and font do not reach the job's Graphics.
        Graphics2D g = (Graphics2D)graphics.create();
        g.translate(pf.getImageableX(), pf.getImageableY());
        int width = (int)pf.getImageableWidth();
        int height = (int)pf.getImageableHeight();
        int textHeight = getTextHeight();
        g.setColor(Color.black);
        g.setFont(getTextFont());
        drawLine(g, new String[] {_properties.headerLeft, _properties.headerCenter, _properties.headerRight},
                0, width, pageIndex);
        // textHeight includes a 6 px gap, so the footer text ends at the bottom edge. For example,
        // font height 14 gives a footer at 706 of 720.
        drawLine(g, new String[] {_properties.footerLeft, _properties.footerCenter, _properties.footerRight},
                height - textHeight + 6, width, pageIndex);
        if (_properties.printBorders)
        {
            // The rules sit 3 px into the 6 px gaps that separate the header and footer from the
            // body.
            g.drawLine(0, textHeight - 3, width, textHeight - 3);
            g.drawLine(0, height - textHeight + 3, width, height - textHeight + 3);
        }
        int[] page = _pages.get(pageIndex);
        if (page == null)
        {
            g.setFont(getTextFont().deriveFont(Font.BOLD, 18f));
            String[] lines = _properties.titleFormat.split("\n");
            FontMetrics fm = g.getFontMetrics();
            // Centers the block of title lines. For example, 3 lines of 24 px on 720 start at 324
            // + ascent.
            int y = (height - lines.length * fm.getHeight()) / 2 + fm.getAscent();
            for (String line : lines)
            {
                g.drawString(line, (width - fm.stringWidth(line)) / 2, y);
                y += fm.getHeight();
            }
        }
        else
        {
            // Translate first, then scale, so only the table is scaled and its top sits under the
            // header line.
            g.translate(0, textHeight);
            g.scale(_scale, _scale);
            paintTable(g, page);
        }
        g.dispose();
        return PAGE_EXISTS;
    }

    /**
     * Paints the page's columns of the column header and, under it, the
     * page's rows of those columns.
     */
    private void paintTable(Graphics2D g, int[] page)
    {
        TableColumnModel cm = component.getColumnModel();
        int x = 0;
        int width = 0;
        // x is the width of the columns left of the page and width is the width of the page's
        // columns. For example, widths 100, 150 and 200 with columns 1 to 3 give x = 100 and width
        // = 350.
        for (int c = 0; c < page[3]; c++)
        {
            if (c < page[2])
                x += cm.getColumn(c).getWidth();
            else
                width += cm.getColumn(c).getWidth();
        }
        int headerHeight = getHeaderHeight();
        if (headerHeight > 0)
        {
            Graphics2D hg = (Graphics2D)g.create();
            // Shifts the page's first column to 0, and the clip keeps only the page's columns.
            hg.translate(-x, 0);
            hg.clipRect(x, 0, width, headerHeight);
            _headerUI.paint(hg, component.getTableHeader());
            hg.dispose();
        }
        // A page with no rows prints only the column header.
        if (page[1] > page[0])
        {
            // Row heights can differ, so the cell rectangles give the true top and height of the
            // rows.
            int y = component.getCellRect(page[0], 0, true).y;
            int height = component.getCellRect(page[1] - 1, 0, true).y + component.getRowHeight(page[1] - 1) - y;
            Graphics2D tg = (Graphics2D)g.create();
            // Moves the page's first row up to just under the column header.
            tg.translate(-x, headerHeight - y);
            tg.clipRect(x, y, width, height);
            _tableUI.paint(tg, component);
            tg.dispose();
        }
    }

    /**
     * Draws the left, center and right texts of a header or footer line,
     * their page number, page count and date fields filled in.
     */
    private void drawLine(Graphics2D g, String[] texts, int y, int width, int pageIndex)
    {
        FontMetrics fm = g.getFontMetrics();
        // An empty dateFormat uses the locale's default date format.
        String date = _properties.dateFormat.length() > 0 ? new SimpleDateFormat(_properties.dateFormat).format(new Date())
                : DateFormat.getDateInstance().format(new Date());
        for (int i = 0; i < texts.length; i++)
        {
            if (texts[i] == null || texts[i].length() == 0)
                continue;
            // Page numbers count from 1, and the page count includes the title page.
            String text = texts[i].replace(TablePrintProperties.PAGE_NUM, String.valueOf(pageIndex + 1))
                    .replace(TablePrintProperties.NUM_PAGES, String.valueOf(_pages.size()))
                    .replace(TablePrintProperties.DATE, date);
            // With i = 0, 1 and 2 the text goes left, centered and right. For example, width 500
            // and text 100 give x = 0, 200 and 400.
            g.drawString(text, (width - fm.stringWidth(text)) * i / 2, y + fm.getAscent());
        }
    }

    private Font getTextFont()
    {
        // footerFont serves both the header and footer lines; the fallback is 10 pt Dialog.
        return _properties.footerFont != null ? _properties.footerFont : new Font("Dialog", Font.PLAIN, 10);
    }

    /**
     * @return the height of the header line, and of the footer line, with
     * the gap that parts them from the table.
     */
    private int getTextHeight()
    {
        // The 6 px is the gap between the text line and the table.
        return component.getFontMetrics(getTextFont()).getHeight() + 6;
    }

    /**
     * @return the height of the column header, 0 if the table has none;
     * a header that was never laid out gets its preferred size.
     */
    private int getHeaderHeight()
    {
        JTableHeader header = component.getTableHeader();
        if (header == null)
            return 0;
        // A header that has never been laid out has height 0; its preferred size gives it a usable
        // height.
        if (header.getHeight() <= 0)
            header.setSize(header.getPreferredSize());
        return header.getHeight();
    }
}
