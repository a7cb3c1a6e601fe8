package rma.swing;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class AbstractTextEditorPanelClosure2
  implements Printable
{
  final AbstractTextEditorPanel panel;

  AbstractTextEditorPanelClosure2(AbstractTextEditorPanel abstracttexteditorpanel)
  {
    this.panel = abstracttexteditorpanel;
  }

  @Override
  public int print(Graphics graphics, PageFormat pageformat, int pageIndex)
    throws PrinterException
  {
    return AbstractTextEditorPanel.printPage(this.panel, graphics, pageformat, pageIndex);
  }
}
