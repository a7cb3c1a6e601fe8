package rma.swing;

import javax.swing.JComboBox;

/**
 * A combo box that edits, when made editable, in an RmaComboBoxEditor:
 * the text typed becomes the combo box's selected item.
 */
public class RmaJComboBox extends JComboBox<Object>
{
    public RmaJComboBox()
    {
        super();
        // The editor is used once the combo box is made editable.
        setEditor(new RmaComboBoxEditor(this));
    }
}
