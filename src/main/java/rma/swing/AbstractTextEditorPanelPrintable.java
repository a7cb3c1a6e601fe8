/*
 * A Printable adapter that passes every page request, along with the panel it was built with, to
 * AbstractTextEditorPanel.printPage and returns that call's page status.
 */
package rma.swing;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class AbstractTextEditorPanelPrintable
  implements Printable
{
  final AbstractTextEditorPanel panel;

  AbstractTextEditorPanelPrintable(AbstractTextEditorPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    throws PrinterException
  {
    return AbstractTextEditorPanel.printPage(this.panel, graphics, pageFormat, pageIndex);
  }
}
