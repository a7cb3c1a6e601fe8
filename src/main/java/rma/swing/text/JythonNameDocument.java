package rma.swing.text;

import javax.swing.text.AbstractDocument;

public class JythonNameDocument extends RmaDocument
{
  public JythonNameDocument()
  {
  }

  public JythonNameDocument(AbstractDocument.Content c)
  {
    super(c);
  }

  public JythonNameDocument(int newLength)
  {
    super(newLength);
  }

  /**
   * Position is the insertion offset; letters and digits are any Unicode ones, not only ASCII.
   */
  protected boolean isValidChar(char c, int position)
  {
    // Only letters, digits and '_' are allowed
    if ( !Character.isLetterOrDigit(c) && c != '_')
      return false;

    // digits are not allowed in the first position of a jython identifier
    if ( position == 0 ) {
      if ( Character.isDigit(c))
        return false;
    }

    return true;
  }

}
