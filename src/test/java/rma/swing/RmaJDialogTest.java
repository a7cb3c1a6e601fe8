/*
 * Builds one non-modal RmaJDialog per test, holding a form and a command panel with OK, Cancel and
 * Apply. It checks how the dialog works over its child components: modified flags and the Apply
 * button, the Enter and Escape keys, editability, validation, clearing and clicking buttons by
 * text. It also checks the static list of open dialogs and how unit-system updates reach them. The
 * list and a check box sit in a nested panel, so each check on them shows that the dialog reaches
 * into sub-panels. Every command-panel event is recorded in pressed by its ID.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rma.services.ServiceLookup;
import rma.services.units.UnitsComponent;
import rma.util.RMAUtil;

public class RmaJDialogTest
{
    /** A field that is valid when it is not empty. */
    static class NameField extends JTextField implements RmaValidComponent
    {
        /**
         * Invalid while empty, so validateComponents fails until a name is set.
         */
        public boolean isValid(boolean showErrors) { return getText().length() > 0; }
    }

    /** A label that keeps the unit system it was given. */
    static class UnitsLabel extends JLabel implements UnitsComponent
    {
        /**
         * The last unit system passed in, which the tests read to see which updates reached the
         * label.
         */
        int system;
        public String getDisplayUnitsString(int unitsSystem) { return ""; }
        public void setDisplayScaleFactor(int unitsSystem, double factor) { }
        public void setDisplayUnitsSystem(int unitsSystem) { system = unitsSystem; }
    }

    RmaJDialog dialog;
    RmaJList list;
    NameField name;
    JCheckBox lockBox;
    JToggleButton lockToggle;
    JRadioButton metric;
    UnitsLabel units;
    /**
     * IDs of command-panel events, in the order the panel sends them.
     */
    List<Integer> pressed = new ArrayList<Integer>();

    @Before
    public void createDialog()
    {
        dialog = new RmaJDialog((Frame)null, "Edit Gage", false);
        list = new RmaJList(new Object[] { "Ohio", "Miami" });
        name = new NameField();
        units = new UnitsLabel();
        lockToggle = new JToggleButton("Lock");
        lockBox = new JCheckBox("Lock");
        JRadioButton english = new JRadioButton("English", true);
        metric = new JRadioButton("Metric");
        ButtonGroup group = new ButtonGroup();
        group.add(english);
        group.add(metric);
        JPanel form = new JPanel();
        JPanel inner = new JPanel();
        // The toggle button Lock is added before the check box Lock in the inner panel, so the
        // check-box lookup has to pass over it.
        for (java.awt.Component c : Arrays.asList(name, units, lockToggle, english, metric))
            form.add(c);
        inner.add(list);
        inner.add(lockBox);
        form.add(inner);
        // Only OK, Cancel and Apply exist, so no Help button is found later.
        ButtonCmdPanel cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON + ButtonCmdPanel.CANCEL_BUTTON + ButtonCmdPanel.APPLY_BUTTON);
        cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener()
        {
            public void buttonCmdActionPerformed(ActionEvent evt) { pressed.add(evt.getID()); }
        });
        dialog.getContentPane().add(form, BorderLayout.CENTER);
        dialog.getContentPane().add(cmdPanel, BorderLayout.SOUTH);
        dialog.pack();
    }

    @After
    public void dispose()
    {
        // Hidden before disposal so tests that showed the dialog leave no visible window.
        dialog.setVisible(false);
        dialog.dispose();
    }

    private AbstractButton button(String text)
    {
        return RMAUtil.findButtonFromText(JButton.class, text, dialog.getContentPane());
    }

    @Test
    public void modifiedChildEnablesApplyAndKeysPressButtons()
    {
        // Apply is enabled only while a child is modified. The modified list makes the dialog
        // modified, and clearing the dialog's flag clears the list's flag too.
        assertFalse(button("Apply").isEnabled());
        list.setModified(true);
        assertTrue(dialog.isModified());
        assertTrue(button("Apply").isEnabled());
        assertTrue(dialog.apply());
        dialog.setModified(false);
        assertFalse(list.isModified());
        assertFalse(button("Apply").isEnabled());
        // With nothing modified, apply returns false and sends no event, so the three calls that
        // succeed add IDs 2, 8 and 4 in that order.
        assertFalse(dialog.apply());

        assertTrue(dialog.ok());
        assertTrue(dialog.cancel());
        assertEquals(Arrays.asList(2, 8, 4), pressed);

        pressed.clear();
        dialog.registerEscapeKey(true);
        dialog.registerEnterKey(true);
        // Escape from the name field and Enter on the root pane trigger the bindings registered
        // above. They send the same IDs as cancel and ok, 4 then 8.
        assertTrue(SwingUtilities.processKeyBindings(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertTrue(SwingUtilities.processKeyBindings(new KeyEvent(dialog.getRootPane(), KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED)));
        assertEquals(Arrays.asList(4, 8), pressed);
    }

    @Test
    public void formIsMadeReadOnlyValidatedClearedAndClickedByText()
    {
        // Making the dialog read-only disables the list inside the nested panel, and making it
        // editable again enables it.
        dialog.setEditable(false);
        assertFalse(list.isEnabled());
        dialog.setEditable(true);
        assertTrue(list.isEnabled());

        // Fails while the name field is empty.
        assertFalse(dialog.validateComponents());
        name.setText("Ohio River at Cincinnati");
        assertTrue(dialog.validateComponents());
        dialog.clearForm();
        assertEquals(0, list.getItemCount());

        assertTrue(dialog.clickButton("OK"));
        // There is no Help button, so only the OK click reached the panel, adding ID 8.
        assertFalse(dialog.clickButton("Help"));
        assertEquals(Arrays.asList(8), pressed);
        assertTrue(dialog.clickRadioButton("Metric", true));
        assertTrue(metric.isSelected());
        // the JToggleButton "Lock" comes first, but a JCheckBox is asked for
        assertTrue(dialog.clickCheckBox("Lock", true));
        assertTrue(lockBox.isSelected());
        assertFalse(lockToggle.isSelected());
        // Metric is a radio button, not a check box, so no check box with that text is found.
        assertFalse(dialog.clickCheckBox("Metric", true));
    }

    @Test
    public void openDialogsAreListedAndGetTheDisplayUnits()
    {
        // Unit system 2 is set on the display service before showing, and the service is reset to
        // 0 in the finally block.
        ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(2);
        try
        {
            dialog.setVisible(true);
            // Showing the dialog twice still lists it only once.
            dialog.setVisible(true);
            // The title lookup ignores case.
            assertSame(dialog, RmaJDialog.getWindow("edit gage"));
            assertTrue(RmaJDialog.getOpenWindows().contains(dialog));
            assertEquals(Arrays.asList(dialog), RmaJDialog.getOpenWindowsOfClass(RmaJDialog.class));
            // Showing the dialog passed the service's unit system 2 to the label, and
            // setUnitSystem then reaches the open dialog's label.
            assertEquals(2, units.system);
            RmaJDialog.setUnitSystem(1);
            assertEquals(1, units.system);

            // Hiding removes the dialog from the list. After it is shown again and then disposed
            // it is gone too, so the later setUnitSystem(2) leaves the label at 1.
            dialog.setVisible(false);
            assertNull(RmaJDialog.getWindow("Edit Gage"));
            assertTrue(RmaJDialog.getOpenWindowsOfClass(RmaJDialog.class).isEmpty());
            dialog.setVisible(true);
            dialog.dispose();
            assertNull(RmaJDialog.getWindow("Edit Gage"));
            RmaJDialog.setUnitSystem(2);
            assertEquals(1, units.system);
        }
        finally
        {
            ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(0);
        }
    }
}
