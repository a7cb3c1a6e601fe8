/*
 * Shows an image with optional text and a chosen text color in JList and JTable cells, using one
 * reused opaque JLabel. Each renderer method first applies the list's or table's selection or
 * normal colors, then fills icon, text and foreground from the value: a TextColorIcon supplies all
 * three, an Object[] triple supplies image, text and a color word, and null blanks the cell. Icons
 * are looked up through RmaImage.getImageIcon on every such call, and the label itself is returned
 * for Swing to paint.
 */
package rma.swing.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

import rma.swing.RmaImage;
import rma.swing.TextColorIcon;

/**
 *   A list and table cell renderer that shows an image icon with optional
 *   text, and sets the text color.
 */
public class RmaImageRenderer extends JLabel 
    implements ListCellRenderer,
               TableCellRenderer {
    
    /**
     * Replaced on each TextColorIcon or Object[] value; the empty ImageIcon only serves until the
     * first such cell.
     */
    private Icon icon = new ImageIcon();

    public RmaImageRenderer() {
        super();
        setOpaque(true);
        setIcon(icon);
    }

    
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        
        // Colors are set before the value is read so that a value's own text color, applied below,
        // wins over the selection foreground; the background keeps the selection color.
        if (isSelected) {
            setForeground(list.getSelectionForeground());
            setBackground(list.getSelectionBackground());
        } else {
            setForeground(list.getForeground());
            setBackground(list.getBackground());
        }

        if (value instanceof TextColorIcon) {
            TextColorIcon textColorIcon = (TextColorIcon)value;

            icon = RmaImage.getImageIcon(textColorIcon.getImageUrl());
            setIcon(icon); 
            // Set the text (note JLabel don't allow for null strings)
            if (textColorIcon.getText()!=null) {
                setText(textColorIcon.getText());
            } else {
                setText(""); 
            }
            setForeground(textColorIcon.getTextColor());
        } 
        else if (value==null) {
                // Null clears the image as well, since the reused label would otherwise still show
                // the previous cell's icon.
                setIcon(null); 
                setText("");       
                setForeground(Color.black); 
        }
        else if (value instanceof Object [] ) {
            // Triple of image identifier, text and color word; elements 0 and 2 must be non-null
            // because toString is called on them, while element 1 may be null.
            Object [] pair = (Object [])value;
            
            icon = RmaImage.getImageIcon(pair[0].toString());
            setOpaque(true);
            setIcon(icon); 
            
            // Set the text (note JLabel don't allow for null strings)
            if (pair[1]!=null) {
                setText(pair[1].toString());
            } else {
                setText(""); 
            }
            
            // Only the word red, in any case, picks red: e.g. {"a.gif", "Late", "RED"} gives red
            // text, while "blue" falls back to black.
            if (pair[2].toString().toLowerCase().equals("red")) {
                setForeground(Color.red);  
            } else {
                setForeground(Color.black);            
            }
        }
        return this;
    }
        
 
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
            
        if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
        } 
        else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
        }

        if (value instanceof TextColorIcon) {
            TextColorIcon textColorIcon = (TextColorIcon)value;
            icon = RmaImage.getImageIcon(textColorIcon.getImageUrl());
            setIcon(icon); 
            // Set the text (note JLabel don't allow for null strings)
            if (textColorIcon.getText()!=null) {
                setText(textColorIcon.getText());
            } else {
                setText(""); 
            }
            setForeground(textColorIcon.getTextColor());  
        } 
        else if (value==null) {
            setIcon(null); 
            setText("");       
            setForeground(Color.black); 
        }
        else if (value instanceof Object [] ) {
            Object [] pair = (Object [])value;
            icon = RmaImage.getImageIcon(pair[0].toString());
            setIcon(icon); 
            // Set the text (note JLabel don't allow for null strings)
            if (pair[1]!=null) {
                setText(pair[1].toString());
            } else {
                setText(""); 
            }
            // Same color-word rule as the list renderer; here setOpaque is not repeated, since the
            // constructor already made the label opaque.
            if (pair[2].toString().toLowerCase().equals("red")) {
                setForeground(Color.red);  
            } 
            else {
                setForeground(Color.black);             
            }
        }
        
        return this;
        
    }
}
