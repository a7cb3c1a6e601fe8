package rma.swing.list;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * This class renders a cell in a list, using the list's colors for the
 *	selected and unselected state and a focus border when the cell has the focus.
 */
public class RmaListCellRenderer extends JLabel implements ListCellRenderer {

    /**
     * Looks at the instance of object on the list.
     *	It can be a JLabel, a JCheckBox, a JTextComponent, an Icon or other object.
     *@param list - this is used to control the colors based on if the item is
     *		selected and the color the list has set as "enabled" and "disabled".
     *		The focus border is taken from the UIManager.
     *@param value - the instance of the object to use in the render.  This can
     *		be a JLabel, JCheckBox, JTextComponent, Icon or have a toString()
     *		called to create a label on the fly.
     *@param isSelected - true if this is selected in the list.
     *@param cellHasFocus - true if the cell currently has the focus.
     *@return - Component to draw.  This is the value itself if it is a
     *		JLabel, JCheckBox or JTextComponent, otherwise this renderer.
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
      // When the value is itself a JLabel, JCheckBox or JTextComponent, that component is styled
      // and returned in place of this renderer, so the list paints the caller's own object.
      if (value instanceof JLabel) {
      	JLabel l = (JLabel)value;
      	styleComponent(list, l, cellHasFocus, isSelected);
      	return l;
      } 
      if (value instanceof JCheckBox) {
      	JCheckBox cb = (JCheckBox)value;
      	styleComponent(list, cb, cellHasFocus, isSelected);
      	return cb;
      }
      // An Icon value shows only the icon. The text is cleared because this single label is reused
      // for every cell and would otherwise keep the text of an earlier cell.
      if (value instanceof Icon ) {
      	setIcon( (Icon)value );
      	setText( "" );
      }
      else if (value instanceof JTextComponent) {
      	JTextComponent tc = (JTextComponent)value;
      	styleComponent(list, tc, cellHasFocus, isSelected);
      	return tc;
      }
      else { 
        // Clears any icon left from an earlier Icon cell. A null value gives an empty label.
        setIcon( null );
        setText(value == null ? "" : value.toString());
      }
        styleComponent(list, this, cellHasFocus, isSelected);	
	  return this;
    }
    
    /** 
     * Puts the component in the correct state.
     *@param list - the list needed for the colors.
     *@param component - the component to format.
     *@param hasFocus - true if this item has the focus.
     *@param isSelected - true if the item is selected in the list.
     */
    private void styleComponent( JList list, JComponent component, 
		boolean hasFocus, boolean isSelected ) {
      // Every call restyles from the list's current state, since a reused component would
      // otherwise keep the enabled state, font and colors of the last cell drawn.
      component.setEnabled(list.isEnabled());
      component.setFont(list.getFont());
      // Without focus, the empty border keeps a one pixel inset on each side.
      component.setBorder(hasFocus ? 
      		UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder); 	
	  if (isSelected) {
        component.setBackground(list.getSelectionBackground());
        component.setForeground(list.getSelectionForeground());
      } else {
        component.setBackground(list.getBackground());
        component.setForeground(list.getForeground());
      }
    }

    public RmaListCellRenderer() {
        noFocusBorder = new EmptyBorder(1, 1, 1, 1);
        // A JLabel is transparent by default, so without this the selection background set in
        // styleComponent would not be painted.
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    protected static Border noFocusBorder;
}
