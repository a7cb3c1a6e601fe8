/*
 * Jumps from a brace under the caret to its partner by counting nesting depth: a '{' scans forward
 * and a '}' scans backward until an unmatched closing or opening brace is met.
 */
package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the caret to the brace that matches the one at the caret.
 */
class SerializerEditDlgMatchBraceListener implements ActionListener
{
    final SerializerEditDlg dialog;

    SerializerEditDlgMatchBraceListener(SerializerEditDlg dlg) {
        this.dialog = dlg;
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
        int pos = SerializerEditDlg.getTextArea(dialog).getCaretPosition();
        String text = SerializerEditDlg.getTextArea(dialog).getText();
        // A caret at the very end sits past the last character, so there is no brace to read;
        // empty text returns here too.
        if (pos < 0 || pos >= text.length())
        {
            return;
        }
        char c = text.charAt(pos);
        int level = 0; 
        boolean success = false;
        int len = text.length();
        
        // Inner '{' raise the level and '}' lower it; dropping below zero marks the match. For
        // {a{b}c} with the caret at 0, level goes 1 at 2, 0 at 4 and -1 at 6, so the caret moves
        // to 6.
        if (c == '{')
        {
            do
            {
                if (pos >= len - 1)
                {
                    success = false;
                    break;
                }
                c = text.charAt(++pos);
                if (c == '{')
                {
                    level++;
                }
                if (c == '}')
                {
                    level--;
                    if (level  < 0)
                    {
                        success = true;
                        break;
                    }
                }
            } while (pos < len - 1);
            // With no matching brace before the end of the text, the caret stays where it was.
            if (success == true)
            {
                SerializerEditDlg.getTextArea(dialog).setCaretPosition(pos);
            }
            return;
        }
        if (c == '}')
        {
            do
            {
                if (pos <= 0)
                {
                    success = false;
                    break;
                }
                c = text.charAt(--pos);
                if (c == '}')
                {
                    level++;
                }
                if (c == '{')
                {
                    level--;
                    if (level  < 0)
                    {
                        success = true;
                        break;
                    }
                }
            } while (pos >= 0);
            if (success == true)
            {
                SerializerEditDlg.getTextArea(dialog).setCaretPosition(pos);
            }
            return;
        }
    }
}
