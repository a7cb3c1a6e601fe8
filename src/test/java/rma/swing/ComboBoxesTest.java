/*
 * Exercises three combo boxes: an editable RmaJComboBox whose text field editor pushes its text
 * into the box on key release, JComboBoxEx's addItemExclusive, and a stepped combo box whose popup
 * can be wider than the box. The last test builds the example frame on the event thread, measures
 * the popups there, and disposes of the frame in a finally block so that a failed assertion still
 * closes it.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.Test;

import rma.examples.SteppedComboBoxExample;

public class ComboBoxesTest
{
    private static void release(Component c, int key)
    {
        // Calls the listeners directly instead of posting to the event queue, so the effect is
        // visible as soon as the call returns.
        for (KeyListener l : c.getKeyListeners())
            l.keyReleased(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0L, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void editorPushesTypedTextIntoTheComboBox()
    {
        RmaJComboBox combo = new RmaJComboBox();
        combo.addItem("one");
        combo.setEditable(true);
        final List<String> commands = new ArrayList<String>();
        combo.addActionListener(e -> commands.add(e.getActionCommand()));
        RmaJTextField editor = (RmaJTextField)combo.getEditor().getEditorComponent();
        editor.setText("two");
        // Releasing a typing key commits the editor text as the selection and fires a
        // "comboBoxEdited" action.
        release(editor, KeyEvent.VK_O);
        assertEquals("two", combo.getSelectedItem());
        assertTrue(commands.contains("comboBoxEdited"));
        commands.clear();
        editor.setText("three");
        // A navigation key release does not commit: no action fires and the selection stays "two".
        release(editor, KeyEvent.VK_LEFT);
        assertTrue(commands.isEmpty());
        assertEquals("two", combo.getSelectedItem());
    }

    @Test
    public void addItemExclusiveAddsAndSelectsOnlyNewItems()
    {
        JComboBoxEx combo = new JComboBoxEx();
        // Starts from an empty list whatever the constructor added.
        combo.removeAllItems();
        combo.addItemExclusive("a");
        combo.addItemExclusive("b");
        combo.setSelectedIndex(0);
        // A duplicate is neither added nor selected, so "a" stays selected.
        combo.addItemExclusive("b");
        assertEquals(2, combo.getItemCount());
        assertEquals("a", combo.getSelectedItem());
        combo.addItemExclusive("c");
        assertEquals("c", combo.getSelectedItem());
        combo.removeAllItems();
        assertEquals(0, combo.getItemCount());
    }

    private static ComboPopup popup(JComboBox<?> combo)
    {
        combo.setPopupVisible(true);
        // With the popup showing, the UI's first accessible child is the popup.
        return (ComboPopup)combo.getUI().getAccessibleChild(combo, 0);
    }

    @Test(timeout = 20000)
    public void steppedComboBoxPopupIsWiderThanTheBox() throws Exception
    {
        final SteppedComboBoxExample[] frame = new SteppedComboBoxExample[1];
        // Swing components are created and shown on the event thread; invokeAndWait blocks until
        // the frame is up.
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new SteppedComboBoxExample();
            frame[0].setSize(300, 100);
            frame[0].setVisible(true);
        });
        try
        {
            SwingUtilities.invokeAndWait(() -> {
                RmaSteppedComboBox stepped = ComponentFinder.all(frame[0], RmaSteppedComboBox.class).get(0);
                // The box itself stays 50 pixels wide, yet its popup must exceed 100 and fit the
                // list's preferred width.
                assertEquals(50, stepped.getWidth());
                ComboPopup popup = popup(stepped);
                assertTrue(((JComponent)popup).getWidth() > 100);
                assertTrue(((JComponent)popup).getWidth() >= popup.getList().getPreferredSize().width);
                // Content pane child 1 is a plain combo box, whose popup matches the box width, as
                // a contrast.
                JComboBox<?> plain = (JComboBox<?>)frame[0].getContentPane().getComponent(1);
                assertEquals(plain.getWidth(), ((JComponent)popup(plain)).getWidth());
            });
        }
        finally
        {
            // Dispose on the event thread even when an assertion has failed.
            SwingUtilities.invokeAndWait(() -> frame[0].dispose());
        }
    }
}
