package rma.swing;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document of an RmaJToggleField: it holds one of two characters.
 * Typing either one (or, when allowed, the other case of it) shows that one,
 * typing the toggle key switches to the other one, anything else is refused
 * with a beep; the character shown cannot be deleted.
 */
public class ToggleDocument extends PlainDocument
{
    /**
     * Both values are '\0' until setToggleValues is called.
     */
    private char[] _values = new char[2];
    private char _toggleKey;
    private boolean _allowOtherCase = false;

    public void setToggleValues(char first, char second)
    {
        _values[0] = first;
        _values[1] = second;
    }

    public void setToggleKey(char toggleKey)
    {
        _toggleKey = toggleKey;
    }

    /**
     * @param allow true to take a toggle value typed in the other case.
     */
    public void setAllowOtherCase(boolean allow)
    {
        _allowOtherCase = allow;
    }

    private boolean matches(char typed, char value)
    {
        return typed == value || (_allowOtherCase
                && Character.toUpperCase(typed) == Character.toUpperCase(value));
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        if (str == null)
            return;
        String current = getText(0, getLength());
        String shown = current;
        // Each typed character acts on the value shown so far, so the last one wins. Example: with
        // 'Y' and 'N', toggle key ' ' and other case allowed, typing "y " shows 'N'.
        for (char c : str.toCharArray())
        {
            if (matches(c, _values[0]))
                shown = String.valueOf(_values[0]);
            else if (matches(c, _values[1]))
                shown = String.valueOf(_values[1]);
            else if (c == _toggleKey && shown.length() > 0)
                shown = String.valueOf(shown.charAt(0) == _values[0] ? _values[1] : _values[0]);
            else
                Toolkit.getDefaultToolkit().beep();
        }
        // offs is ignored: the whole content is replaced, so the document never holds more than
        // one character.
        if (!shown.equals(current))
        {
            // Calls super.remove because this class's remove ignores every deletion.
            super.remove(0, getLength());
            super.insertString(0, shown, a);
        }
    }

    /**
     * Deletions do nothing, so the shown character cannot be cleared, not even by replacing a
     * selection.
     */
    public void remove(int offs, int len)
    {
    }
}
