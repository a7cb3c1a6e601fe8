/*
 * Drives the wheel settings dialog through its own controls and checks that OK both updates the
 * Config it was given and saves it, by reading a fresh Config back. user.home points at a
 * temporary folder during the test, so the saved settings are written there. The finally block
 * restores user.home and disposes the owner frame even when an assert fails.
 */
package rma.swing.wheel;

import static org.junit.Assert.*;
import static rma.swing.ComponentFinder.first;

import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WheelToolDialogTest
{
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @Test(timeout = 20000)
    public void okWritesTheChoicesIntoConfigAndSavesThem()
    {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getRoot().getPath());
        Frame owner = new Frame();
        try
        {
            Config conf = new Config();
            WheelToolDialog dialog = new WheelToolDialog(owner, conf);
            first(dialog, JSlider.class, null).setValue(80);
            first(dialog, AbstractButton.class, "Reverse scrolling direction").doClick();
            first(dialog, AbstractButton.class, "Editor").doClick();
            first(dialog, AbstractButton.class, "Add").doClick();
            JTable table = first(dialog, JTable.class, null);
            // Row 3 is filled only after the Add click, and four mappings are expected once OK
            // saves them.
            table.setValueAt(Boolean.TRUE, 3, 0);
            table.setValueAt(Boolean.TRUE, 3, 1);
            table.setValueAt(Config.Action.names[3], 3, 2);
            first(dialog, AbstractButton.class, "OK").doClick();

            assertFalse(dialog.isDisplayable());
            assertEquals(80, conf.sensitivity);
            // A new Config reads back what OK saved under the temporary user.home, so these
            // asserts check what was saved, not the object the dialog changed.
            Config saved = new Config();
            assertEquals(80, saved.sensitivity);
            assertTrue(saved.reverse);
            assertTrue(saved.followScrollbar);
            assertEquals(1, saved.scrollTarget);
            assertEquals(4, saved.mappings.size());
            assertEquals(3, saved.mappings.get(12));
            assertEquals(1, saved.mappings.get(4));
        }
        finally
        {
            owner.dispose();
            System.setProperty("user.home", userHome);
        }
    }
}
