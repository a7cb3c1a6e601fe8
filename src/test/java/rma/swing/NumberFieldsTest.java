/*
 * Checks fields for decimals, latitudes, toggled letters and DSS pathname parts, plus integer and
 * double spin boxes, through their public calls. The tests cover what text each shows, what input
 * it refuses and when isValid(false) accepts its value. Error messages are switched off on the
 * fields that validate. The type helper feeds characters one at a time, so each field's filtering
 * applies per character as it would to keystrokes.
 */
package rma.swing;

import static org.junit.Assert.*;

import org.junit.Test;

import rma.swing.text.DssPathnamePartDocument;

public class NumberFieldsTest
{
    /** Replaces the text as typing over it, key by key, does. */
    private static void type(RmaJTextField field, String text)
    {
        // Clearing the whole text first means each call starts from an empty field.
        field.selectAll();
        field.replaceSelection("");
        for (char c : text.toCharArray())
        {
            // The caret moves to the end before each character, so characters append in order even
            // when a filter refused the one before.
            field.setCaretPosition(field.getDocument().getLength());
            field.replaceSelection(String.valueOf(c));
        }
    }

    @Test
    public void decimalFieldShowsPrecisionAndChecksLimits()
    {
        RmaJDecimalField field = new RmaJDecimalField(2.71828, 2);
        field.setShowErrorMsg(false);
        // Two digits of precision round 2.71828 to 2.72 for display, while getValue keeps the full
        // value.
        assertEquals("2.72", field.getText());
        assertEquals(2.71828, field.getValue(), 0);
        // The letter a is refused, leaving 12.5, which is above the maximum of 10 set next.
        type(field, "1a2.5");
        assertEquals(12.5, field.getValue(), 0);
        field.setMinValue(0);
        field.setMaxValue(10);
        assertFalse(field.isValid(false));
        type(field, "-1");
        assertFalse(field.isValid(false));
        type(field, "7.25");
        assertTrue(field.isValid(false));
        // -Float.MAX_VALUE shows as empty text, which passes only while an empty field is allowed.
        field.setValue(-Float.MAX_VALUE);
        assertEquals("", field.getText());
        assertTrue(field.isValid(false));
        field.setEmptyOk(false);
        assertFalse(field.isValid(false));
    }

    @Test
    public void decimalFieldLimitsFollowATableColumn()
    {
        RmaJTable table = new RmaJTable(null, new String[] {"A", "B"});
        table.setNumRows(3);
        for (int row = 0; row < 3; row++)
            table.setValueAt(new String[] {"2", "x", "9.5"}[row], row, 1);
        RmaJDecimalField field = new RmaJDecimalField(5, 1);
        field.setShowErrorMsg(false);
        field.setMinMaxTable(table, 1);
        assertTrue(field.isValid(false));
        field.setValue(9.6);
        assertFalse(field.isValid(false));
        field.setValue(1.9);
        assertFalse(field.isValid(false));
    }

    @Test
    public void integerSpinBoxStepsAndWraps()
    {
        RmaIntegerJSpinBox box = new RmaIntegerJSpinBox();
        assertTrue(box.isUndefined());
        box.spinDown();
        assertEquals(0, box.getValue());
        box.setIncrement(30);
        box.setMaximum(80);
        // With increment 30 and maximum 80 the value goes 0, 30, 60. The next step would give 90,
        // above 80, so it wraps to 0, and stepping down from 0 wraps to 80.
        box.spinUp();
        box.spinUp();
        assertEquals(60, box.getValue());
        // Spinning marks the inner value field as modified.
        assertTrue(box._valueField.isModified());
        box.spinUp();
        assertEquals(0, box.getValue());
        box.spinDown();
        assertEquals(80, box.getValue());
        box.setMinimum(-10);
        // From 20, one step of 30 lands exactly on the new minimum of -10, so no wrap happens.
        box.setValue(20);
        box.spinDown();
        assertEquals(-10, box.getValue());
    }

    @Test
    public void doubleSpinBoxStepsAndWraps()
    {
        RmaDoubleJSpinBox box = new RmaDoubleJSpinBox();
        assertTrue(box.isUndefined());
        box.spinUp();
        assertEquals(0, box.getValue(), 0);
        box.setIncrement(0.25);
        box.setMinimum(-1);
        box.setMaximum(1);
        box.spinDown();
        assertEquals(-0.25, box.getValue(), 0);
        // 0.874 is kept at two digits as 0.87. One step up gives 1.12, which is over 1, so it
        // wraps to -1, and a step down from -1 wraps to 1.
        box.setValue(0.874);
        assertEquals(0.87, box.getValue(), 0);
        box.spinUp();
        assertEquals(-1, box.getValue(), 0);
        box.spinDown();
        assertEquals(1, box.getValue(), 0);
        box.setPrecision(1);
        // Changing the precision reformats the shown value, so 1 becomes 1.0.
        assertEquals("1.0", box._valueField.getText());
    }

    @Test
    public void toggleFieldTakesItsTwoValuesAndTheToggleKey()
    {
        // Y and N are the two values and the space is the toggle key. The field starts at index 0.
        RmaJToggleField field = new RmaJToggleField('Y', 'N', ' ');
        assertEquals(0, field.getToggleKeyIndex());
        // Typing the toggle key switches to the other value, N, while other letters are refused.
        field.replaceSelection(" ");
        assertEquals("N", field.getText());
        field.replaceSelection("x");
        assertEquals("N", field.getText());
        // Lower-case y is refused until other case is allowed. After that it selects Y again, at
        // index 0.
        field.replaceSelection("y");
        assertEquals("N", field.getText());
        field.setAllowOtherCase(true);
        field.replaceSelection("y");
        assertEquals(0, field.getToggleKeyIndex());
        // Setting empty text falls back to the first value, Y.
        field.setText("");
        assertEquals("Y", field.getText());
        field.setToggleKeyIndex(1);
        assertEquals("N", field.getText());
        // Index 2 is past the two values and leaves the text as it was.
        field.setToggleKeyIndex(2);
        assertEquals("N", field.getText());
    }

    @Test
    public void latitudeFieldTakesDegreesFromMinus90To90()
    {
        RmaJLatitudeComponent field = new RmaJLatitudeComponent("45.5");
        field.setShowErrorMsg(false);
        assertEquals(45.5, field.getValue(), 0);
        assertEquals("LATITUDE", field.getName());
        assertTrue(field.isValid(false));
        // -90.5 lies below the range of -90 to 90 and is invalid. Text that is not a number is
        // dropped, giving an empty field.
        field.setRMAText("-90.5");
        assertFalse(field.isValid(false));
        field.setRMAText("north");
        assertEquals("", field.getText());
        field.setRMAText("90");
        assertTrue(field.isValid(false));
        field.setRMAText("undefined");
        assertEquals(-Float.MAX_VALUE, field.getValue(), 0);
        assertTrue(new RmaJLatitudeComponent().getText().isEmpty());
    }

    @Test
    public void dssPathPartFieldRefusesForbiddenCharacters()
    {
        RmaJDssPathPartField field = new RmaJDssPathPartField("", 10);
        field.setShowErrorMsg(false);
        // Slash, double quote, single quote, backslash and backtick are dropped as they are typed,
        // while the space is kept.
        type(field, "A/B\"C'D\\E`F G");
        assertEquals("ABCDEF G", field.getText());
        assertTrue(field.isValid(false));
        type(field, "");
        field.setEmptyOk(false);
        assertFalse(field.isValid(false));
        // Characters past DSS_PATHNAME_PART_LENGTH are refused, so the text stops at that length.
        type(field, "123456789012345678901234567890123456789012345678901234567890123456789");
        assertEquals(DssPathnamePartDocument.DSS_PATHNAME_PART_LENGTH, field.getText().length());
    }
}
