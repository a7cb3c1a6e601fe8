package rma.swing.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StringContent;

/**
 * Accepts an insert only if the whole resulting text parses as a double within min and max, apart
 * from a few partial forms.
 */
@SuppressWarnings("serial")
public class DecimalNumberDocument extends RmaDocument
{
  StringBuffer _workBuff = new StringBuffer();
  double _max = Double.MAX_VALUE;
  /**
   * Negated MAX_VALUE, since Double.MIN_VALUE is the smallest positive double, not the most
   * negative.
   */
  double _min = -_max;
  /**
   * A zero length means no min was set, so every parsed value is range-checked.
   */
  int _lengthOfMax = 0;
  int _lengthOfMin = 0;

  public DecimalNumberDocument()
  {
    this(new StringContent());
  }

  public DecimalNumberDocument( AbstractDocument.Content c)
  {
    super(c);
  }

  public void setMin(double min)
  {
    _min = min;
    // Length as Double.toString prints it, so -5 gives "-5.0", 4 characters.
    _lengthOfMin = Double.toString(min).length();
  }

  public double getMin()
  {
    return _min;
  }

  public void setMax(double max)
  {
    _max = max;
    _lengthOfMax = Double.toString(max).length();
  }

  public double getMax()
  {
    return _max;
  }


  // Don't worry about hitting the limit of the length since we are doing the
  // min/max check and we won't hit the length before that.
  public void insertString(int offs, String str, AttributeSet a)
  throws BadLocationException
  {
    double dble = 0;

    if ( str.length() < 1 )
      return;

    _workBuff.setLength( 0);
    // Parse the text as it would read after the insert, not just the inserted piece.
    _workBuff.append(_content.getString(0, _content.length()));
    _workBuff.insert(offs, str);

    // Remove the first new line char that sneaks in when inserting.
    if ( _workBuff.length() > 0) {
      if ( _workBuff.charAt(_workBuff.length()-1) == '\n' )
        _workBuff.setLength(_workBuff.length()-1);
    }

    String numStr = _workBuff.toString();
    try {
      dble = Double.valueOf(numStr).doubleValue();
    }
    catch( NumberFormatException nfe) {
      // If we have a comma, or a partial number such as a lone sign or
      // decimal point, allow the insert
      boolean allowIt = false;
      // Any text with a comma is let through unparsed, so no range check applies to it.
      if ( numStr.indexOf(",") > -1 )
        allowIt = true;

      if ( numStr.length() == 1 ) {
        if ( numStr.equals(".") || numStr.equals("-") || numStr.equals("+") )
          allowIt = true;
      }
      else if ( numStr.length() == 2 ) {
        if ( numStr.equals("-.") || numStr.equals("+.") )
          allowIt = true;
      }
      if ( allowIt )
        super.insertString(offs, str, a);
      return;
    }
    numStr = Double.toString(dble);
    // Drops ".0" so whole numbers compare by their typed length: 12.0 becomes "12".
    if ( numStr.endsWith(".0") )
      numStr = numStr.substring(0, numStr.indexOf(".0"));
    // Values shorter than the minimum are still being typed, so only check the range otherwise;
    // a positive value above the maximum only grows as it is typed, so it is refused at once
    if ( ((numStr.length() >= _lengthOfMin || ".".equals(str)) && (dble > _max || dble < _min))
         || (dble > 0 && dble > _max) ) {
      System.out.println(""+dble+" > " +_max+" or < "+_min);
      return;
    }

    super.insertString(offs, str, a);

  }// End insertString(int, String, AttributeSet)...

}
