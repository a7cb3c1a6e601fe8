package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

/**
 * Caps the text at a set number of characters and can force its case; overlong inserts are cut,
 * and a full field beeps.
 */
@SuppressWarnings("serial")
public class FixedLengthDocument extends PlainDocument {

  /**
   * With the limit left at 0, every non-empty insert beeps and nothing is added.
   */
  private int _length= 0;
  AbstractDocument.Content _content;
  private Toolkit _toolkit;
  private boolean _isUppercaseOnly = false;
  private boolean _isLowercaseOnly = false;

  public FixedLengthDocument() {
          this(new StringContent());
  }

  public FixedLengthDocument(AbstractDocument.Content c) {
          super(c);
          _content = c;
          _toolkit   = Toolkit.getDefaultToolkit();
  }

  public FixedLengthDocument(int newLength) {
          this();
          _length  = newLength;
  }
  public void setLength(int newLength) {
          _length = newLength;
  }

  /**
   * Returns the configured limit, not the text length; the argument is ignored.
   */
  public int getLength(int type) {
          return _length;
  }

  /**
   * Upper and lower case are exclusive; setting one clears the other.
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

  public boolean getLowerCase() {
          return _isLowercaseOnly;
  }

  /** Insert a series of characters into the buffer.
    @param offset the starting offset for insertion
    @param str the string to be inserted
    @param a the AttributeSet for the string
    @exception BadLocationException Thrown when the offset for
    the insert is not valid for the current contents of
    the buffer
  */
  public void insertString(int offset, String str, AttributeSet a)
  throws javax.swing.text.BadLocationException  {
          int len = _content.length();
          if(str == null) {
                // A null is passed to the parent untouched, skipping case and length handling.
                super.insertString(offset, str, a);
                return;
          }
          // Case is changed before measuring, since toUpperCase can lengthen text ("ß" becomes
          // "SS").
          if (_isUppercaseOnly) {
                str = str.toUpperCase();
          }
          else if (_isLowercaseOnly) {
                str = str.toLowerCase();
          }
          if(str.length() + len > _length+1) { // +1 accounts for the already saved newline
                   // With limit 5 and text "abc" (content length 4), pasting "wxyz" keeps only
                   // "wx".
                   int maxLength = _length+1 - len;
                   if(maxLength <= 0) {
                          _toolkit.beep();
                          return;
                   }
                   super.insertString(offset, new String(str.substring(0, maxLength)), a);
          }
          else {
                   super.insertString(offset, str, a);
          }
  }// End insertString(int, String, AttributeSet)...

}
