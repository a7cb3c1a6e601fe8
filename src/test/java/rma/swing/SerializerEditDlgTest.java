/*
 * Tests the serializer edit dialog without showing it. Tooltips over words come from the static
 * tooltip map, and Match Brace moves the caret between a brace and its partner. The find controls
 * placed in the dialog search its text area. A second test shows the dialog and checks that
 * closing it disposes of it and drops it from the open windows.
 */
package rma.swing;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SerializerEditDlgTest
{
    /**
     * An outer block that holds a nested limits block, so each brace has a partner at a different
     * depth; the tests find their offsets in it with indexOf.
     */
    private static final String TEXT = "NormalDist {\n  mean = 100.0\n  limits {\n    max = 500.0\n  }\n}\n";

    private SerializerEditDlg dlg;
    private RmaJTextArea area;

    /** The dialog is laid out but not shown, so that no mouse crosses it. */
    @Before
    public void layOutDialog() throws Exception
    {
        // The entries go in before the dialog is built; 'stdDev' only comes into play after the
        // edit below puts that word under the mouse.
        SerializerEditDlg.getToolTipMap().put("mean", "The mean");
        SerializerEditDlg.getToolTipMap().put("stdDev", "The standard deviation");
        SerializerEditDlg.getToolTipMap().put("}", "End of a block");
        SwingUtilities.invokeAndWait(() -> {
            dlg = new SerializerEditDlg(null, "Edit Distribution", false);
            area = SerializerEditDlg.getTextArea(dlg);
            area.setText(TEXT);
            // addNotify gives the dialog its native resources without showing it, so validate can
            // lay it out and modelToView can find character positions.
            dlg.addNotify();
            dlg.validate();
        });
    }

    @After
    public void closeDialog() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            dlg.setVisible(false);
            dlg.dispose();
        });
    }

    /** The tooltip of the text area with the mouse on the character at the offset. */
    private String toolTipAt(int offset) throws Exception
    {
        String[] tip = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                Rectangle r = area.modelToView(offset);
                // The point is one pixel right of the character's left edge and halfway down its
                // line, so it lies on that character and not on the one before it.
                tip[0] = area.getToolTipText(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, r.x + 1, r.y + r.height / 2, 0, false));
            }
            catch (BadLocationException e)
            {
                throw new AssertionError(e);
            }
        });
        return tip[0];
    }

    private void click(String button) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> ComponentFinder.first(dlg.getContentPane(), AbstractButton.class, button).doClick());
    }

    @Test(timeout = 30000)
    public void editHoverMatchBraceAndFind() throws Exception
    {
        int mean = TEXT.indexOf("mean");
        assertEquals("The mean", toolTipAt(mean));
        // The offset of '  }' plus two is the inner closing brace, which has a tooltip of its own.
        assertEquals("End of a block", toolTipAt(TEXT.indexOf("  }") + 2));
        assertNull(toolTipAt(TEXT.indexOf("limits")));

        SwingUtilities.invokeAndWait(() -> {
            area.setCaretPosition(mean);
            // Inserting at the old offset of 'mean' puts 'stdDev' there, so the same offset now
            // shows the other tooltip.
            area.replaceSelection("stdDev = 15.0\n  ");
        });
        assertEquals("The standard deviation", toolTipAt(mean));

        String text = area.getText();
        // 'limits ' is seven characters long, so this is the offset of the nested opening brace.
        int limitsBrace = text.indexOf("limits {") + 7;
        SwingUtilities.invokeAndWait(() -> area.setCaretPosition(limitsBrace));
        AbstractButton brace = ComponentFinder.first(dlg.getContentPane(), AbstractButton.class, "Match Brace");
        // The button must lie wholly inside its parent, so the layout does not clip it.
        assertTrue(new Rectangle(brace.getParent().getSize()).contains(brace.getBounds()));
        click("Match Brace");
        assertEquals(text.indexOf("  }") + 2, area.getCaretPosition());
        click("Match Brace");
        assertEquals(limitsBrace, area.getCaretPosition());
        // The text ends with '}' and a newline, so length minus two is the outer closing brace,
        // whose partner is the first '{'.
        SwingUtilities.invokeAndWait(() -> area.setCaretPosition(text.length() - 2));
        click("Match Brace");
        assertEquals(text.indexOf('{'), area.getCaretPosition());

        SwingUtilities.invokeAndWait(() -> {
            ComponentFinder.first(dlg.getContentPane(), JTextField.class, null).setText("MAX");
            ComponentFinder.first(dlg.getContentPane(), AbstractButton.class, "Backward").setSelected(true);
        });
        // The caret sits at the first brace, before 'max', so the backward search can only reach
        // it by going on from the end; case is ignored, so 'MAX' matches.
        assertTrue(SearchableTextTest.run(() -> ComponentFinder.first(dlg.getContentPane(), AbstractButton.class, "Find").doClick()));
        assertEquals(text.indexOf("max"), area.getSelectionStart());
        assertEquals("max", area.getSelectedText());
        SwingUtilities.invokeAndWait(() -> ComponentFinder.first(dlg.getContentPane(), JCheckBox.class, "Match case").setSelected(true));
        // With match case on, 'MAX' no longer matches, so run reports not found.
        assertFalse(SearchableTextTest.run(() -> ComponentFinder.first(dlg.getContentPane(), AbstractButton.class, "Find").doClick()));
    }

    @Test(timeout = 30000)
    public void closingTheWindowDisposesOfTheDialog() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> dlg.setVisible(true));
        assertTrue(RmaJDialog.getOpenWindows().contains(dlg));
        SwingUtilities.invokeAndWait(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
        assertFalse(dlg.isDisplayable());
        assertFalse(RmaJDialog.getOpenWindows().contains(dlg));
    }
}
