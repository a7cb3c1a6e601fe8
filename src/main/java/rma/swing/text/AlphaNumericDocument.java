/*
 * Restricts an RmaDocument to letters and digits: isValidChar accepts a character only when
 * Character.isLetterOrDigit is true, at any position.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

@SuppressWarnings("serial")
public class AlphaNumericDocument extends RmaDocument
{
  public AlphaNumericDocument()
  {
    this(new StringContent());
  }

  public AlphaNumericDocument(AbstractDocument.Content c)
  {
    super(c);
    _content = c;
    _toolkit = Toolkit.getDefaultToolkit();
  }

  public AlphaNumericDocument(int newLength)
  {
    this();
    // The limit is assigned after this() so it replaces whatever the chained constructors leave in
    // _length.
    _length = newLength;
  }

  protected boolean isValidChar(char c, int position)
  {
    if ( Character.isLetterOrDigit(c))
      return true;
    else
      return false;
  }
}
