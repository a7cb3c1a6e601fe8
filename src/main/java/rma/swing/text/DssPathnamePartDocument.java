/*
 * Holds one DSS pathname part. setLength caps it at 64 characters, and only printable ASCII from
 * space to tilde is accepted, minus the characters in INVALID_CHARS.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.StringContent;

public class DssPathnamePartDocument extends RmaDocument
{
  /**
   * These are stored as ints so each char is compared by its code, and a match anywhere rejects
   * the character.
   */
  public final static int[] INVALID_CHARS = { '"', '\'', '/', '\\', '`' };
  final public static int DSS_PATHNAME_PART_LENGTH=64;

  public DssPathnamePartDocument()
  {
    this(new StringContent());
  }

  public DssPathnamePartDocument(AbstractDocument.Content c)
  {
    super(c);
    _content = c;
    _toolkit = Toolkit.getDefaultToolkit();
    setLength(DSS_PATHNAME_PART_LENGTH);
  }

  protected boolean isValidChar(char c, int position)
  {
    // Codes 32 to 126 are printable ASCII, so control characters, DEL and non-ASCII letters are
    // refused before the INVALID_CHARS scan.
    if ( c >= 32 && c <= 126 ) {
      int len = INVALID_CHARS.length;
      for(int i = 0; i < len; i++ ) {
        if (c==INVALID_CHARS[i])
          return false;
      }
      return true;
    }

    return false;
  }

}
