/*
 * Exercises the find feature of the searchable text area and editor pane the way a user would:
 * answerFindDialog arranges the answer to the next find dialog, run opens the dialog or repeats a
 * search and reports whether a match was found, and assertSelection checks what ended up selected.
 */
package rma.swing;

import static org.junit.Assert.*;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class SearchableTextTest
{
    /**
     * Runs the search on the event thread; a "Search Failed" message is closed.
     * @return false if the search said "not found".
     */
    static boolean run(Runnable search) throws Exception
    {
        return DialogCloser.closeWhileRunning("Search Failed", search) == 0;
    }

    /** Fills the find dialog when it shows and presses Find. */
    private static void answerFindDialog(String text, boolean matchCase, boolean wrap, String direction)
    {
        // Registered before the test opens the dialog, so the handler is already waiting when the
        // window appears.
        DialogCloser.whenShown("Find", d -> {
            ComponentFinder.first(d.getContentPane(), JTextField.class, null).setText(text);
            ComponentFinder.first(d.getContentPane(), JCheckBox.class, "Match case").setSelected(matchCase);
            ComponentFinder.first(d.getContentPane(), JCheckBox.class, "Wrap around").setSelected(wrap);
            ComponentFinder.first(d.getContentPane(), AbstractButton.class, direction).setSelected(true);
            ComponentFinder.first(d.getContentPane(), AbstractButton.class, "Find").doClick();
        });
    }

    /**
     * Checks the start as well as the text, because the same word occurs at several offsets.
     */
    private static void assertSelection(JTextComponent text, int start, String selected)
    {
        assertEquals(start, text.getSelectionStart());
        assertEquals(selected, text.getSelectedText());
    }

    @Test(timeout = 30000)
    public void textAreaFindsForwardBackwardAndSaysWhenNotFound() throws Exception
    {
        // Offsets in this text: 'fred' at 4, 'Fred' at 13, 'fred' at 24, and the length is 28.
        final SearchableJTextArea area = new SearchableJTextArea("one fred two Fred three fred");
        area.setCaretPosition(0);
        answerFindDialog("fred", true, false, "Forward");
        assertTrue(run(area::displayFindDialog));
        assertSelection(area, 4, "fred");

        // Case matters here, so the next match skips 'Fred' at 13 and lands on 24.
        assertTrue(run(area::searchNext));
        assertSelection(area, 24, "fred");
        // Without wrap there is nothing after 24, so the search fails and leaves the selection
        // where it was.
        assertFalse(run(area::searchNext));
        assertSelection(area, 24, "fred");
        assertTrue(run(area::searchPrevious));
        assertSelection(area, 4, "fred");
        assertFalse(run(area::searchPrevious));
    }

    @Test(timeout = 30000)
    public void wrapAroundGoesOnFromTheOtherEndIgnoringCase() throws Exception
    {
        final SearchableJTextArea area = new SearchableJTextArea("one fred two Fred three fred");
        area.setCaretPosition(0);
        // Searching backward from offset 0 with wrap on goes on from the end, so the first hit is
        // the last 'fred' at 24.
        answerFindDialog("FRED", false, true, "Backward");
        assertTrue(run(area::displayFindDialog));
        assertSelection(area, 24, "fred");
        assertTrue(run(area::search));
        assertSelection(area, 13, "Fred");

        // searchNext goes forward even though the dialog chose Backward: from the end of this
        // selection at 28 it wraps round to the match at 4.
        area.select(24, 28);
        assertTrue(run(area::searchNext));
        assertSelection(area, 4, "fred");
    }

    @Test(timeout = 30000)
    public void editorPaneSelectsTheShownTextOfHtml() throws Exception
    {
        final SearchableJEditorPane pane = new SearchableJEditorPane("text/html",
                "<html><body><p>Gage <b>height</b> at the Height gage</p></body></html>");
        pane.setCaretPosition(0);
        answerFindDialog("Height", true, false, "Forward");
        assertTrue(run(pane::displayFindDialog));
        // Offsets are taken in the shown text, not the HTML source; because case is matched, the
        // bold lowercase 'height' is passed over for 'Height'.
        assertEquals("Height", pane.getSelectedText());
        assertFalse(run(pane::searchNext));

        // Going backward from 'Height' reaches the opening 'Gage'; the closing lowercase 'gage'
        // lies after the caret.
        answerFindDialog("GAGE", false, false, "Backward");
        assertTrue(run(pane::displayFindDialog));
        assertEquals("Gage", pane.getSelectedText());
    }
}
