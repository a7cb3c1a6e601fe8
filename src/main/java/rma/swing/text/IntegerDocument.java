/*
 * Holds an integer. insertString builds the would-be text in _workBuff from the current content
 * plus the insert, then parses it. It drops the insert when parsing fails or the value falls
 * outside _min to _max, and truncates it, beeping when nothing fits, to stay within _length.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StringContent;

@SuppressWarnings("serial")
public class IntegerDocument extends PlainDocument
{
  /**
   * A value of 0 means no length limit, because the length check runs only when _length > 0.
   */
  protected int _length= 0;
  AbstractDocument.Content _content;
  private Toolkit _toolkit;
  StringBuffer _workBuff = new StringBuffer();

  int _min = Integer.MIN_VALUE;
  int _max = Integer.MAX_VALUE;

  // Negative numbers are allowed by default.
  private boolean _allowsNegativeNumbers = true;

  public IntegerDocument()
  {
    this(new StringContent());
  }

  public IntegerDocument(AbstractDocument.Content c)
  {
    super(c);
    _content = c;
    _toolkit   = Toolkit.getDefaultToolkit();
  }

  public void setMin(int min)
  {
          _min = min;
  }

  public int getMin()
  {
          return _min;
  }

  public void setMax(int max)
  {
          _max = max;
  }

  public int getMax()
  {
          return _max;
  }

  public void setLength(int newLength)
  {
    _length = newLength;
  }

  public int getLength(int type)
  {
    return _length;
  }

  public void setAllowsNegativeNumbers(boolean allowsNegatives)
  {
    _allowsNegativeNumbers = allowsNegatives;
  }

  public boolean allowsNegativeNumber()
  {
    return _allowsNegativeNumbers;
  }

  public void insertString(int offs, String str, AttributeSet a)
  throws BadLocationException
  {
          int value = 0;

          if(str == null || str.equals("") ) {
            // A null or empty insert inserts nothing.
            return;
          }

          if ( str.length() < 1 )
                  return;

          // Reject a lone minus sign when negative numbers are not allowed
          if ( !_allowsNegativeNumbers ) {
            // Only an insert that is exactly "-" is refused here.
            if ("-".equals(str))
              return;
          }
          _workBuff.setLength( 0);
          // The content carries PlainDocument's trailing newline, which is stripped below so
          // parsing sees just the digits.
          _workBuff.append(_content.getString(0, _content.length()));
          _workBuff.insert(offs, str);

          // Remove the first new line char that sneaks in when inserting.
          if ( _workBuff.length() > 0) {
            if ( _workBuff.charAt(_workBuff.length()-1) == '\n' )
              _workBuff.setLength(_workBuff.length()-1);
          }

          String numStr = _workBuff.substring(0);
          if ( _content.length() > 0 ) {
            try {
              value = Integer.parseInt(numStr);
            }
            catch( NumberFormatException nfe) {
              // A parse failure, including overflow such as "99999999999", drops the insert unless
              // the whole text is "-". In that case value stays 0, so with _min set to 1 the lone
              // "-" is still refused by the range check.
              boolean allowIt = false;
              if ( numStr.length() == 1 && numStr.equals("-") )
                allowIt = true;

              if ( !allowIt )
                return;
            }
          }

          // Limit the range of the values inserted
          if (value > _max || value < _min)
                  return;

          int len = _content.length();
          // The +1 allows for the newline counted in len. For example, with _length 3 and content
          // "12\n", inserting "45" gives 2 + 3 > 4, so maxLength is 1 and only "4" goes in. The
          // range check above used the full string.
          if ( _length > 0 && str.length() + len > _length+1) { // +1 accounts for the already saved newline
                  int maxLength = _length+1 - len;
                  if(maxLength <= 0) {
                           // The field is already full, so nothing is inserted and the user hears
                           // a beep.
                           _toolkit.beep();
                           return;
                  }
                  super.insertString(offs, new String(str.substring(0, maxLength)), a);
          }
          else {
                  super.insertString(offs, str, a);
          }

  }// End insertString(int, String, AttributeSet)...

}
