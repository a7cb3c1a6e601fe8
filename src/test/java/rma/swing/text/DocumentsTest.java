/*
 * Checks that each text document filters typed characters as expected, and that the name verifier
 * refuses a name already in its list. The type helper feeds characters one at a time through a
 * JTextField bound to the document, so the document's insert rules see each key on its own. The
 * returned text shows which keys were kept. In the verifier test a DialogCloser callback is
 * registered before verify is called, so the dialog that verify shows is answered and its title
 * recorded.
 */
package rma.swing.text;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

import rma.swing.DialogCloser;

public class DocumentsTest
{
    /** Types the keys one by one into a text field holding the document. */
    private static String type(Document doc, String keys)
    {
        JTextField field = new JTextField();
        field.setDocument(doc);
        for (char c : keys.toCharArray())
        {
            // Moving the caret to the end before each key makes every insert an append, so later
            // keys land after the kept ones whatever was refused before.
            field.setCaretPosition(doc.getLength());
            // replaceSelection inserts through the document, as typed text does, so the document
            // can refuse the character.
            field.replaceSelection(String.valueOf(c));
        }
        return field.getText();
    }

    @Test
    public void keystrokeDocumentsAcceptAndRefuseInput()
    {
        RmaDocument upper = new RmaDocument(3);
        upper.setUppercase();
        // The length of 3 drops the fourth key, and setUppercase turns the kept ones into
        // capitals.
        assertEquals("ABC", type(upper, "abcd"));
        assertEquals("ab1", type(new AlphaNumericDocument(), "a-b 1"));
        assertEquals("ab_2c", type(new JythonNameDocument(), "1ab_2-c"));
        assertEquals("abc.txt", type(new FilenameDocument(), "a/b:c.txt"));
        assertEquals("C:/dx", type(new PathnameDocument(), "C:/d:$x"));
        PathnameDocument hash = new PathnameDocument();
        hash.addAllowableChar('#', -1);
        assertEquals("a#b", type(hash, "a#b"));
        PathnameDocument windows = new PathnameDocument();
        windows.addAllowableChar('\\', 0);
        windows.setAllowWindowsPath(true);
        // The leading backslash is kept, the dollar sign straight after it is dropped, and the one
        // after C is kept.
        assertEquals("\\C$", type(windows, "\\$C$"));
        assertEquals("A-B", type(new DssPathnamePartDocument(), "A/-\"B"));
        assertEquals("abc", type(new FixedLengthDocument(3), "abcd"));

        assertEquals("-123", type(new IntegerDocument(), "-12a-3"));
        IntegerDocument positive = new IntegerDocument();
        positive.setAllowsNegativeNumbers(false);
        positive.setMax(200);
        // With negatives off the minus is dropped; 25 stays within the maximum of 200, but 250
        // would not, so the final 0 is refused.
        assertEquals("25", type(positive, "-250"));
        assertEquals("9876543210", type(new LongDocument(), "9876543210x"));
        LongDocument shortLong = new LongDocument();
        shortLong.setLength(2);
        assertEquals("12", type(shortLong, "123"));

        assertEquals("-.5", type(new DecimalNumberDocument(), "-.5x"));
        DecimalNumberDocument upTo10 = new DecimalNumberDocument();
        upTo10.setMax(10);
        // Trace: 1 is kept, 12 exceeds 10 so the 2 is refused, 15 likewise refuses the 5, then 1.
        // and 1.5 are kept.
        assertEquals("1.5", type(upTo10, "125.5"));
        DecimalNumberDocument longMin = new DecimalNumberDocument();
        longMin.setMin(-1000.5);
        longMin.setMax(10);
        // 50 would exceed the maximum of 10, so only 5 stays even though the minimum is far below.
        assertEquals("5", type(longMin, "50"));

        // Trace: 2 is kept, 25 is no hour so 5 is refused, then 23 and 230.
        assertEquals("230", type(new MilitaryTimeDocument(), "2530"));
        // After 24 only zeros are kept: 241 is refused, 240 kept, 2 and 4 refused, 2400 kept, and
        // a fifth digit refused.
        assertEquals("2400", type(new MilitaryTimeDocument(), "24102400"));
        MilitaryTimeDocument hours = new MilitaryTimeDocument();
        hours.setAllowsHour2400(false);
        hours.setAllowsMinutes(false);
        // With 2400 and minutes both off, 24 is refused, 23 kept, 231 refused, and two zeros give
        // 2300.
        assertEquals("2300", type(hours, "243100"));
    }

    @Test(timeout = 20000)
    public void existingNameVerifierRefusesADuplicate()
    {
        JTextField field = new JTextField("Ohio");
        ExistingNameVerifier verifier = new ExistingNameVerifier(Arrays.asList("Ohio", "Miami"));
        field.setInputVerifier(verifier);
        final AtomicReference<String> title = new AtomicReference<String>();
        // The callback must be in place before verify, which shows the Duplicate Name dialog while
        // it runs.
        DialogCloser.whenShown("Duplicate Name", (JDialog d) -> title.set(d.getTitle()));
        assertFalse(verifier.verify(field));
        assertEquals("Duplicate Name", title.get());
        assertSame(verifier, field.getInputVerifier());

        // Once Ohio is the original name, keeping it unchanged is not a duplicate.
        verifier.setOriginalName("Ohio");
        assertTrue(verifier.verify(field));
        field.setText("Scioto");
        assertTrue(verifier.verify(field));
    }
}
