/*
 * Checks how one list cell renderer draws strings, icons, null and whole components, taking its
 * colours, border and enabled state from the list.
 */
package rma.swing.list;

import static org.junit.Assert.*;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.UIManager;

import org.junit.Test;


public class RmaListCellRendererTest
{
    @Test
    public void rendersTextIconsAndComponentsInTheListColours()
    {
        JList list = new JList();
        list.setSelectionBackground(Color.blue);
        list.setBackground(Color.white);
        RmaListCellRenderer renderer = new RmaListCellRenderer();
        Icon icon = UIManager.getIcon("OptionPane.informationIcon");

        // one renderer draws every cell: nothing of a cell is left for the next
        assertSame(renderer, renderer.getListCellRendererComponent(list, "Miami", 0, false, false));
        // An icon value is drawn as that icon with empty text, on the selection background because
        // the cell is selected.
        assertSame(renderer, renderer.getListCellRendererComponent(list, icon, 1, true, false));
        assertSame(icon, renderer.getIcon());
        assertEquals("", renderer.getText());
        assertEquals(Color.blue, renderer.getBackground());

        // A string cell clears the previous icon; unselected but with focus, it takes the list
        // background and the look and feel's focus border.
        renderer.getListCellRendererComponent(list, "Ohio", 2, false, true);
        assertEquals("Ohio", renderer.getText());
        assertNull(renderer.getIcon());
        assertEquals(Color.white, renderer.getBackground());
        assertSame(UIManager.getBorder("List.focusCellHighlightBorder"), renderer.getBorder());

        // A null value shows as empty text.
        renderer.getListCellRendererComponent(list, null, 2, false, false);
        assertEquals("", renderer.getText());

        JCheckBox box = new JCheckBox("Gage");
        list.setEnabled(false);
        // A component value is returned itself rather than the renderer, coloured as selected and
        // disabled along with the list.
        assertSame(box, renderer.getListCellRendererComponent(list, box, 3, true, false));
        assertEquals(Color.blue, box.getBackground());
        assertFalse(box.isEnabled());
    }
}
