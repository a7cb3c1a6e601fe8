/*
 * Tests a table panel that filters its rows through a one-row filter table of combo boxes, and
 * checks several cell renderers of the table package. The filter test fills three rows, picks
 * values in the filter editors on the event thread and counts the rows left after each pick. The
 * renderer test asks each renderer for its component for cell (0,0) and checks the text, colors,
 * icon, painted pixel or check state it returns.
 */
package rma.swing.table;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

import rma.swing.RmaJTable;
import rma.swing.TextColorIcon;

public class FilterTablePanelTest
{
    @Test(timeout = 20000)
    public void choosingAFilterValueShowsOnlyMatchingRows() throws Exception
    {
        // The panel and its filter editors are Swing components, so the whole test runs on the
        // event dispatch thread and waits for it; the timeout keeps a stuck event thread from
        // hanging the run.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                FilterTablePanel panel = new FilterTablePanel(new String[] {"a", "b", "c"});
                // deleteCells empties the panel first, so the row counts below rest only on the
                // three rows appended here.
                panel.deleteCells();
                for (String[] row : new String[][] {{"1", "ab", "x"}, {"2", "ab", "y"}, {"3", "hb", "x"}})
                    panel.appendRow(new Vector<Object>(Arrays.asList(row)));
                JTable filter = panel.getFilterTable();
                assertTrue(filter.editCellAt(0, 1));
                JComboBox combo = (JComboBox)filter.getEditorComponent();
                // Column "b" holds "ab", "ab" and "hb", so its two distinct values make up two of
                // the three combo items.
                assertEquals(3, combo.getItemCount());
                combo.setSelectedItem("ab");
                // Picking a combo item filters at once: rows 1 and 2 hold "ab", row 3 holds "hb"
                // and drops out.
                assertEquals(2, panel.getRowCount());
                assertTrue(filter.editCellAt(0, 2));
                ((JComboBox)filter.getEditorComponent()).setSelectedItem("y");
                // Filters on two columns combine: only row "2" has both "ab" in column b and "y"
                // in column c.
                assertEquals(1, panel.getRowCount());
                assertEquals("2", panel.getValueAt(0, 0));
                assertTrue(filter.editCellAt(0, 1));
                ((JComboBox)filter.getEditorComponent()).setSelectedItem("");
                assertTrue(filter.editCellAt(0, 2));
                ((JComboBox)filter.getEditorComponent()).setSelectedItem("");
                // Picking the empty item in both filter columns lifts each filter, so all three
                // rows show again.
                assertEquals(3, panel.getRowCount());
            }
        });
    }

    /**
     * Renders the value unselected and unfocused in cell (0,0) and casts the result, since each
     * renderer passed here returns a JLabel.
     */
    private static JLabel render(javax.swing.table.TableCellRenderer renderer, JTable table, Object value)
    {
        return (JLabel)renderer.getTableCellRendererComponent(table, value, false, false, 0, 0);
    }

    @Test
    public void renderersDrawTheirValues()
    {
        RmaJTable table = new RmaJTable(null, new String[] {"A"});

        RmaColorRenderer color = new RmaColorRenderer();
        // An Object[] pair of color and name renders with the name as the label text.
        assertEquals("Red", render(color, table, new Object[] {Color.red, "Red"}).getText());
        BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
        JLabel label = render(color, table, Color.blue);
        label.setSize(60, 20);
        label.paint(image.getGraphics());
        // Painting the 60x20 label into an image and sampling pixel (10,10) shows the renderer
        // fills its area with the color, not only a text.
        assertEquals(Color.blue.getRGB(), image.getRGB(10, 10));
        // a combo box with nothing selected renders null
        assertSame(color, color.getListCellRendererComponent(new JList<Object>(), null, -1, false, false));

        RmaImageRenderer icon = new RmaImageRenderer();
        label = render(icon, table, new TextColorIcon(null, "warn", Color.orange));
        assertEquals(Arrays.asList("warn", Color.orange), Arrays.asList(label.getText(), label.getForeground()));
        // An array of image name, text and color name takes its foreground from the name: "Red"
        // gives Color.red.
        assertEquals(Color.red, render(icon, table, new Object[] {"none.gif", "bad", "Red"}).getForeground());

        RmaRowHeaderRenderer rowHeader = new RmaRowHeaderRenderer(new RmaCellRenderer());
        label = render(rowHeader, table, 7);
        // Wrapped in a row header renderer, the plain cell renderer shows the value as text on the
        // look and feel's table header background.
        assertEquals(Arrays.asList("7", UIManager.getColor("TableHeader.background")),
                Arrays.asList(label.getText(), label.getBackground()));

        TimeZoneHeaderRenderer zone = new TimeZoneHeaderRenderer(TimeZone.getTimeZone("UTC"));
        // "%S" becomes the zone id "UTC" and the newline a line break inside centered HTML.
        assertEquals("<html><center>Time<br>(UTC)</center></html>", render(zone, table, "Time\n(%S)").getText());

        Locale locale = Locale.getDefault();
        // Currency text follows the default locale, so it is fixed to US for the check and put
        // back in finally so later tests keep the usual locale.
        Locale.setDefault(Locale.US);
        try
        {
            assertEquals("$1,234.50", render(new rma.swing.RmaJTable$CurrencyCellRenderer(), table, "1234.5").getText());
        }
        finally
        {
            Locale.setDefault(locale);
        }

        Icon flag = new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
        // The table's default renderer for ImageIcon shows the very same icon instance.
        assertSame(flag, render(table.getDefaultRenderer(ImageIcon.class), table, flag).getIcon());

        JCheckBox check = (JCheckBox)new rma.swing.RmaJTable$BooleanRenderer(false)
                .getTableCellRendererComponent(table, "true", false, false, 0, 0);
        // The boolean renderer reads the string "true" as a selected check box.
        assertTrue(check.isSelected());
    }
}
