/*
 * Narrows PathnameDocument for single file names. A character must pass the parent's isValidChar
 * and must then not be ':' or '/'. The int constructor sets the length limit after default
 * construction.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

public class FilenameDocument extends PathnameDocument
{
  public final static int[] INVALID_CHARS = {
          ' ', '!', '"', '#','$', '%', '&', '\'', '(', ')', '*', ',', '/',
          ':', ';', '<', '=', '>', '?', '@', '[', '\\', ']', '^', '`',
          '{', '|', '}' };
  public final static int[] ALLOWABLE_CHARS = { '-', '_', '.', '+', '~' };

  public FilenameDocument()
  {
    this(new StringContent());
  }

  public FilenameDocument(AbstractDocument.Content c)
  {
    super(c);
    _content = c;
    _toolkit = Toolkit.getDefaultToolkit();
  }

  public FilenameDocument(int newLength)
  {
    this();
    _length = newLength;
  }

  // Need to check the base class for invalid chars first.
  protected boolean isValidChar(char c, int position)
  {
    if ( !super.isValidChar(c, position) )
      return false;
    // This test runs after the parent check, so a ':' or '/' that the parent accepts is still
    // refused here.
    if ( c == ':' || c == '/' ) return false;
    return true;
  }

}
