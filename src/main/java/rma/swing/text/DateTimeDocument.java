/*
 * Extends DateDocument to a 14-character date-time field in the ddMMMyyyy HHmm layout of
 * FORMAT_STR. isValidChar checks single typed characters by position. It handles the blank and the
 * time digits itself and passes earlier positions to the parent's isValid9Format. checkValidChars
 * judges inserts of more than one character as a whole. Once the text is one character short of
 * full, validate pads a one-digit hour with a leading zero.
 */
package rma.swing.text;

import java.text.SimpleDateFormat;

import javax.swing.text.BadLocationException;

public class DateTimeDocument extends DateDocument
{
  final public static String FORMAT_STR="ddMMMyyyy HHmm";
  private SimpleDateFormat _formatter;
  private StringBuilder _buffer;

  public DateTimeDocument()
  {
    super("DDMMMYYYY");
    super._format = 9;
    setLength(14);
    _formatter = new SimpleDateFormat();
    _buffer = new StringBuilder(14);
    _buffer.setLength(14);
  }

  public String checkValidChars(String text, int position, boolean isFromPaste)
  {
    String retString = "";
    String subStr;
    int i, len = text.length();

    if (position > 14) {
      return retString;
    }

    // Was this a paste of already valid characters?
    if ( len > 1 ) {
      boolean isValid = false;

      // check the month part as the paste always starts at the beginning
      if ( len  >= 3 )  {
        // Characters 2 to 4 hold the month, and a prefix of a MONTHS entry also matches, so a
        // paste of "01JA" passes. A two-character paste never sets isValid and returns "".
        subStr = text.substring(2, Math.min(text.length(), 5)).toUpperCase();
        for ( i=0; i < DateDocumentConstants.MONTHS.length; i++ ) {
          if ( DateDocumentConstants.MONTHS[i].startsWith(subStr)) {
            isValid = true;
            break;
          }
        }
      }

      // Now check the time
      if ( len > 5) {
        // Only this digit check can clear isValid. For example, "01JAN2020 1200" takes "2020" from
        // index 5, which is all digits, so the whole text is returned.
        subStr = text.substring(5);
        if ( subStr.length() > 4)
          subStr = subStr.substring(0, 4);
        for (i=0; i < subStr.length(); i++) {
          if ( !Character.isDigit(subStr.charAt(i))) {
            isValid = false;
            break;
          }
        }
      }

      if ( isValid )
        return text;
      else
        return "";
    }

    // it's only 1 character or so
    return super.checkValidChars(text, position, isFromPaste);
  }
  protected boolean isValidChar(char c, int position)
  {
    if ( !Character.isLetterOrDigit(c) && c != ' ' && position != 9)
      return false;

    switch( position) {
      case 9:
        // The first test lets any character through at position 9, so this case alone decides it,
        // and only a blank passes.
        return ( c==' ');

      case 10: // might be an hour digit
        if ( !Character.isDigit(c) ) return false;
        // The hour tens digit is limited to 0 to 2, and the units digit at position 11 is not
        // checked against it.
        if ( c == '0' ||  c == '1' || c == '2')
          return true;
        return false;

      case 11: // might be an hour digit
        if ( !Character.isDigit(c)) return false;
        return true;

      case 12: // minute tens
        if ( !Character.isDigit(c)) return false;
        if ( c == '0' || c == '1' || c == '2' ||
            c == '3' || c == '4' ||
            c == '5' || c == 6 )
          return true;
        return false;

      case 13:
        if ( !Character.isDigit(c)) return false;
        return true;

    } // end switch

    // Positions 0 to 8, and any position past 13, fall through to the parent's isValid9Format.
    return super.isValid9Format(c, position);
  }

  public void validate()
  {
    int len;
    String localBuff = "";

    len = getLength();
    try {
      localBuff = getText(0, len);
    }
    catch( BadLocationException ble) {
      return;
    }

    // Only text one character short of the full 14 is padded. For example, "01JAN2020 930" has its
    // blank at 9, and 13 - 9 is 4, so "0" is inserted at 10, giving "01JAN2020 0930".
    if (len != 13)
      return;

    // If this was a one digit hour, add a zero
    int blankP = localBuff.indexOf(' ');

    if ( blankP > -1) {
      if ( len - blankP == 4 ) {
        try {
          insertString(10, "0", null);
        }
        catch( BadLocationException ble) {
          ;
        }
      }
    }
  }
}
