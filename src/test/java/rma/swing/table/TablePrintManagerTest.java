/*
 * Tests table printing: a print manager that pages a table with a title page, header and footer
 * lines and pages of columns, plus its title page setup panel and the copying of print properties.
 * printToFile hands the manager as a Pageable to a PostScript stream print service writing into a
 * temporary file, then pulls the hex strings drawn on each page back into text. The tests then
 * check page counts, the header and footer text of each page and that every row lands on some
 * page.
 */
package rma.swing.table;

import static org.junit.Assert.*;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.swing.RmaJTable;

public class TablePrintManagerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A table of rows "G<r>", "F<r>". */
    static RmaJTable table(int rows, String... headers)
    {
        RmaJTable table = new RmaJTable(null, headers);
        table.deleteCells();
        for (int r = 0; r < rows; r++)
            table.appendRow(new Vector<Object>(Arrays.asList("G" + r, "F" + r, "", "")));
        return table;
    }

    /**
     * Prints the manager's pages to a PostScript file, in place of a
     * printer, and reads back the text drawn on each page.
     */
    private List<String> printToFile(TablePrintManager manager) throws Exception
    {
        File file = folder.newFile();
        try (OutputStream out = new FileOutputStream(file))
        {
            PrinterJob job = PrinterJob.getPrinterJob();
            // Uses the first PostScript stream service found; the test needs one to be installed,
            // or index 0 throws.
            job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(out));
            job.setPageable(manager);
            job.print();
        }
        // Splitting on the page marker leaves the prolog in part 0 and one page in each later
        // part; ISO-8859-1 maps each byte to one char, so nothing is lost in the read.
        String[] parts = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).split("%%Page: ");
        List<String> pages = new ArrayList<String>();
        for (int i = 1; i < parts.length; i++)
        {
            StringBuilder text = new StringBuilder();
            // Drawn text appears as hex strings in angle brackets; each pair of hex digits is
            // turned back into one character and all strings of a page are joined in drawing
            // order.
            Matcher m = Pattern.compile("<([0-9a-f]+)>").matcher(parts[i]);
            while (m.find())
                for (int k = 0; k < m.group(1).length(); k += 2)
                    text.append((char)Integer.parseInt(m.group(1).substring(k, k + 2), 16));
            pages.add(text.toString());
        }
        return pages;
    }

    @Test(timeout = 60000)
    public void printsTitlePageThenEveryRowUnderTheHeaderWithHeaderAndFooterLines() throws Exception
    {
        TablePrintManager manager = new TablePrintManager(table(100, "Gage", "Flow"));
        TablePrintProperties props = manager.getPrintProperties();
        props.titleFormat = "Gage Flows\nJanuary";
        props.headerLeft = "Run %p/%n";
        props.dateFormat = "yyyy";
        List<String> pages = printToFile(manager);

        // The title page plus three pages of rows give 4 pages for 100 rows.
        assertEquals(4, pages.size());
        assertTrue(pages.get(0).contains("Gage Flows") && pages.get(0).contains("January"));
        // The title page carries no column header; the header cells would read "GageFlow" once
        // joined.
        assertFalse(pages.get(0).contains("GageFlow"));
        String year = new SimpleDateFormat("yyyy").format(new Date());
        TreeSet<Integer> rows = new TreeSet<Integer>();
        for (int p = 0; p < pages.size(); p++)
        {
            String page = pages.get(p);
            // Each page begins with the left header, where %p and %n became the page number and
            // page count, then the year from dateFormat, then "Page p of 4".
            assertTrue(page, page.startsWith("Run " + (p + 1) + "/4" + year + "Page " + (p + 1) + " of 4"));
            if (p > 0)
                assertTrue(page.contains("GageFlow"));
            // Cells of one row join into G<r>F<r>; the backreference makes both cells come from
            // the same row.
            Matcher m = Pattern.compile("G(\\d+)F\\1").matcher(page);
            while (m.find())
                rows.add(Integer.valueOf(m.group(1)));
        }
        // Every row from 0 to 99 turns up on some page, so none is lost at a page break.
        assertEquals(100, rows.size());
        assertEquals(Integer.valueOf(99), rows.last());
    }

    @Test(timeout = 60000)
    public void wideTableTakesPagesOfColumnsUnlessShrunkToFit() throws Exception
    {
        RmaJTable table = table(40, "A", "B", "C", "D");
        table.setColumnWidths(new int[] {200, 200, 200, 332});
        TablePrintManager manager = new TablePrintManager(table);
        // The columns add up to 932 wide, so the 40 rows are split over pages of columns as well
        // as rows, giving 6 pages.
        assertEquals(6, manager.getNumberOfPages());
        manager.getPrintProperties().shrinkToFit = true;
        // Shrinking to fit puts all four columns and all 40 rows on one page, with the header
        // cells run together before row 0.
        assertEquals(1, manager.getNumberOfPages());
        assertTrue(printToFile(manager).get(0).contains("ABCDG0F0"));
    }

    @Test
    public void titlePageSetupPanelFillsFromAndSavesToTheProperties()
    {
        TablePrintProperties props = new TablePrintProperties();
        props.dateFormat = "yyyy";
        TitlePageSetupPanel panel = new TitlePageSetupPanel();
        // The text area and check box are package-visible fields, reached directly since the test
        // shares the package.
        JTextArea area = panel.m_titleArea;
        panel.setData(props);
        panel.setDefaultTitle("Window Title");
        panel.fillPanel();
        // With no title format set, fillPanel shows the default title.
        assertEquals("Window Title", area.getText());
        props.titleFormat = "Flows";
        props.repeatTitle = true;
        panel.fillPanel();
        assertEquals("Flows", area.getText());
        assertTrue(panel.m_repeateTitle.isSelected());
        area.setText("Flows\nJanuary");
        panel.m_repeateTitle.setSelected(false);
        // savePanel reports success and writes the area text and check box back, leaving
        // dateFormat as it was.
        assertTrue(panel.savePanel());
        assertEquals("Flows\nJanuary", props.titleFormat);
        assertFalse(props.repeatTitle);
        assertEquals("yyyy", props.dateFormat);
    }

    @Test
    public void copyIntoCopiesEveryHeaderTextAndSelection()
    {
        TablePrintProperties props = new TablePrintProperties();
        props.headerLeft = "L";
        props.headerCenter = "C";
        props.headerRight = "R";
        props.printSelection = true;
        TablePrintProperties copy = new TablePrintProperties();
        props.copyInto(copy);
        // copyInto carries over all three header strings and the selection flag.
        assertEquals(Arrays.asList("L", "C", "R"), Arrays.asList(copy.headerLeft, copy.headerCenter, copy.headerRight));
        assertTrue(copy.printSelection);
    }
}
