/*
 * Exercises several form components inside a live RmaJFrame: a description field and a font button
 * edited through their dialogs, a check box panel that ignores the mouse, and a button whose text
 * is set from a worker thread. Each test gets a fresh frame whose content pane holds one panel,
 * and show adds the component under test to that panel and packs. As a result, modified flags can
 * be checked on both the component and the frame. Steps that open a dialog first register a
 * DialogCloser handler for the dialog's title, and that handler drives the dialog. What the
 * handler sees is stored in a list and asserted once the opening call returns.
 */
package rma.swing;

import static org.junit.Assert.*;
import static rma.swing.ComponentFinder.first;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rma.swing.plaf.basic.BasicUnselectableJCheckBoxUI;
import rma.util.RMAUtil;

public class FrameComponentsTest
{
    RmaJFrame frame;
    JPanel form;

    @Before
    public void createFrame()
    {
        frame = new RmaJFrame("Gage");
        form = new JPanel();
        frame.getContentPane().add(form);
    }

    @After
    public void dispose()
    {
        // Disposed after every test so no frame carries over into the next one.
        frame.dispose();
    }

    private void show(Component c)
    {
        // Packing lays the frame out, which gives the added component a size before mouse events
        // are dispatched at (5, 5) inside it.
        form.add(c);
        frame.pack();
    }

    private static void click(final Component c, final int count) throws Exception
    {
        // Runs on the event thread and waits for the dispatch to finish, so the asserts that
        // follow see its effects.
        SwingUtilities.invokeAndWait(() ->
        {
            // Press, release and click are sent in that order, as a real mouse sends them. Only
            // the press carries the button-1 down mask, and count is the click count, so a count
            // of 2 makes the click a double click.
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
                c.dispatchEvent(new MouseEvent(c, id, 0L, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                    5, 5, count, false, MouseEvent.BUTTON1));
        });
    }

    @Test(timeout = 30000)
    public void descriptionFieldIsEditedInItsDialog() throws Exception
    {
        final RmaJDescriptionField field = new RmaJDescriptionField("Ohio River", 20);
        show(field);
        final List<Object> seen = new ArrayList<Object>();
        // Registered before the double click that opens the dialog. The handler records the text
        // the dialog starts with, appends a second line and confirms.
        DialogCloser.whenShown("Enter Description", d ->
        {
            TextEditDlg dlg = (TextEditDlg)d;
            seen.add(dlg.getText());
            dlg.appendText("\nat Cincinnati");
            dlg.ok();
        });
        click(field, 2);
        assertEquals("Ohio River", seen.get(0));
        assertEquals("Ohio River\nat Cincinnati", field.getText());
        assertTrue(field.isModified());
        assertTrue(frame.isModified());
        // The newline in the text becomes a <br> inside an HTML tool tip.
        assertEquals("<html>Ohio River<br>at Cincinnati</html>", field.getToolTipText(null));

        // the "..." button opens it too; Cancel keeps the text
        final JButton ellipses = (JButton)RMAUtil.findButtonFromText(JButton.class, "...", field);
        DialogCloser.whenShown("Enter Description", d ->
        {
            ((TextEditDlg)d).setText("Miami River");
            ((TextEditDlg)d).cancel();
        });
        SwingUtilities.invokeAndWait(() -> ellipses.doClick());
        assertEquals("Ohio River\nat Cincinnati", field.getText());

        // a read-only field shows its text read-only, and OK changes nothing
        field.setModified(false);
        field.setEditable(false);
        // The handler stores whether the dialog's text area is editable as the second entry.
        // Because the modified flag was cleared just above, the last assert shows that OK on a
        // read-only field sets nothing.
        DialogCloser.whenShown("Enter Description", d ->
        {
            seen.add(first(d.getContentPane(), RmaJTextArea.class, null).isEditable());
            ((TextEditDlg)d).ok();
        });
        SwingUtilities.invokeAndWait(() -> ellipses.doClick());
        assertEquals(false, seen.get(1));
        assertFalse(field.isModified());
    }

    @Test(timeout = 30000)
    public void fontButtonTakesTheChosenFont() throws Exception
    {
        final RmaJFontButton button = new RmaJFontButton("Label font");
        show(button);
        DialogCloser.whenShown("Font Chooser", d ->
        {
            // The lists are taken in the order they are found: family, style and size, as the font
            // asserted below bears out.
            List<RmaJList> lists = ComponentFinder.all(d.getContentPane(), RmaJList.class);
            lists.get(0).setSelectedValue("Serif", false);
            // The style list is selected by index, with Font.BOLD (1) used as the index of the
            // bold entry.
            lists.get(1).setSelectedIndex(Font.BOLD);
            lists.get(2).setSelectedValue(18, false);
            ((RmaJDialog)d).ok();
        });
        SwingUtilities.invokeAndWait(() -> button.doClick());
        assertEquals(new Font("Serif", Font.BOLD, 18), button.getFont());
        assertTrue(button.isModified());
        assertTrue(frame.isModified());
        // The tool tip uses the same family-STYLE-size form that setFont(String) parses at the end
        // of this test.
        assertEquals("Serif-BOLD-18", button.getToolTipText(null));

        // Cleared first so the cancel step shows that cancelling leaves the flag unset as well as
        // the font unchanged.
        button.setModified(false);
        DialogCloser.whenShown("Font Chooser", d -> ((RmaJDialog)d).cancel());
        SwingUtilities.invokeAndWait(() -> button.doClick());
        assertEquals(new Font("Serif", Font.BOLD, 18), button.getFont());
        assertFalse(button.isModified());

        button.setFont("Monospaced-ITALIC-14");
        assertEquals(new Font("Monospaced", Font.ITALIC, 14), button.getFont());
    }

    @Test
    public void checkBoxEditPanelIgnoresTheMouseAndFiresEdit() throws Exception
    {
        JCheckBoxEditPanel panel = new JCheckBoxEditPanel("Use rating curve");
        show(panel);
        RmaJCheckBox checkBox = first(panel, RmaJCheckBox.class, null);
        // The unselectable UI is why the mouse click below leaves the panel unselected.
        assertTrue(checkBox.getUI() instanceof BasicUnselectableJCheckBoxUI);
        click(checkBox, 1);
        assertFalse(panel.isSelected());
        // Selecting through the panel still reaches the inner check box, unlike the mouse.
        panel.setSelected(true);
        assertTrue(checkBox.isSelected());

        final List<String> fired = new ArrayList<String>();
        panel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e) { fired.add(e.getActionCommand()); }
        });
        JButton edit = (JButton)RMAUtil.findButtonFromText(JButton.class, "Edit...", panel);
        // One Edit... click fires exactly one action event to the panel's listeners.
        edit.doClick();
        assertEquals(1, fired.size());

        // Disabling the panel disables both its check box and its Edit... button.
        panel.setEnabled(false);
        assertFalse(checkBox.isEnabled());
        assertFalse(edit.isEnabled());
    }

    @Test(timeout = 10000)
    public void lockableButtonTakesItsTextFromAnyThread() throws Exception
    {
        final RmaJLockableButton button = new RmaJLockableButton();
        // updateButton is called off the event thread, from a worker that is joined before
        // anything is checked.
        Thread worker = new Thread(() -> RmaJLockableButton.updateButton(button, 0, "Running", false));
        worker.start();
        worker.join();
        // Running an empty task on the event thread and waiting for it lets any update that
        // updateButton queued there finish before the text is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Running", button.getText());
        // Index 0 marks the first letter of the text. The -1 used below marks none.
        assertEquals(0, button.getDisplayedMnemonicIndex());

        SwingUtilities.invokeAndWait(() -> RmaJLockableButton.updateButton(button, -1, "Idle", false));
        assertEquals("Idle", button.getText());
        assertEquals(-1, button.getDisplayedMnemonicIndex());
    }
}
