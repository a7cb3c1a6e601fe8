/*
 * Checks that the text editor panel's Ctrl+Z and Ctrl+Y bindings undo and redo edits, and that
 * printing lays the lines out over pages in order. Printing goes to a PostScript stream print
 * service writing a temporary file, and the test pulls the drawn strings back out of that file to
 * compare with the text.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterJob;
import java.io.File;
import java.math.BigInteger;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AbstractTextEditorPanelTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void key(JTextArea area, int keyCode)
    {
        // Looks up the action bound to Ctrl plus the key in the area's input maps and runs it
        // directly, so no real key event or focus is needed.
        area.getActionForKeyStroke(KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_DOWN_MASK))
                .actionPerformed(new ActionEvent(area, 0, ""));
    }

    @Test
    public void ctrlZUndoesAndCtrlYRedoesTheEdits()
    {
        AbstractTextEditorPanel panel = new AbstractTextEditorPanel();
        JTextArea area = panel.getTextComponent();
        area.setText("alpha");
        area.append(" beta");
        // The first undo removes only the appended " beta".
        key(area, KeyEvent.VK_Z);
        assertEquals("alpha", area.getText());
        key(area, KeyEvent.VK_Z);
        key(area, KeyEvent.VK_Z);
        // After the further undos nothing is left of the text.
        assertEquals("", area.getText());
        key(area, KeyEvent.VK_Y);
        assertEquals("alpha", area.getText());
        area.append(" gamma");
        // The new append drops the redo history, so this redo changes nothing and " beta" does not
        // come back.
        key(area, KeyEvent.VK_Y);
        assertEquals("alpha gamma", area.getText());
        key(area, KeyEvent.VK_Z);
        // Undoing and then redoing the append restores "alpha gamma".
        key(area, KeyEvent.VK_Y);
        assertEquals("alpha gamma", area.getText());
    }

    @Test(timeout = 30000)
    public void printsTheLinesPageByPageToAPostScriptFile() throws Exception
    {
        AbstractTextEditorPanel panel = new AbstractTextEditorPanel();
        List<String> lines = new ArrayList<String>();
        for (int i = 1; i <= 100; i++)
            lines.add("line " + i);
        panel.getTextComponent().setText(String.join("\n", lines));

        File file = folder.newFile("text.ps");
        try (OutputStream out = new FileOutputStream(file))
        {
            PrinterJob job = PrinterJob.getPrinterJob();
            // Index 0 assumes at least one stream factory exists for printable output as
            // PostScript.
            job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                    DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
            panel.print(job);
        }

        // each page's strings, in the order drawn (PostScript hex strings)
        String ps = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        // Each page starts with a "%%Page: " comment, so piece 0 is the prolog and is skipped.
        String[] pages = ps.split("%%Page: ");
        List<String> printed = new ArrayList<String>();
        for (int p = 1; p < pages.length; p++)
        {
            Matcher m = Pattern.compile("<([0-9a-f]+)>").matcher(pages[p]);
            while (m.find())
                printed.add(new String(new BigInteger(m.group(1), 16).toByteArray(), StandardCharsets.ISO_8859_1));
        }
        // More than two pieces means the 100 lines took at least two pages.
        assertTrue(pages.length > 2);
        // Every line is drawn exactly once and in order, so no line is lost or repeated at a page
        // break.
        assertEquals(lines, printed);
    }
}
