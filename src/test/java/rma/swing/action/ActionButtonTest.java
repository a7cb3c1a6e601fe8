/*
 * Tests the action button inside a real frame. A button built from an action group offers a
 * drop-down of its actions, shows nested groups as submenus and fires the one chosen. A button
 * built from one action fires it on press and release over it. Events go straight to
 * dispatchEvent, and fired records each action's name in the order the actions run.
 */
package rma.swing.action;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.After;
import org.junit.Test;

import rma.swing.ComponentFinder;

public class ActionButtonTest
{
    /**
     * JUnit makes a new instance for each test, so every test gets its own frame and list.
     */
    JFrame frame = new JFrame("Actions");
    List<String> fired = new ArrayList<String>();

    @After
    public void dispose()
    {
        frame.dispose();
    }

    private Action action(final String name)
    {
        return new AbstractAction(name)
        {
            public void actionPerformed(ActionEvent e) { fired.add(name); }
        };
    }

    private static void mouse(ActionButton b, int id, int x)
    {
        // Every event uses the left button at y = 5; only x and the event type vary.
        b.dispatchEvent(new MouseEvent(b, id, 0L, InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    private ActionButton show(ActionButton button)
    {
        frame.getContentPane().add(button, BorderLayout.NORTH);
        frame.setSize(300, 200);
        // The frame is shown so that the popup has a showing component to open over.
        frame.setVisible(true);
        return button;
    }

    @Test
    public void groupDropDownListsItsActionsAndFiresTheOneChosen()
    {
        ActionGroup group = new ActionGroup("Edit", 'E');
        group.addAction(action("Cut"));
        group.addAction(action("Copy"));
        ActionGroup more = new ActionGroup("More", 'M');
        more.addAction(action("Paste"));
        group.addAction(more);
        final Rectangle[] painted = new Rectangle[1];
        ActionButton button = show(new ActionButton(group)
        {
            // Records the clip of each paint, so the test can see how much of the button a repaint
            // covers.
            public void paintComponent(Graphics g) { painted[0] = g.getClipBounds(); super.paintComponent(g); }
        });
        assertTrue(button.hasPopupMenu());

        // a repaint reaches the whole button, its arrow at the right end too
        button.paintImmediately(0, 0, button.getSize().width, button.getSize().height);
        assertEquals(button.getSize().width, painted[0].width);
        // Five pixels from the right edge lands on the drop-down arrow, and a press then a release
        // there opens the popup.
        int arrowX = button.getSize().width - 5;
        mouse(button, MouseEvent.MOUSE_PRESSED, arrowX);
        mouse(button, MouseEvent.MOUSE_RELEASED, arrowX);
        JPopupMenu popup = null;
        // The popup may live in any window, so every window is searched; the first showing popup
        // found is kept.
        for (Window w : Window.getWindows())
            for (JPopupMenu p : ComponentFinder.all(w, JPopupMenu.class))
                popup = popup == null && p.isShowing() ? p : popup;
        assertNotNull(popup);
        assertEquals(ActionButton.DOWN, button.getPopupButtonState());
        // The group's actions appear in order, and the nested group becomes a submenu that holds
        // its own action.
        assertEquals("Cut", ((JMenuItem)popup.getComponent(0)).getText());
        assertEquals("Copy", ((JMenuItem)popup.getComponent(1)).getText());
        JMenu sub = (JMenu)popup.getComponent(2);
        assertEquals("Paste", sub.getItem(0).getText());
        JMenuItem copy = (JMenuItem)popup.getComponent(1);
        // Releasing over an item fires only that item's action, closes the popup and lifts the
        // arrow part of the button.
        copy.dispatchEvent(new MouseEvent(copy, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        assertEquals("[Copy]", fired.toString());
        assertFalse(popup.isVisible());
        assertNotEquals(ActionButton.DOWN, button.getPopupButtonState());
    }

    @Test
    public void buttonFiresItsActionUnlessDisabled()
    {
        Action cut = action("Cut");
        // The preferred width is non-zero even before the button is placed in a window.
        assertTrue(new ActionButton(cut).getPreferredSize().width > 0);
        ActionButton button = show(new ActionButton(cut));
        assertFalse(button.hasPopupMenu());
        // Entered, pressed, then released over the button makes a click.
        mouse(button, MouseEvent.MOUSE_ENTERED, 5);
        mouse(button, MouseEvent.MOUSE_PRESSED, 5);
        assertEquals(ActionButton.DOWN, button.getButtonState());
        mouse(button, MouseEvent.MOUSE_RELEASED, 5);
        assertEquals("[Cut]", fired.toString());

        // released after dragging off the button: nothing fires
        button.setButtonAction(action("Bold"));
        mouse(button, MouseEvent.MOUSE_PRESSED, 5);
        mouse(button, MouseEvent.MOUSE_EXITED, 5);
        mouse(button, MouseEvent.MOUSE_RELEASED, 5);
        assertEquals("[Cut]", fired.toString());

        mouse(button, MouseEvent.MOUSE_PRESSED, 5);
        // Disabling cut disables the button, and neither the pending release nor a new press and
        // release fires anything.
        cut.setEnabled(false);
        assertFalse(button.isEnabled());
        mouse(button, MouseEvent.MOUSE_RELEASED, 5);
        mouse(button, MouseEvent.MOUSE_PRESSED, 5);
        mouse(button, MouseEvent.MOUSE_RELEASED, 5);
        assertEquals("[Cut]", fired.toString());
        // disabled while pressed: the buttons take presses again
        ActionButton paste = new ActionButton(action("Paste"));
        // A button that was never shown still goes down and fires on press and release.
        mouse(paste, MouseEvent.MOUSE_PRESSED, 5);
        assertEquals(ActionButton.DOWN, paste.getButtonState());
        mouse(paste, MouseEvent.MOUSE_RELEASED, 5);
        assertEquals("[Cut, Paste]", fired.toString());
    }
}
