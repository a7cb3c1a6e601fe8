/*
 * Exercises RmaJFrame as the host of an RmaJTextArea and a ButtonCmdPanel with OK, Cancel and
 * Apply buttons. Edits in the text area flag the frame modified and enable Apply, and Enter and
 * Escape reach the panel through key bindings. Closing a modified frame asks a yes/no question,
 * and the root pane offers a modifier-key tooltip, a Frames popup and unit-system tracking. A
 * fresh frame is built before each test and disposed after it. Dialogs that would block are
 * answered ahead of time through DialogCloser.whenShown, which is registered before the action
 * that opens them.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rma.services.ServiceLookup;
import rma.util.RMAUtil;

public class RmaJFrameTest
{
    RmaJFrame frame;
    RmaJTextArea notes;
    ButtonCmdPanel cmdPanel;
    /**
     * Filled by the panel listener with each event ID in firing order; JUnit 4 makes a new test
     * instance per test method, so each test starts with an empty list.
     */
    List<Integer> pressed = new ArrayList<Integer>();

    /** @return the first component of the class inside the container, at any depth. */
    @Before
    public void createFrame()
    {
        frame = new RmaJFrame("Gage Editor");
        notes = new RmaJTextArea("notes", 3, 20);
        // The panel carries OK, Cancel and Apply; the test later finds Apply by its button text.
        cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON + ButtonCmdPanel.CANCEL_BUTTON + ButtonCmdPanel.APPLY_BUTTON);
        // Only the event ID is recorded, so the assertions compare the sequence of IDs, not the
        // event sources.
        cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
        {
            public void buttonCmdActionPerformed(ActionEvent evt) { pressed.add(evt.getID()); }
        });
        frame.getContentPane().add(new JScrollPane(notes), BorderLayout.CENTER);
        frame.getContentPane().add(cmdPanel, BorderLayout.SOUTH);
        // Packing lays the frame out without showing it; each test makes it visible only where it
        // needs a showing window.
        frame.pack();
    }

    @After
    public void dispose()
    {
        // Runs after every test, failed or not, so no frame from one test is left open during the
        // next.
        frame.setVisible(false);
        frame.dispose();
    }

    private static boolean press(JComponent source, int key)
    {
        // Sends a synthetic plain key press through the component's key bindings, as Swing does
        // for a real key; it returns true only when some bound action took the event.
        return SwingUtilities.processKeyBindings(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0L, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void editsMarkTheFrameModifiedAndKeysPressButtons() throws Exception
    {
        // on the event thread: the packed frame is laid out there while the text changes
        SwingUtilities.invokeAndWait(() -> {
            // Checked exceptions from the document edits cannot leave a Runnable, so they are
            // rethrown as AssertionError, which invokeAndWait passes back wrapped in an
            // InvocationTargetException and JUnit reports as a failure.
            try { editAndPressKeys(); }
            catch (Exception e) { throw new AssertionError(e); }
        });
    }

    private void editAndPressKeys() throws Exception
    {
        // Apply starts disabled on an unmodified frame and follows the modified flag throughout
        // this method.
        AbstractButton apply = RMAUtil.findButtonFromText(JButton.class, "Apply", cmdPanel);
        assertFalse(apply.isEnabled());
        // setText and append leave both flags clear, as the asserts below show.
        notes.setText("Ohio River");
        notes.append(" at Cincinnati");
        assertFalse(notes.isModified());
        assertFalse(frame.isModified());

        // With no selection, replaceSelection inserts at the caret; this is the first change that
        // marks the text area and frame modified and enables Apply.
        notes.replaceSelection(", stage");
        assertTrue(notes.isModified());
        assertTrue(frame.isModified());
        assertTrue(apply.isEnabled());
        // Clearing the frame's flag also clears the text area's flag and disables Apply.
        frame.setModified(false);
        assertFalse(notes.isModified());
        assertFalse(apply.isEnabled());
        // Removing the first five characters straight from the document also marks the frame,
        // without going through the text area's editing methods.
        notes.getDocument().remove(0, 5);
        assertTrue(frame.isModified());

        // Enter in the text area is a new line; elsewhere Enter is OK and Escape is Cancel
        frame.setVisible(true);
        // Enter in the text area is taken by its own newline binding, so it never reaches the
        // panel and adds nothing to pressed.
        assertTrue(press(notes, KeyEvent.VK_ENTER));
        assertTrue(notes.getText().contains("\n"));
        assertTrue(press(notes, KeyEvent.VK_ESCAPE));
        // Enter on the panel itself fires a button; the Escape press above and this one add the
        // only two IDs, 4 and then 8.
        assertTrue(press(cmdPanel, KeyEvent.VK_ENTER));
        assertEquals(Arrays.asList(4, 8), pressed);
    }

    private void answerCloseQuestion(final int answer)
    {
        // Arms a handler that sets the given option on the JOptionPane of a dialog titled Gage
        // Editor as soon as it appears; it must be called before close(), whose question would
        // otherwise block the event thread.
        DialogCloser.whenShown("Gage Editor", d -> ComponentFinder.first(d.getContentPane(), JOptionPane.class, null).setValue(answer));
    }

    private void close() throws Exception
    {
        // Dispatches the closing event on the event thread, as the window's close button would,
        // and waits until the frame's close handling, including any question, has finished.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    }

    @Test(timeout = 20000)
    public void closingAModifiedFrameAsksFirst() throws Exception
    {
        frame.setVisible(true);
        frame.setModified(true);
        // NO keeps the frame showing; the later YES lets it close.
        answerCloseQuestion(JOptionPane.NO_OPTION);
        close();
        assertTrue(frame.isVisible());
        answerCloseQuestion(JOptionPane.YES_OPTION);
        close();
        assertFalse(frame.isVisible());

        // an unmodified frame closes without a question (else this would block)
        frame.setModified(false);
        frame.setVisible(true);
        close();
        assertFalse(frame.isVisible());
    }

    @Test(timeout = 20000)
    public void rootPaneShowsTheFrameAndListsTheOpenFrames() throws Exception
    {
        // units.system is read back to see which unit system change reached the label.
        RmaJDialogTest.UnitsLabel units = new RmaJDialogTest.UnitsLabel();
        frame.getContentPane().add(units, BorderLayout.NORTH);
        // The system is set before the frame is shown, and the label must already report 2 once
        // the frame is visible.
        ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(2);
        try
        {
            frame.setVisible(true);
            assertEquals(2, units.system);
            assertEquals(2, RmaJFrame.getUnitSystem());

            final JRootPane root = frame.getRootPane();
            // Ctrl, Alt and Shift together make the root pane answer; with no modifiers it gives
            // no tooltip.
            final int keys = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK;
            assertNull(root.getToolTipText(new MouseEvent(root, MouseEvent.MOUSE_MOVED, 0L, 0, 5, 5, 0, false)));
            assertTrue(root.getToolTipText(new MouseEvent(root, MouseEvent.MOUSE_MOVED, 0L, keys, 5, 5, 0, false))
                .startsWith("<html>[rma.swing.RmaJFrame]<br>Size="));

            final List<String> listed = new ArrayList<String>();
            // Registered before the popup click so the Frames dialog is handled without blocking;
            // its items are copied as strings for the assertion after invokeAndWait returns.
            DialogCloser.whenShown("Frames", d ->
            {
                JList list = ComponentFinder.first(d.getContentPane(), JList.class, null);
                for (int i = 0; i < list.getModel().getSize(); i++)
                    listed.add(list.getModel().getElementAt(i).toString());
            });
            SwingUtilities.invokeAndWait(() ->
            {
                // A right-button release with the three modifiers opens the root pane's popup; the
                // selected path's first element is that popup, and its first item is Frames.
                root.dispatchEvent(new MouseEvent(root, MouseEvent.MOUSE_RELEASED, 0L, keys, 5, 5, 1, false, MouseEvent.BUTTON3));
                JPopupMenu menu = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
                JMenuItem item = (JMenuItem)menu.getComponent(0);
                assertEquals("Frames", item.getText());
                item.doClick();
            });
            assertTrue(listed.contains("Gage Editor"));

            // a hidden frame no longer follows the unit system
            frame.setVisible(false);
            // While the frame is hidden, the switch to system 1 is not passed on, so the label
            // keeps 2.
            ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(1);
            assertEquals(2, units.system);
            // Showing the frame again brings the label to 1; after dispose, the switch back to 2
            // no longer reaches it.
            frame.setVisible(true);
            frame.dispose();
            ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(2);
            assertEquals(1, units.system);
        }
        finally
        {
            // Restores system 0 even when an assertion fails, so later tests start from it.
            ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(0);
        }
    }
}
