/*
 * Text area for the serializer edit dialog that chooses a tooltip from the line under the mouse.
 * The line is cut from a character copy of the text cached in the dialog, trimmed, and its label
 * before '=' is looked up in the dialog's tooltip map; lines with '}' use the '}' entry.
 */
package rma.swing;

import java.awt.event.MouseEvent;

import rma.util.RMAIO;

/**
 * Subclass of JTextArea - Overrides getToolTipText to handle providing a tooltip dynamically
 *
 */
class SerializerEditDlgTextArea extends RmaJTextArea
{
    final SerializerEditDlg dialog;

    SerializerEditDlgTextArea(SerializerEditDlg dlg)
    {
        super();
        dialog = dlg;
    }
    @Override
    public String getToolTipText(MouseEvent event)
    {
        String toolTipText = null;
        
        int idx = viewToModel(event.getPoint());
        
        if (idx >= 0)
        {
            if (SerializerEditDlg.getTextChars(dialog) == null)
            {
                // The character copy is made only when the dialog holds none, and is reused on
                // later calls.
                SerializerEditDlg.setTextChars(dialog, SerializerEditDlg.getTextArea(dialog).getText().toCharArray());
            }
            if (idx > SerializerEditDlg.getTextChars(dialog).length-1)
            {
                return null;
            }
            // start ends on the preceding newline or 0, and end just past the next newline or at
            // the length. For a=1\nb=2 with idx 5, start is 3 and end 7, so trimming \nb=2 gives
            // b=2.
            int start = idx;
            while(start >= 0 && SerializerEditDlg.getTextChars(dialog)[start--] != '\n');
            start++;
            
            int end = idx;
            while( end < SerializerEditDlg.getTextChars(dialog).length && SerializerEditDlg.getTextChars(dialog)[end++] != '\n');
            
            if (start < 0 || end < 0)
            {
                return null;
            }
            
            int distanceToEnd = (end - idx);
            
            if (distanceToEnd < 0)
            {
                return null;
            }
            
            
            int len = (end - start);
            
            String str = new String(SerializerEditDlg.getTextChars(dialog), start, len).trim();

            if (str.indexOf("=") > -1)
            {
                String lbl = RMAIO.getType(str, "=");
                return SerializerEditDlg.getToolTipMap().get(lbl);
            }
            else if (str.indexOf("}") > -1)
            {
                return SerializerEditDlg.getToolTipMap().get("}");
            }
        }
        
        return toolTipText;
    }

}
