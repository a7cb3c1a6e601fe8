package rma.swing.text;

/**
 * The constants of the date documents.
 */
public interface DateDocumentConstants
{
  /** The month abbreviations a date is entered with. */
  String[] MONTHS = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN",
                      "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
}
