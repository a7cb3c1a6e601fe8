/*
 * Draws a color swatch, optionally followed by a color name, in JList and JTable cells, by reusing
 * one JLabel with one shared ColorIcon whose color is changed on each call. Both renderer methods
 * load the swatch and text from the cell value, then copy selection or normal colors from the
 * owning list or table, and return this same label for Swing to paint.
 */
package rma.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

import rma.swing.ColorIcon;

/**
 * Renders the passed color in JTable cell using an icon, and the name of the color
 * can also be rendered (to render just the color set the renderColorName to false)
 */

public class RmaColorRenderer extends JLabel implements 
                                                ListCellRenderer,
                                                TableCellRenderer {

    /**
     * Single icon instance installed once in the constructor; each render call only changes its
     * color, so every cell shares it and shows whatever color was last set.
     */
    private ColorIcon icon = new ColorIcon(Color.gray,50,13);

    private boolean renderColorName = true;

	
    public RmaColorRenderer() {
	super();
        setOpaque(true); 	
        setIcon(icon);
    }


    /**
     * Set to false if you don't wish to render the name of the color
     * Default is true. 
     */
    public void setRenderColorName(boolean p) {
        renderColorName = p;
    }


    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {

        // Expects a pair: element 0 must be a Color and element 1 a String, otherwise the casts
        // throw ClassCastException; e.g. {Color.red, "Red"} shows a red swatch labeled Red.
        if (value instanceof Object[]) {
            Object [] colorPair = (Object [])value;
        
            icon.setColor((Color)colorPair[0]);
        
            if (renderColorName) {
                setText((String)colorPair[1]);
            } else {
                // Text is cleared instead of left alone, because the label is reused and would
                // otherwise keep the previous cell's name.
                setText("");
            }
        }
        
        if (isSelected) {
            setForeground(list.getSelectionForeground());
            setBackground(list.getSelectionBackground());
        } else {
            setForeground(list.getForeground());
            setBackground(list.getBackground());
        }

        return this;
    }

    
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        if (value instanceof Object[]) {
            Object [] colorPair = (Object [])value;      
            icon.setColor((Color)colorPair[0]);
        
            if (renderColorName) {
                setText((String)colorPair[1]);
            } else {
                setText("");
            }
        } else if (value instanceof Color) {
            // A bare Color has no name, so only the swatch is drawn whatever renderColorName is
            // set to.
            icon.setColor((Color)value);
            setText("");
        }
        
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        
        return this;
        
    }
}
