package rma.swing.text;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import rma.util.RMAIO;

/**
 * The document of a date field.  Its format is one of DDMMMYYYY, DDMMM,
 * MMM, YYYY and MMMYYYY, kept as the length of its text; each character
 * entered must fit its place in the format, the month must be one of
 * DateDocumentConstants.MONTHS and the day one of the month's.  A day
 * typed with one digit gets a zero in front of it.
 */
public class DateDocument extends RmaDocument
{
  /** Fills the parts of a DDMMMYYYY date that a format leaves out. */
  private static final String FILLER = "01JAN2000";

  /** The format: the length of its text, 9, 5, 3, 4 or 7. */
  protected int _format;
  /** Where the text being checked goes. */
  private int _offset;

  public DateDocument(String format)
  {
    super();
    setFormat(format);
  }

  /**
   * @param format one of DDMMMYYYY, DDMMM, MMM, YYYY and MMMYYYY
   */
  public void setFormat(String format)
  {
    // Only the length is kept, so formats are told apart by length alone: "DDMMMYYYY" gives 9.
    _format = format.length();
    setLength(_format);
  }

  /**
   * @return the format as the length of its text: 9 for DDMMMYYYY, 5 for
   * DDMMM, 3 for MMM, 4 for YYYY and 7 for MMMYYYY
   */
  public int getFormat()
  {
    return _format;
  }

  /** The place in DDMMMYYYY where the format starts. */
  private int getStart()
  {
    // Where the format begins in DDMMMYYYY: MMM and MMMYYYY at the month (2), YYYY at the year
    // (5).
    switch (_format) {
      case 3:
      case 7:
        return 2;
      case 4:
        return 5;
    }
    return 0;
  }

  public String checkValidChars(String text, int position, boolean isFromPaste)
  {
    // Kept so enteredChar can tell text already in the document from text being inserted.
    _offset = position;
    return super.checkValidChars(text, position, isFromPaste);
  }

  protected boolean isValidChar(char c, int position)
  {
    // A character past the format's length is refused.
    if (position >= _format)
      return false;
    return isValid9Format(c, position + getStart());
  }

  /**
   * @param c the character entered
   * @param position its place in the DDMMMYYYY format
   * @return true if the character fits there after those entered before it
   */
  protected boolean isValid9Format(char c, int position)
  {
    switch (position) {
      case 0: // day tens, or a one digit day
        return c >= '0' && c <= '9';

      case 1: // day units, or the month after a one digit day
        char tens = enteredChar(0);
        // A letter typed alone after a nonzero single day digit starts the month: "5J" gets a zero
        // queued in front to make "05J". After "0", a letter is refused.
        if (Character.isLetter(c) && tens > '0' && getCurrentInsertString().length() == 1
            && isMonthStart(String.valueOf(c))) {
          SwingUtilities.invokeLater(new DateDocument$InsertZero(this));
          return true;
        }
        if (!Character.isDigit(c))
          return false;
        // Days 01 to 39 pass here, except 32 to 39; "00" is refused. The month check completes the
        // range.
        return tens <= '3' && (tens != '0' || c != '0') && (tens != '3' || c <= '1');

      case 2:
      case 3:
      case 4: // month
        String month = enteredText(2, position) + c;
        if (!isMonthStart(month))
          return false;
        // Each month letter must start a month name. The full month is checked against the day in
        // 2000, a leap year, so a day 29 in FEB passes until the year is known.
        return position < 4 || isDayInMonth(month, 2000);

      case 5:
      case 6:
      case 7:
      case 8: // year
        if (!Character.isDigit(c))
          return false;
        // On the last year digit the day is checked again against the real year, so day 29 in FEB
        // fails for a non-leap year.
        return position < 8
          || isDayInMonth(enteredText(2, 5), RMAIO.parseInt(enteredText(5, 8) + c));
    }
    return false;
  }

  /** The character entered at the place in DDMMMYYYY, or 0 if none. */
  private char enteredChar(int position)
  {
    // Places before the insert offset are read from the document; those from it on are read from
    // the text being inserted.
    int at = position - getStart();
    String text = getCurrentInsertString();
    try {
      if (at >= 0 && at < _offset)
        return getText(at, 1).charAt(0);
    }
    catch (BadLocationException ble) {
      return 0;
    }
    if (at >= _offset && at - _offset < text.length())
      return text.charAt(at - _offset);
    return 0;
  }

  /** The characters entered from one place in DDMMMYYYY up to another. */
  private String enteredText(int from, int to)
  {
    StringBuilder text = new StringBuilder();
    for (int i = from; i < to; i++)
      text.append(enteredChar(i));
    return text.toString();
  }

  private static boolean isMonthStart(String text)
  {
    for (int i = 0; i < DateDocumentConstants.MONTHS.length; i++) {
      if (DateDocumentConstants.MONTHS[i].startsWith(text.toUpperCase()))
        return true;
    }
    return false;
  }

  /** True if the format has no day or the day entered is one of the month's days in the year. */
  private boolean isDayInMonth(String month, int year)
  {
    // A format with no day always passes.
    if (getStart() > 0)
      return true;
    // Two digits: "0" and "7" give 7.
    int day = (enteredChar(0) - '0') * 10 + enteredChar(1) - '0';
    for (int i = 0; i < DateDocumentConstants.MONTHS.length; i++) {
      if (DateDocumentConstants.MONTHS[i].equalsIgnoreCase(month))
        return day <= new GregorianCalendar(year, i, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    return false;
  }

  /**
   * A date document needs no completing here: a day typed with one digit
   * gets its zero as it is typed.
   */
  public void validate()
  {
  }

  /**
   * Steps the date by days, or by months or years where the format has no
   * day or no month.
   *
   * @param increment the number of steps, negative to step back
   * @return the text with the date stepped, or null if it holds no whole date
   */
  public String incrementDate(int increment)
  {
    String text;
    try {
      text = getText(0, getLength());
    }
    catch (BadLocationException ble) {
      return null;
    }
    // Text shorter than the format is not a whole date.
    if (text.length() < _format)
      return null;

    int start = getStart();
    // The missing parts come from FILLER. For MMM (start 2, length 3) the result is "01" + text +
    // "2000".
    String date = FILLER.substring(0, start) + text.substring(0, _format)
      + FILLER.substring(start + _format);
    // English, so MMM parses the same abbreviations as MONTHS.
    SimpleDateFormat formatter = new SimpleDateFormat("ddMMMyyyy", Locale.ENGLISH);
    formatter.setLenient(false);
    ParsePosition parsed = new ParsePosition(0);
    Date value = formatter.parse(date, parsed);
    // Non-lenient parsing, plus this index check, refuses impossible dates and text left over.
    if (value == null || parsed.getIndex() != date.length())
      return null;

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(value);
    // Start 0 steps days, 2 steps months and 5 steps years.
    calendar.add(start == 0 ? Calendar.DATE : start == 2 ? Calendar.MONTH : Calendar.YEAR, increment);
    // Cuts the same slice back out; any text past the format is kept.
    return formatter.format(calendar.getTime()).substring(start, start + _format)
      + text.substring(_format);
  }
}
