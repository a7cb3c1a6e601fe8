/*
 * Tests RmaJDateField and related fields. It covers stepping a date with + and -, which typed
 * characters are kept, what the verifier accepts, and the date chooser, reached from a field's ...
 * button or opened directly. Typing goes through replaceSelection on the event thread, and key
 * presses go straight to the field's key listeners. Chooser tests register a handler for a dialog
 * with an empty title before opening it. The handler picks a day and a time, or cancels, and the
 * test then reads the field or the dialog.
 */
package rma.swing;

import static org.junit.Assert.*;
import static rma.swing.ComponentFinder.first;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import hec.heclib.util.HecTime;

public class RmaJDateFieldTest
{
    /** Types the keys one by one at the end of the field, on the event thread. */
    private static String type(final RmaJDateField field, String keys) throws Exception
    {
        for (final char c : keys.toCharArray())
        {
            SwingUtilities.invokeAndWait(() ->
            {
                // Each character is inserted at the end on its own, so the field judges it against
                // the text typed so far.
                field.setCaretPosition(field.getDocument().getLength());
                field.replaceSelection(String.valueOf(c));
            });
        }
        // Waiting on an empty task lets any events queued by the insertions run before the text is
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        return field.getText();
    }

    /** Presses a key as the keyboard does, for the field's key listeners. */
    private static String press(RmaJDateField field, char key)
    {
        // Only the key character is set. The listeners are called directly rather than through the
        // event queue, so the text has already changed when press returns.
        KeyEvent e = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_UNDEFINED, key);
        for (KeyListener l : field.getKeyListeners())
            l.keyPressed(e);
        return field.getText();
    }

    @Test
    public void plusAndMinusStepEachFormat()
    {
        // Each row holds a format, a start text and the text after +, and - then steps back to the
        // start. For example, 31Dec2010 plus one gives 01Jan2011 across the year end, and 28Feb
        // plus one gives 29Feb in a format without a year.
        String[][] steps = {
            { RmaJDateField.DDMMMYYYY, "31Dec2010", "01Jan2011" },
            { RmaJDateField.DDMMM, "28Feb", "29Feb" },
            { RmaJDateField.MMM, "Dec", "Jan" },
            { RmaJDateField.YYYY, "2010", "2011" },
            { RmaJDateField.MMMYYYY, "Dec2010", "Jan2011" } };
        for (String[] step : steps)
        {
            RmaJDateField field = new RmaJDateField(step[0], step[1]);
            assertEquals(step[1], field.getText());
            assertNotNull(step[0], field.getDate());
            assertEquals(step[2], press(field, '+'));
            assertEquals(step[1], press(field, '-'));
        }
        // 20Dec is incomplete for DDMMMYYYY, so + leaves it unchanged. Once a date is set, 29 Feb
        // 2012 steps to 01Mar2012.
        RmaJDateField field = new RmaJDateField(RmaJDateField.DDMMMYYYY, "20Dec");
        assertEquals("20Dec", press(field, '+'));
        field.setDate(new GregorianCalendar(2012, Calendar.FEBRUARY, 29).getTime());
        assertEquals("01Mar2012", press(field, '+'));
    }

    @Test(timeout = 20000)
    public void typingTakesWhatFitsTheFormatAndPadsTheDay() throws Exception
    {
        // Both x characters and the 3 are refused, and the day 5 is padded to 05.
        assertEquals("05dec2010", type(new RmaJDateField(), "x5dex3c2010"));
        // 42 is not a day, so the 2 is refused and the day 4 is padded to 04. Likewise 35 keeps
        // only the 3.
        assertEquals("04jul1776", type(new RmaJDateField(), "42jul1776"));
        assertEquals("3", type(new RmaJDateField(), "35"));
        // The b is refused because February has no 30th.
        assertEquals("30fe", type(new RmaJDateField(), "30feb"));
        // 2011 is not a leap year, so its final 1 is refused for 29 February, while 2012 is
        // accepted in full.
        assertEquals("29feb201", type(new RmaJDateField(), "29feb2011"));
        assertEquals("29feb2012", type(new RmaJDateField(), "29feb2012"));
        // In MMMYYYY the e of june is refused, leaving jun2011.
        assertEquals("jun2011", type(new RmaJDateField(RmaJDateField.MMMYYYY, ""), "june2011"));
        // In the date-time field the 6 after hour 14 is refused, so 1465 keeps only 145.
        assertEquals("09jan2011 145", type(new RmaJDateTimeField(), "9jan2011 1465"));
    }

    @Test
    public void badDatesAreRefusedByTheVerifier()
    {
        RmaJDateField field = new RmaJDateField(RmaJDateField.DDMMMYYYY, "02Feb2010");
        assertTrue(field.isValid(false));
        // Replacing only the day lets 31Feb2010 through as typed, and only the verifier refuses
        // it.
        field.select(0, 2);
        field.replaceSelection("31");
        assertEquals("31Feb2010", field.getText());
        assertFalse(field.isValid(false));
        // A date without its year is invalid in this format. Empty text is valid until empty is
        // disallowed.
        field.setText("02Feb");
        assertFalse(field.isValid(false));
        field.setText("");
        assertTrue(field.isValid(false));
        field.setEmptyOk(false);
        assertFalse(field.isValid(false));

        // A three-digit time of 418 is shown padded to 0418.
        RmaJDateTimeField dateTime = new RmaJDateTimeField("02Dec2010", "418");
        assertTrue(dateTime.isValid(false));
        assertEquals("02Dec2010 0418", dateTime.getText());
    }

    @Test(timeout = 30000)
    public void dateTimeButtonOpensTheChooserAndTakesItsDateAndTime() throws Exception
    {
        final RmaJDateTimeField field = new RmaJDateTimeField("02Dec2010", "1418");
        JFrame frame = new JFrame();
        frame.getContentPane().add(field);
        frame.pack();
        final JButton ellipses = first(field, JButton.class, null);
        assertEquals("...", ellipses.getText());
        final StringBuilder seen = new StringBuilder();

        // The chooser's title is empty. The handler records the time shown, picks day 20 and
        // cancels, which must leave the field unchanged and unmodified.
        DialogCloser.whenShown("", d ->
        {
            seen.append(first(d.getContentPane(), RmaJ24HourTimeField.class, null).getText());
            first(d.getContentPane(), AbstractButton.class, "20").doClick();
            ((RmaJDialog)d).cancel();
        });
        SwingUtilities.invokeAndWait(() -> ellipses.doClick());
        assertEquals("1418", seen.toString());
        assertEquals("02Dec2010 1418", field.getText());
        assertFalse(field.isModified());

        // This time day 15 and time 0930 are chosen and confirmed, which replaces both parts and
        // marks the field modified.
        DialogCloser.whenShown("", d ->
        {
            first(d.getContentPane(), AbstractButton.class, "15").doClick();
            first(d.getContentPane(), RmaJ24HourTimeField.class, null).setText("0930");
            ((RmaJDialog)d).ok();
        });
        SwingUtilities.invokeAndWait(() -> ellipses.doClick());
        assertEquals("15Dec2010 0930", field.getText());
        assertTrue(field.isModified());
        frame.dispose();
    }

    @Test(timeout = 30000)
    public void calendarFieldTakesTheDateChosenInAnotherMonth() throws Exception
    {
        final RmaJCalendarField field = new RmaJCalendarField();
        field.setText("31Dec2010");
        DialogCloser.whenShown("", d ->
        {
            // > moves from December 2010 to January 2011 before day 15 is picked.
            first(d.getContentPane(), AbstractButton.class, ">").doClick();
            first(d.getContentPane(), AbstractButton.class, "15").doClick();
            ((RmaJDialog)d).ok();
        });
        SwingUtilities.invokeAndWait(() -> field.displayChooserDialog());
        assertEquals("15Jan2011", field.getText());
    }

    @Test(timeout = 30000)
    public void chooserDialogGivesTheDateAndTimePicked()
    {
        // The date starts at 2 Dec 2010, 14:18. < goes back to November, and day 30 and time 0715
        // are chosen, giving 30 Nov 2010, 07:15.
        RmaJDateChooserDialog dialog = new RmaJDateChooserDialog((Frame)null, true,
            new GregorianCalendar(2010, Calendar.DECEMBER, 2, 14, 18));
        dialog.setTimeVisible(true);
        DialogCloser.whenShown("", d ->
        {
            first(d.getContentPane(), AbstractButton.class, "<").doClick();
            first(d.getContentPane(), AbstractButton.class, "30").doClick();
            first(d.getContentPane(), RmaJ24HourTimeField.class, null).setText("0715");
            ((RmaJDialog)d).ok();
        });
        dialog.setVisible(true);
        assertFalse(dialog.isCanceled());
        assertEquals(new GregorianCalendar(2010, Calendar.NOVEMBER, 30, 7, 15).getTime(),
            dialog.getSelectedDate().getTime());
        HecTime time = dialog.getSelectedHecTime();
        assertEquals("30Nov2010 0715", time.dateAndTime(4));
        // HecTime numbers months from 1, so November is 11, while Calendar.NOVEMBER counts from 0.
        assertEquals(11, time.month());

        // no calendar given: the time field starts empty
        dialog = new RmaJDateChooserDialog((Frame)null, false);
        dialog.setTimeVisible(true);
        assertEquals(0, dialog.getSelectedDate().get(Calendar.HOUR_OF_DAY));
        dialog.dispose();
    }
}
