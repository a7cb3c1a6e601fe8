/*
 * Restricts a plain text document to text that parses as a long within the inclusive range [_min,
 * _max], and optionally to a maximum character count. Each insert first builds the would-be text
 * in a scratch buffer from the current content plus the new string, then parses it. Only after
 * that does it pass the string, possibly shortened, on to the PlainDocument insert.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

public class LongDocument extends PlainDocument {
    /**
     * Maximum number of characters the field may hold; 0 or less turns the limit off.
     */
    protected int _length = 0;
    AbstractDocument.Content _content;
    private Toolkit _toolkit;
    /**
     * Scratch buffer reused by every insert to hold the proposed full text.
     */
    StringBuffer _workBuff = new StringBuffer();
    long _min = Long.MIN_VALUE;
    long _max = Long.MAX_VALUE;
    private boolean _allowsNegativeNumbers = true;

    public LongDocument() {
        this(new StringContent());
    }

    public LongDocument(AbstractDocument.Content content) {
        super(content);
        _content = content;
        _toolkit = Toolkit.getDefaultToolkit();
    }

    public void setMin(long value) {
        _min = value;
    }

    public long getMin() {
        return _min;
    }

    public void setMax(long value) {
        _max = value;
    }

    public long getMax() {
        return _max;
    }

    public void setLength(int value) {
        _length = value;
    }

    public int getLength(int value) {
        return _length;
    }

    public void setAllowsNegativeNumbers(boolean value) {
        _allowsNegativeNumbers = value;
    }

    public boolean allowsNegativeNumber() {
        return _allowsNegativeNumbers;
    }

    /**
     * The limit check compares against _length + 1 because the content length counts the
     * document's implied trailing newline. For example, with _length 3 and content "12" plus
     * newline (length 3), inserting "45" gives 5 > 4, so maxLen = 1 and only "4" goes in. With the
     * content already at length 4, the insert beeps and is dropped.
     */
    @Override
    public void insertString(int offset, String string, AttributeSet attrSet) throws BadLocationException {
        long tmpVal = 0;
        if (string == null ||string.equals("")) {
            string = "0";
        }
        if (string.length() < 1) {
            return;
        }
        // Only an insert that is exactly "-" is blocked here; any other text goes on to parsing.
        if (! _allowsNegativeNumbers && "-".equals(string)) {
            return;
        }
        _workBuff.setLength(0);
        _workBuff.append(_content.getString(0, _content.length()));
        _workBuff.insert(offset, string);
        if (_workBuff.length() > 0) {
            // Drops the implied newline carried over from the content so that Long.parseLong sees
            // only the entered text, e.g. "12" plus "3" at offset 2 gives "123".
            if (_workBuff.charAt(_workBuff.length() - 1) == '\n') {
                _workBuff.setLength(_workBuff.length() - 1);
            }
        }
        String tmpStr = _workBuff.substring(0);
        if (_content.length() > 0) {
            try {
                tmpVal = Long.parseLong(tmpStr);
            } catch (NumberFormatException nfex) {
                // A lone "-" is let through with tmpVal left at 0, so it is kept only if 0 lies
                // within [_min, _max]; any other unparsable text is dropped without a beep.
                boolean negOnly = false;
                if (tmpStr.length() == 1) {
                    if (tmpStr.equals("-")) {
                        negOnly = true;
                    }
                }
                if (! negOnly) {
                    return;
                }
            }
        }
        if (tmpVal > _max) {
            return;
        } else if (tmpVal < _min) {
            return;
        } else {
            int length = _content.length();
            if (_length > 0 &&(length + string.length()) > _length + 1) {
                int maxLen = _length + 1 - length;
                if (maxLen <= 0) {
                    _toolkit.beep();
                    return;
                }
                super.insertString(offset, new String(string.substring(0, maxLen)), attrSet);
                return;
            }
        }
        super.insertString(offset, string, attrSet);
    }

}
