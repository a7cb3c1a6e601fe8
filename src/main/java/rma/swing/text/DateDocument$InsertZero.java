/*
 * A Runnable that inserts a single "0" at offset 0 of the given DateDocument and ignores any
 * BadLocationException.
 */
package rma.swing.text;

import javax.swing.text.BadLocationException;

class DateDocument$InsertZero
implements Runnable
{
  final DateDocument document;

  DateDocument$InsertZero(DateDocument document)
  {
    this.document = document;
  }

  public void run()
  {
    try {
      document.insertString(0, "0", null);
    }
    catch(BadLocationException ble) {
      ;
    }
  }

}
