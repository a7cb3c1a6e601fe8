/*
 * Exercises the .dbf viewer end to end: files are written with javadbf into a temporary folder,
 * opened as a drop would open them, and read back through the viewer's table. As the expected rows
 * show, a record gives one row for each field other than its name and id fields, or one empty row
 * when it has none. Swing work runs inside invokeAndWait, and results are stored into arrays there
 * so the asserts run on the test thread afterwards. Dialogs the viewer shows are answered by
 * DialogCloser callbacks registered before the action that shows them.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import rma.swing.DialogCloser;
import rma.swing.TextEditDlg;

public class DBFFileViewerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The writer is closed before returning, so the file is complete when the viewer reads it.
     */
    private File dbf(String name, DBFField[] fields, Object[]... records) throws Exception
    {
        File file = tmp.newFile(name);
        DBFWriter writer = new DBFWriter(new FileOutputStream(file));
        writer.setFields(fields);
        for (Object[] record : records)
            writer.addRecord(record);
        writer.close();
        return file;
    }

    /**
     * String.valueOf turns a null cell into the text null, which the expected lists rely on.
     */
    private static List<String> row(DBFFileViewer viewer, int row)
    {
        List<String> values = new ArrayList<String>();
        for (int c = 0; c < viewer.objectTable.getColumnCount(); c++)
            values.add(String.valueOf(viewer.objectTable.getCell(row, c)));
        return values;
    }

    /** Double-clicks the row and returns the part window that it opens, or null. */
    private static TextEditDlg doubleClick(DBFFileViewer viewer, int row)
    {
        // The windows open before the click are remembered, so only a window that the click opened
        // is returned.
        List<Window> before = Arrays.asList(Window.getWindows());
        viewer.objectTable.setRowSelectionInterval(row, row);
        // The MouseEvent carries a click count of 2, which makes this single event a double-click
        // on column 2 of the selected row.
        Rectangle cell = viewer.objectTable.getCellRect(row, 2, true);
        viewer.objectTable.dispatchEvent(new MouseEvent(viewer.objectTable, MouseEvent.MOUSE_CLICKED, 0, 0,
                cell.x + 2, cell.y + 2, 2, false));
        for (Window w : Window.getWindows())
            if (!before.contains(w) && w.isShowing() && w instanceof TextEditDlg)
                return (TextEditDlg)w;
        return null;
    }

    private static void onEventThread(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /** A .dbf file shows its records' parts; a double-click shows the part, OK hides it; closing ends the viewer. */
    @Test(timeout = 20000)
    public void opensDbfFileShowsPartOnDoubleClickAndCloses() throws Exception
    {
        // Two records, each with a name, a numeric id and two more fields; RIVER and AREA give
        // each record two rows, four in all.
        final File file = dbf("dams.dbf", new DBFField[] {new DBFField("NAME", DBFDataType.CHARACTER, 20),
                new DBFField("OBJ_ID", DBFDataType.NUMERIC, 6, 0), new DBFField("RIVER", DBFDataType.CHARACTER, 40),
                new DBFField("AREA", DBFDataType.NUMERIC, 10, 2)},
                new Object[] {"Folsom", new BigDecimal(7), "American River", new BigDecimal("1875.5")},
                new Object[] {"Shasta", new BigDecimal(12), "Sacramento River", new BigDecimal("6665.25")});
        final DBFFileViewer[] viewer = new DBFFileViewer[1];
        final Object[] seen = new Object[4];
        onEventThread(new Runnable()
        {
            public void run()
            {
                viewer[0] = new DBFFileViewer();
                viewer[0].setVisible(true);
                DBFFileViewer.openDroppedFile(viewer[0], file);
                seen[0] = viewer[0].objectTable.getRowCount();
                TextEditDlg part = doubleClick(viewer[0], 2);
                seen[1] = part == null ? null : part.getTitle() + ": " + part.getText();
                // seen[2] becomes true if any step fails: no window, an editable window, an OK
                // click that did not work, or a window still showing after OK.
                seen[2] = part == null || part.isEditable() || !part.clickButton("OK") || part.isShowing();
                // This is the event a user's close of the frame sends; afterwards the viewer must
                // no longer be displayable.
                viewer[0].dispatchEvent(new WindowEvent(viewer[0], WindowEvent.WINDOW_CLOSING));
                seen[3] = viewer[0].isDisplayable();
            }
        });
        assertEquals(4, seen[0]);
        assertEquals("OBJ_ID", viewer[0]._objIdField.getName());
        // Columns are record number, id, name, field name, field type and value; the numeric id 7
        // reads as 7.0.
        assertEquals(Arrays.asList("1", "7.0", "Folsom", "RIVER", "CHARACTER", "American River"), row(viewer[0], 0));
        // With two rows per record, rows 2 and 3 belong to Shasta, and row 3 is its AREA field.
        assertEquals(Arrays.asList("2", "12.0", "Shasta", "AREA", "NUMERIC", "6665.25"), row(viewer[0], 3));
        // Row 2 is Shasta's RIVER row, so the window title holds the name and id and its text is
        // that field's value.
        assertEquals("Shasta (ID 12): Sacramento River", seen[1]);
        assertEquals(false, seen[2]);
        assertEquals(false, seen[3]);
    }

    /**
     * Without an id field the name is the first text field and the part
     * window has the name alone; a record with no other field has one
     * empty row, whose double-click shows nothing.
     */
    @Test(timeout = 20000)
    public void fileWithoutIdOrPartsShowsNameOnly() throws Exception
    {
        // No id field is found in this file, so LABEL, the first character field, gives the name
        // and the id cell stays null.
        final File file = dbf("names.dbf", new DBFField[] {new DBFField("CODE", DBFDataType.NUMERIC, 4, 0),
                new DBFField("LABEL", DBFDataType.CHARACTER, 10)}, new Object[] {new BigDecimal(5), "Gage"});
        final File bare = dbf("bare.dbf", new DBFField[] {new DBFField("PLACE_NAME", DBFDataType.CHARACTER, 10)},
                new Object[] {"Dam"});
        final Object[] seen = new Object[3];
        onEventThread(new Runnable()
        {
            public void run()
            {
                DBFFileViewer viewer = new DBFFileViewer();
                viewer.setVisible(true);
                DBFFileViewer.openDroppedFile(viewer, file);
                seen[0] = viewer._objIdField == null ? row(viewer, 0) : null;
                TextEditDlg part = doubleClick(viewer, 0);
                // The title is the name alone, with no id part, and the text is the CODE value;
                // clickButton reports true for OK.
                seen[1] = part == null ? null : part.getTitle() + ": " + part.getText() + " " + part.clickButton("OK");
                DBFFileViewer.openDroppedFile(viewer, bare);
                // PLACE_NAME is the only field, so the record gives one row with null field name,
                // type and value, and a double-click on it opens no window.
                seen[2] = row(viewer, 0) + " " + doubleClick(viewer, 0);
                viewer.exitApp();
            }
        });
        assertEquals(Arrays.asList("1", "null", "Gage", "CODE", "NUMERIC", "5"), seen[0]);
        assertEquals("Gage: 5 true", seen[1]);
        assertEquals("[1, null, Dam, null, null, null] null", seen[2]);
    }

    /** A drop of files without a .dbf file is refused, and so is a file that is not one. */
    @Test(timeout = 20000)
    public void refusesFilesThatAreNotDbf() throws Exception
    {
        final File text = tmp.newFile("notes.txt");
        final File fake = tmp.newFile("fake.dbf");
        FileWriter w = new FileWriter(fake);
        w.write("just some text, not a table");
        w.close();
        final DBFFileViewer viewer = new DBFFileViewer();
        // Building the listener directly lets its drag check be tested without a real drag.
        DBFFileViewer$DnDFileDropListener listener = new DBFFileViewer$DnDFileDropListener(viewer);
        // A list without a .dbf file is refused; adding b.DBF makes it accepted, so the extension
        // check ignores case and one match is enough.
        assertFalse(listener.shouldAcceptDrag(files(text)));
        assertTrue(listener.shouldAcceptDrag(files(text, new File("b.DBF"))));

        final List<Object> messages = new ArrayList<Object>();
        for (final File file : new File[] {text, fake})
        {
            // A new callback for each file answers each error dialog and records its message in
            // order.
            DialogCloser.whenShown("DBF File Viewer", d -> messages.add(((JOptionPane)d.getContentPane().getComponent(0)).getMessage()));
            // the message shows on the event thread, as after a drop
            onEventThread(() -> DBFFileViewer.openDroppedFile(viewer, file));
        }
        // The .txt file is refused by its name, and the fake .dbf only once reading it fails; the
        // table stays empty after both.
        assertEquals(Arrays.asList("Cannot open " + text + ":\nIt is not a .dbf file.",
                "Cannot open " + fake + ":\nIt cannot be read as a .dbf file."), messages);
        assertEquals(0, viewer.objectTable.getRowCount());
        viewer.dispose();
    }

    /**
     * Offers only the Java file-list flavour, the form a file drop arrives in; getTransferData
     * returns the list whatever flavour is asked for.
     */
    private static Transferable files(final File... files)
    {
        return new Transferable()
        {
            public DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[] {DataFlavor.javaFileListFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor)
            {
                return Arrays.asList(files);
            }
        };
    }
}
