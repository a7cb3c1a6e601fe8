package rma.swing;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.ComboPopup;

/**
 * A combo box whose drop-down list is as wide as its widest item, even when
 * the box itself is narrower.
 */
public class RmaSteppedComboBox extends RmaJComboBox
{
    private boolean _layingOut = false;

    public RmaSteppedComboBox(Object[] items)
    {
        super();
        setModel(new DefaultComboBoxModel<Object>(items));
    }

    public void doLayout()
    {
        // While laying out, getSize reports the real size, so the arrow and editor stay inside the
        // box.
        _layingOut = true;
        try
        {
            super.doLayout();
        }
        finally
        {
            _layingOut = false;
        }
    }

    /**
     * The drop-down list takes its width from this size: outside the layout
     * of the box it is at least as wide as the widest item.
     */
    public Dimension getSize()
    {
        Dimension size = super.getSize();
        // Other UIs may not give a ComboPopup as child 0; the instanceof check then leaves the
        // size as it is.
        Object popup = getUI() == null ? null : getUI().getAccessibleChild(this, 0);
        if (!_layingOut && popup instanceof ComboPopup)
        {
            Insets insets = ((JComponent)popup).getInsets();
            int width = ((ComboPopup)popup).getList().getPreferredSize().width + insets.left + insets.right;
            // With more items than visible rows the list scrolls, so room is added for the scroll
            // bar.
            if (getItemCount() > getMaximumRowCount())
                width += UIManager.getInt("ScrollBar.width");
            // The result is never narrower than the box itself.
            size.width = Math.max(size.width, width);
        }
        return size;
    }
}
