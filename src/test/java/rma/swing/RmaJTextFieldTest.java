/*
 * Tests RmaJTextField and RmaJIntegerField: the modified flag reaching an enclosing RmaJFrame,
 * length and case filters, the extended tooltip and tooltip window, error dialogs, status-line
 * text, and integer parsing, limits and unit conversion. Typing is simulated by select-all then
 * replaceSelection, so each change passes through the document as user input does.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import hec.data.Parameter;
import hec.data.ParameterValue;

public class RmaJTextFieldTest
{
    /** Replaces the text as typing over it does. */
    private static void type(RmaJTextField field, String text)
    {
        field.selectAll();
        field.replaceSelection(text);
    }

    @Test
    public void typingMarksModifiedAndForwardsToTheFrame()
    {
        RmaJFrame frame = new RmaJFrame();
        RmaJTextField field = new RmaJTextField();
        frame.getContentPane().add(field);
        type(field, "abc");
        assertTrue(field.isModified());
        assertTrue(frame.isModified());
        field.setModified(false);
        // Once modified events are ignored, later typing leaves the field's flag clear.
        field.setIgnoreModifiedEvents(true);
        type(field, "def");
        assertFalse(field.isModified());
        frame.dispose();
    }

    @Test
    public void maxLengthAndCase()
    {
        RmaJTextField field = new RmaJTextField();
        // The limit of 5 cuts abcdefg to its first five letters, and uppercase-only turns them
        // into ABCDE.
        field.setMaxLength(5);
        field.setUppercaseOnly(true);
        type(field, "ab");
        assertEquals(5, field.getMaxLength());
        type(field, "abcdefg");
        assertEquals("ABCDE", field.getText());
        // Lowercase-only replaces the uppercase setting, so XyZ becomes xyz.
        field.setLowercaseOnly(true);
        type(field, "XyZ");
        assertEquals("xyz", field.getText());
    }

    @Test
    public void additionalInfoTooltipKeepsItsHtmlWhole()
    {
        // Cleared in finally so later tests run without the property even if the assertion fails.
        System.setProperty("TextField.additionalInfo", "true");
        try
        {
            RmaJTextField field = new RmaJTextField();
            field.setToolTipText("<html><b>Name</b></html>");
            // The extra note goes inside the existing html element rather than after it, so the
            // tooltip stays a single HTML document.
            assertEquals("<html><b>Name</b><br><br><hr><br><center>Press F2 for more info</center></html>",
                    field.getToolTipText());
        }
        finally
        {
            System.clearProperty("TextField.additionalInfo");
        }
    }

    @Test(timeout = 20000)
    public void toolTipWindowShowsItself() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                JFrame frame = new JFrame();
                RmaJTextField field = new RmaJTextField("text");
                frame.getContentPane().add(field);
                frame.pack();
                frame.setVisible(true);
                field.setToolTipText("a long tip");
                field.showToolTipWindow();
                Window tip = RmaJTextField.getTooltipWindow(field);
                assertTrue(tip.isShowing());
                tip.setVisible(false);
                // Once the window is hidden, getTooltipWindow returns null.
                assertNull(RmaJTextField.getTooltipWindow(field));
                frame.dispose();
            }
        });
    }

    @Test(timeout = 20000)
    public void errorShowsAfterOneAskedForWhileHidden() throws Exception
    {
        RmaJTextField field = new RmaJTextField("text");
        field.errorMsg("not shown: the field is not showing");
        // The first error is asked for while the field is not showing; the empty invokeAndWait
        // lets queued event-thread work run before the field is shown.
        SwingUtilities.invokeAndWait(() -> { });
        JFrame frame = new JFrame();
        frame.getContentPane().add(field);
        frame.pack();
        frame.setVisible(true);
        final String[] shown = new String[1];
        // Catches the next dialog with an empty title; the loop below polls up to 60 times at 50
        // ms, about three seconds, for it.
        DialogCloser.whenShown("", d -> shown[0] = "shown");
        field.errorMsg("Value must be at least 0");
        for (int i = 0; i < 60 && shown[0] == null; i++)
            Thread.sleep(50);
        frame.dispose();
        assertNotNull(shown[0]);
    }

    @Test
    public void statusLineShowsTheTextWhileTheMouseIsOverTheField()
    {
        RmaJTextField field = new RmaJTextField(), status = new RmaJTextField();
        field.setStatusLineField(status, "Gage name");
        // Entering puts the given text in the status field; exiting empties it.
        field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_ENTERED, 0L, 0, 5, 5, 0, false));
        assertEquals("Gage name", status.getText());
        field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_EXITED, 0L, 0, 50, 5, 0, false));
        assertEquals("", status.getText());
    }

    @Test
    public void integerFieldValueUndefinedAndLimits()
    {
        RmaJIntegerField field = new RmaJIntegerField(12, 5);
        assertEquals(12, field.getValue());
        // Text that is not a whole number is refused, leaving the field empty.
        type(field, "1x");
        assertEquals("", field.getText());
        // Integer.MIN_VALUE is the undefined value: it shows as empty text, and getValueUndefined
        // returns the given default, -1.
        field.setValue(Integer.MIN_VALUE);
        assertEquals("", field.getText());
        assertEquals(-1, field.getValueUndefined(-1));
        assertTrue(field.isValid(false));
        // An empty field is valid only while empty input is allowed.
        field.setEmptyOk(false);
        assertFalse(field.isValid(false));
        // With limits 0 to 10, 7 passes while 11 and -1 fail.
        field.setMinValue(0);
        field.setMaxValue(10);
        type(field, "7");
        assertTrue(field.isValid(false));
        type(field, "11");
        assertFalse(field.isValid(false));
        type(field, "-1");
        assertFalse(field.isValid(false));
    }

    @Test
    public void integerFieldConvertsUnits()
    {
        RmaJIntegerField field = new RmaJIntegerField();
        field.setValue(new ParameterValue(100, Parameter.PARAMID_ELEV, Parameter.ENGLISH_ID));
        assertEquals("ft", field.getDisplayUnitsString(Parameter.ENGLISH_ID));
        // the data are kept in SI: 100 ft is 30.48 m
        assertEquals(30, field.getValue());
        field.setDisplayUnitsSystem(Parameter.SI_ID);
        // The SI display shows the stored 30 as it is.
        assertEquals("30", field.getText());
        field.setValue(new ParameterValue(50, Parameter.PARAMID_TEMP, Parameter.SI_ID));
        field.setDisplayUnitsSystem(Parameter.ENGLISH_ID);
        // 50 degrees Celsius shown in English units is 50 * 9 / 5 + 32 = 122.
        assertEquals("122", field.getText());
        // emptied: undefined, and it stays empty in other units
        type(field, "");
        // An emptied field holds Integer.MIN_VALUE, and switching units keeps it empty instead of
        // converting that value.
        assertEquals(Integer.MIN_VALUE, field.getValue());
        field.setDisplayUnitsSystem(Parameter.SI_ID);
        assertEquals("", field.getText());
    }
}
