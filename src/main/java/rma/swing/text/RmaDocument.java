/*
 * Base for filtered plain text documents. Each insert is case-folded if a mode is set, passed
 * character by character through the isValidChar hook, and then cut to the length limit before it
 * reaches PlainDocument. Subclasses override isValidChar, which here accepts everything, and
 * during the check they may read the whole pending insert through getCurrentInsertString.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

public class RmaDocument extends PlainDocument {
    /**
     * Maximum number of characters; 0 or less means no limit.
     */
    protected int _length = 0;
    protected AbstractDocument.Content  _content;
    protected Toolkit _toolkit;
    protected boolean _isUppercaseOnly = false;
    protected boolean _isLowercaseOnly = false;
    protected StringBuffer tempBuf = new StringBuffer();
    /**
     * Holds the text being checked only while checkValidChars runs; it is empty at all other
     * times.
     */
    private String _currentInsertString = "";

    public RmaDocument() {
        this(new StringContent());
    }

    public RmaDocument(AbstractDocument.Content content) {
        super(content);
        _content = content;
        _toolkit = Toolkit.getDefaultToolkit();
    }

    public RmaDocument(int length) {
        this();
        _length = length;
    }

    public void setLength(int value) {
        _length = value;
    }

    public int getLength(int value) {
        return _length;
    }

    /**
     * Upper and lower case modes exclude each other; the last setter called wins.
     */
    public void setUppercase() {
        _isLowercaseOnly = false;
        _isUppercaseOnly = true;
    }

    public boolean getUppercase() {
        return _isUppercaseOnly;
    }
    
    public void setLowercase() {
        _isLowercaseOnly = true;
        _isUppercaseOnly = false;
    }
    
    public boolean getLowercase() {
        return _isLowercaseOnly;
    }
    
    @Override
    public void insertString(int offset, String text, AttributeSet attrSet) throws BadLocationException {
        if (text == null) {
            return;
        }
        // Folding happens before validation, so isValidChar sees the folded characters.
        if (_isUppercaseOnly) {
            text = text.toUpperCase();
        } else if (_isLowercaseOnly) {
            text = text.toLowerCase();
        }
        if (text.length() > 0) {
            text = checkValidChars(text, offset, true);
        }
        int length = _content.length();
        // The +1 allows for the implied trailing newline counted in the content length. For
        // example, with _length 4 and content "abc" plus newline (length 4), inserting "de" gives
        // 6 > 5, so maxLen is 1 and only "d" goes in. If every character was rejected, text is
        // empty and AbstractDocument makes no change.
        if (_length > 0 && (length + text.length()) > _length + 1) {
            int maxLen = _length + 1 - length;
            if (maxLen <= 0) {
                _toolkit.beep();
                return;
            }
            super.insertString(offset, new String(text.substring(0, maxLen)), attrSet);
            return;
        }
        super.insertString(offset, text, attrSet);
    }
    
    /**
     * Returns text with invalid characters removed, or "" if none survive, checking each character
     * at offset plus its index. With raiseBeep set, it beeps at most once per call. Comparing the
     * result with the input tells a caller whether any character was rejected.
     */
    public String checkValidChars(String text, int offset, boolean raiseBeep) {
        boolean beeped = false;
        char c;
        int len = text.length();
        String resultStr = "";
        this._currentInsertString = text;
        tempBuf.setLength(0);
        try {
            for (int ctr = 0; ctr < len; ++ctr) {
                c = text.charAt(ctr);
                if (isValidChar(c, offset + ctr)) {
                    tempBuf.append(c);
                } else {
                    if (! beeped) {
                        if (raiseBeep) {
                            _toolkit.beep();
                            beeped = true;
                        }
                    }
                }
            }
            resultStr = "";
            if (tempBuf.length() > 0) {
                resultStr = tempBuf.toString();
            }
        } finally {
            // Cleared in finally so that a later call never sees stale text, even if isValidChar
            // throws.
            this._currentInsertString = "";
        }
        return resultStr;
    }
    
    protected String getCurrentInsertString() {
        return _currentInsertString;
    }

    protected boolean isValidChar(char c, int position) {
        return true;
    }


}
