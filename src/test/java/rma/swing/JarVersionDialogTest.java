/*
 * Runs JarVersionDialog.main against a class path widened by two jars made on the fly, and against
 * a server started on a free local port. The test inspects and drives the dialog from a handler
 * registered for its title. That handler only records results in the seen list, as eleven entries
 * in a fixed order. The assertions run after main returns, by which time the context class loader
 * and the registry property have been restored and the server has been stopped. Helpers build
 * manifest-only jars, read a table column as strings and click a column header.
 */
package rma.swing;

import static org.junit.Assert.*;

import hec.csinterface.RmiStandInServer;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rma.util.JarInfo;

public class JarVersionDialogTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes an empty jar whose manifest carries the given specification and implementation
     * versions. With spec null, neither version is written, giving a jar with no version data.
     */
    private File jar(String name, String spec, String impl) throws Exception
    {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (spec != null)
        {
            attributes.put(Attributes.Name.SPECIFICATION_VERSION, spec);
            attributes.put(Attributes.Name.IMPLEMENTATION_VERSION, impl);
        }
        File file = tmp.newFile(name);
        // Closing the stream at once leaves a jar holding only the manifest.
        new JarOutputStream(new FileOutputStream(file), manifest).close();
        return file;
    }

    /**
     * Values are read in view order, so after a header click the list reflects the new sort.
     */
    static List<String> column(JTable table, int column)
    {
        List<String> values = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++)
            values.add(String.valueOf(table.getValueAt(r, column)));
        return values;
    }

    static void clickHeader(JTable table, int column)
    {
        // Clicks 5 pixels inside the header cell's top-left corner, so the click lands on that
        // column whatever its width.
        Rectangle r = table.getTableHeader().getHeaderRect(column);
        table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                0, 0, r.x + 5, r.y + 5, 1, false));
    }

    /**
     * The main lists the jars of the class path with their versions, sorts
     * them by a header click, offers the stand-in server's jars and compares
     * them with the client's; a compared jar's tooltip is its path.
     */
    @Test(timeout = 30000)
    public void mainListsClassPathJarsSortsAndComparesWithServer() throws Exception
    {
        final File sample = jar("zz-sample.jar", "2.5", "2.5.1-b7");
        final File plain = jar("Aa-plain.jar", null, null);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        int port;
        // Binding port 0 lets the system pick a free port. The socket is then closed so the server
        // can bind that same port.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        RmiStandInServer server = RmiStandInServer.start(port);
        // Points the dialog at the server on that port. The property is cleared again in the
        // finally block.
        System.setProperty("JarVersion.registry", "localhost:" + port);
        final List<Object> seen = new ArrayList<Object>();
        DialogCloser.whenShown("Jar Versions", d ->
        {
            JarVersionDialog dialog = (JarVersionDialog)d;
            JTable table = dialog.jarTable;
            List<String> names = column(table, 0);
            int row = names.indexOf("zz-sample.jar");
            // True only if both made jars and the JUnit jar from the test's own class path are all
            // listed.
            seen.add(row >= 0 && names.contains("Aa-plain.jar") && names.contains("junit-4.13.2.jar"));
            // Column 1 holds the jar's path and columns 2 and 3 its specification and
            // implementation versions, for example path|2.5|2.5.1-b7 for zz-sample.jar. Null is
            // recorded if the jar is missing.
            seen.add(row < 0 ? null : table.getValueAt(row, 1) + "|" + table.getValueAt(row, 2) + "|" + table.getValueAt(row, 3));
            // The first click sorts the names ascending, ignoring case, which puts Aa-plain.jar
            // first. The second click reverses the order, which puts zz-sample.jar first.
            clickHeader(table, 0);
            seen.add(column(table, 0));
            clickHeader(table, 0);
            seen.add(column(table, 0));
            seen.add(dialog.caviRadio.isEnabled() && dialog.loginRadio.isEnabled() && dialog.fileRadio.isEnabled());
            // Choosing the server lists the server's jars, recorded as the sixth entry.
            dialog.caviRadio.doClick();
            seen.add(column(table, 0));
            // Any failure in reaching the server is stored in place of the remaining entries and
            // ends the handler. The size assert then fails with the exception in its message.
            try
            {
                Hashtable serverJars = dialog._caviServer.getJarVersions();
                dialog.setJars(dialog._clientJars, serverJars);
            }
            catch (Exception e)
            {
                seen.add(e);
                return;
            }
            // After the comparison the table has five columns. Column 2's header spans two lines,
            // which are joined here with a space.
            seen.add(table.getColumnCount() + " " + table.getColumnName(2).replace('\n', ' '));
            names = column(table, 0);
            row = names.indexOf("zz-sample.jar");
            int junit = names.indexOf("junit-4.13.2.jar");
            // zz-sample.jar exists only on the client, so columns 2 and 4 are empty for it. The
            // JUnit jar is on both sides, and its columns 3 and 4 agree, as
            // 2.5||2.5.1-b7|;4.13.2|4.13.2 shows.
            seen.add(table.getValueAt(row, 1) + "|" + table.getValueAt(row, 2) + "|" + table.getValueAt(row, 3) + "|"
                    + table.getValueAt(row, 4) + ";" + table.getValueAt(junit, 3) + "|" + table.getValueAt(junit, 4));
            Rectangle cell = table.getCellRect(row, 0, true);
            // A mouse-moved event over the first cell asks for the tool tip the table shows there,
            // which is expected to be the jar's path.
            seen.add(((JComponent)table).getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0,
                    cell.x + 3, cell.y + 3, 0, false)));
            seen.add(table.getValueAt(row, 0) instanceof JarInfo);
            // clickButton reports whether an OK button was found, and the dialog must also be
            // hidden afterwards.
            seen.add(dialog.clickButton("OK") && !dialog.isShowing());
        });
        try
        {
            // The new loader's parent is the original loader, so the test's own jars stay visible
            // beside the two made ones.
            Thread.currentThread().setContextClassLoader(
                    new URLClassLoader(new URL[] {sample.toURI().toURL(), plain.toURI().toURL()}, loader));
            JarVersionDialog.main(new String[0]);
        }
        finally
        {
            // Restored whether or not main throws, so later tests see the original loader, no
            // registry property and no running server.
            Thread.currentThread().setContextClassLoader(loader);
            System.clearProperty("JarVersion.registry");
            server.stop();
        }
        // The message prints every recorded entry, including any stored exception.
        assertEquals(seen.toString(), 11, seen.size());
        assertEquals(true, seen.get(0));
        assertEquals(sample.getPath() + "|2.5|2.5.1-b7", seen.get(1));
        List<String> ascending = (List<String>)seen.get(2);
        List<String> sorted = new ArrayList<String>(ascending);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, ascending);
        assertEquals("Aa-plain.jar", ascending.get(0));
        assertEquals("zz-sample.jar", ((List<String>)seen.get(3)).get(0));
        assertEquals(true, seen.get(4));
        // the server's class path: the test's jars, without the two of the client's loader
        List<String> serverNames = (List<String>)seen.get(5);
        assertTrue(serverNames.contains("junit-4.13.2.jar"));
        assertFalse(serverNames.contains("zz-sample.jar"));
        assertEquals("5 Server Spec. ID", seen.get(6));
        assertEquals("2.5||2.5.1-b7|;4.13.2|4.13.2", seen.get(7));
        assertEquals(sample.getPath(), seen.get(8));
        assertEquals(true, seen.get(9));
        assertEquals(true, seen.get(10));
    }
}
