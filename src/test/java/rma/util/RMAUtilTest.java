/*
 * Tests the modified flag passing between an AbstractJPanel and the components inside it, a search
 * for buttons by class and text through nested containers, and the colour chooser dialog. Panel
 * gives the three panel methods empty bodies, as only the modified flag is under test here. The
 * colour tests answer the chooser dialog through DialogCloser callbacks registered before the call
 * that shows it.
 */
package rma.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.Test;

import rma.swing.AbstractJPanel;
import rma.swing.ComponentFinder;
import rma.swing.DialogCloser;
import rma.swing.RmaJList;
import rma.swing.colorchooser.DefaultHSBChooserPanel;
import rma.swing.colorchooser.DefaultRGBAChooserPanel;
import rma.swing.colorchooser.DefaultSwatchChooserPanel;

public class RMAUtilTest
{
    static class Panel extends AbstractJPanel
    {
        public void fillPanel() { }
        public boolean savePanel() { return true; }
        public void undoEdits() { }
    }

    @Test
    public void modifiedFlagsGoUpToTheParentAndAreClearedBelow()
    {
        Panel outer = new Panel();
        JPanel middle = new JPanel();
        RmaJList list = new RmaJList();
        outer.add(middle);
        middle.add(list);
        // The list sits two levels down, so the flag must pass through the plain JPanel between
        // them to mark the outer panel.
        list.setModified(true);
        assertTrue(outer.isModified());
        // setChildrenUnmodified clears the flag downward from the panel given.
        RMAUtil.setChildrenUnmodified(outer);
        assertFalse(list.isModified());
        list.setModified(true);
        // Clearing the outer panel's flag also clears the list below it.
        outer.setModified(false);
        assertFalse(list.isModified());
    }

    @Test
    public void buttonsAreFoundByClassAndText()
    {
        JPanel top = new JPanel(), nested = new JPanel();
        JToggleButton toggle = new JToggleButton("Lock");
        JCheckBox box = new JCheckBox("Lock");
        // The anonymous subclass makes go's class differ from JButton, so the search must accept
        // subclasses of the class asked for.
        JButton go = new JButton("Go") { };
        top.add(toggle);
        top.add(nested);
        nested.add(box);
        nested.add(go);
        // Toggle and box both read Lock; asking for JCheckBox skips the toggle, while
        // AbstractButton returns the toggle, which comes first in top.
        assertSame(box, RMAUtil.findButtonFromText(JCheckBox.class, "Lock", top));
        assertSame(toggle, RMAUtil.findButtonFromText(AbstractButton.class, "Lock", top));
        assertSame(go, RMAUtil.findButtonFromText(JButton.class, "Go", top));
        // No radio button exists, so the search gives null.
        assertNull(RMAUtil.findButtonFromText(JRadioButton.class, "Lock", top));
    }

    @Test(timeout = 20000)
    public void colorChooserReturnsTheColourPickedWithItsAlpha()
    {
        final List<Object> seen = new ArrayList<Object>();
        DialogCloser.whenShown("Line Color", (JDialog d) -> {
            JColorChooser cc = ComponentFinder.all(d.getContentPane(), JColorChooser.class).get(0);
            seen.add(cc.getColor());
            for (AbstractColorChooserPanel p : cc.getChooserPanels())
                seen.add(p.getClass());
            // Alpha 40 checks that the chosen colour keeps its transparency through OK.
            cc.setColor(new Color(10, 20, 30, 40));
            RMAUtil.findButtonFromText(JButton.class, "OK", d.getContentPane()).doClick();
        });
        Color picked = RMAUtil.colorChooser(null, new Color(1, 2, 3, 100), "Line Color");
        assertEquals(new Color(10, 20, 30, 40), picked);
        assertEquals(40, picked.getAlpha());
        // The chooser opens with the colour passed in, alpha included, and its panels are swatch,
        // HSB and RGBA in that order.
        assertEquals(new Color(1, 2, 3, 100), seen.get(0));
        assertEquals(100, ((Color)seen.get(0)).getAlpha());
        assertEquals(DefaultSwatchChooserPanel.class, seen.get(1));
        assertEquals(DefaultHSBChooserPanel.class, seen.get(2));
        assertEquals(DefaultRGBAChooserPanel.class, seen.get(3));

        // a colour changed and then cancelled is not taken
        DialogCloser.whenShown("Line Color", (JDialog d) -> {
            ComponentFinder.all(d.getContentPane(), JColorChooser.class).get(0).setColor(Color.green);
            RMAUtil.findButtonFromText(JButton.class, "Cancel", d.getContentPane()).doClick();
        });
        // Cancel returns the colour passed in, not the green set in the dialog.
        assertEquals(Color.red, RMAUtil.colorChooser(null, Color.red, "Line Color"));
    }
}
