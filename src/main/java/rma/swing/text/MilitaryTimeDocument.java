/*
 * Accepts four-digit 24-hour times (HHMM) by checking each typed digit against its position.
 * RmaDocument's insert calls isValidChar once per character, and the constructor caps the text at
 * four characters. Hour digits are read from the content already in the document, so which digits
 * are legal depends on what has been typed before.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.StringContent;

public class MilitaryTimeDocument extends RmaDocument {
    private boolean _allowsMinutes = true;
    private boolean _allows2400 = true;

    public MilitaryTimeDocument() {
        this(new StringContent());
    }

    public MilitaryTimeDocument(AbstractDocument.Content content) {
        super(content);
        _content = content;
        _toolkit = Toolkit.getDefaultToolkit();
        setLength(4);
    }

    public void setAllowsHour2400(boolean allows2400) {
        this._allows2400 = allows2400;
    }

    public boolean getAllowsHour2400() {
        return _allows2400;
    }

    public void setAllowsMinutes(boolean allowsMinutes) {
        this._allowsMinutes = allowsMinutes;
    }

    public boolean getAllowsMinutes() {
        return _allowsMinutes;
    }

    /**
     * Position is the character's offset in the document: 0 and 1 are the hour, 2 and 3 the
     * minutes. Any other position, and any non-digit, is rejected.
     */
    @Override
    protected boolean isValidChar(char c, int position) {
        if (! Character.isDigit(c)) {
            return false;
        }
        switch (position) {
            case 0:
                if (c > '2') {
                    return false;
                }
                return true;
            case 1:
                String hr = "";
                try {
                    hr = _content.getString(0, 1);
                } catch (BadLocationException ignore) {
                }
                // With content "2", a second hour digit of '4' passes only when _allows2400 is
                // set, and '5' or higher never passes.
                if (hr.equals("2") && c > '4') {
                    return false;
                }
                if (_allows2400) {
                    return true;
                }
                if (hr.equals("2") && c >= '4') {
                    return false;
                }
                return true;
            case 2:
                // With minutes disallowed, both minute digits must be '0', giving whole hours such
                // as "1300".
                if (! _allowsMinutes && c != '0') {
                    return false;
                }
                if (c > '5') {
                    return false;
                }
                return isValidAfter24(c);
            case 3:
                if (! _allowsMinutes && c != '0') {
                    return false;
                }
                if (c > '9') {
                    return false;
                }
                return isValidAfter24(c);
            default:
                return false;
        }
    }

    /**
     * Once the hour reads "24", only '0' minute digits are allowed, so "2400" is the sole time
     * with hour 24. If fewer than two hour characters exist yet, the check passes.
     */
    private boolean isValidAfter24(char c) {
        String hour = "";
        try {
            hour = _content.getString(0, 2);
        } catch  (BadLocationException ignore) {
            return true;
        }
        if (hour.equals("24")) {
            if (c != '0') {
                return false;
            }
        }
        return true;
    }
}
