/*
 * Limits a document to characters usable in file paths: letters, digits, a fixed set of
 * punctuation and any characters registered through addAllowableChar. When enabled, '$' is also
 * admitted, but only in a Windows-style share form. RmaDocument's insert calls isValidChar for
 * each character at its target offset and drops the ones rejected.
 */
package rma.swing.text;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.StringContent;

public class PathnameDocument extends RmaDocument {
    /**
     * Shared by every instance; setAllowWindowsPath overwrites its fourth entry, the '$' code.
     */
    public static final int[] INVALID_CHARS = { 33,34,35,36,37,38,39,40,41,42,44,59,60,61,62,63,64,91,92,93,94,96,123,124,125 };
    //                                          !  "  #  $  %  &  '  (  )  *  ,  ;  <  =  >  ?  @  [  \  ]  ^  `  {   |  }
    public static final int[] ALLOWABLE_CHARS = { 32,40,41,45,95,46,43,126,47,58 };
    //           space (  ) -  _  .  +  ~  /  :
    private List _additionalChars;
    /**
     * Reused lookup key, created together with _additionalChars in addAllowableChar, so it is null
     * whenever the list is.
     */
    private transient PathnameDocument$AllowableCharacter probe;
    private boolean _allowWindowsPaths = false;
    
    public PathnameDocument() {
        this(new StringContent());
    }
    
    public PathnameDocument(AbstractDocument.Content content) {
        super(content);
        _content = content;
        _toolkit = Toolkit.getDefaultToolkit();
    }

    public PathnameDocument(int length) {
        this();
        _length = length;
    }
    
    /**
     * Sets whether Windows style paths containing the dollar character are
     * allowed. Also updates the dollar entry in INVALID_CHARS.
     *
     * @param allowDollars true to allow the dollar character in Windows paths
     */
    public void setAllowWindowsPath(boolean allowDollars) {
        this._allowWindowsPaths = allowDollars;
        if (_allowWindowsPaths) {
            // INVALID_CHARS is static, so this change is seen by every PathnameDocument, not only
            // this one.
            INVALID_CHARS[3] = 0;
        } else {
            INVALID_CHARS[3] = '$';
        }
    }
    
    @Override
    protected boolean isValidChar(char c, int position) {
        if (Character.isLetterOrDigit(c)) {
            return true;
        }
        for (int x = 0, len = ALLOWABLE_CHARS.length; x < len; ++x) {
            if (c ==(char) ALLOWABLE_CHARS[x]) {
                //a colon is only allowed at position 1
                if (c == ':' &&  position != 1) {
                    return false;
                }
                return true;
            }
            if (_additionalChars != null) {
                probe.character = c;
                probe.position = position;
                // The probe carries the actual position, so a stored entry matches either at that
                // exact position or, when its position is -1, anywhere.
                if (_additionalChars.contains(probe)) {
                    return true;
                }
            }
        }
        if (c == '$' && _allowWindowsPaths) {
            //Special case for Windows paths: the dollar character is only
            //allowed in a path starting with a backslash, directly after
            //a backslash followed by a letter
            StringBuffer escapedProposedValue = null;;
            String currentContent = "";
            // This is AbstractDocument.getLength, the text length without the implied newline, not
            // RmaDocument's getLength(int) overload that returns the limit.
            int length = getLength();
            try {
                currentContent = getText(0, length);
            } catch (BadLocationException badLocEx) {
                System.out.println("BadLocationException " + badLocEx);
                badLocEx.printStackTrace();
                return false;
            }
            if ((position > 0) && (length == 0)) {
                // When the document is empty but the '$' lands past offset 0, the characters
                // before it come from the same insert, so the pending insert string from
                // checkValidChars is used instead.
                currentContent = getCurrentInsertString();
            }
            if (position < 2 || ! (currentContent.startsWith("\\"))) {
                return false;
            }
            // In "\c$" the '$' sits at position 2 and the two characters before it are "\c", a
            // backslash then a letter, so it is accepted.
            String prevPrevChars = currentContent.substring(position - 2, position);
            if (prevPrevChars.charAt(0) == '\\') {
                    //second char must be a letter
                if (Character.isLetter(prevPrevChars.charAt(1))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public void addAllowableChar(char c, int position) {
        if (_additionalChars == null) {
            _additionalChars = new ArrayList();
            // The list and the probe are created together on first use.
            probe = new PathnameDocument$AllowableCharacter(this);
        }
        PathnameDocument$AllowableCharacter theChar = new PathnameDocument$AllowableCharacter(this, c, position);
        // contains calls theChar.equals(stored), so a stored -1 entry for the same character
        // blocks adding a position-specific one, and an exact duplicate is never added twice.
        if (! _additionalChars.contains(theChar)) {
            _additionalChars.add(theChar);
        }
    }


    
}
