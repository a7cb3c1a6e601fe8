package rma.swing;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

class AbstractTextEditorPanelClosure
  implements UndoableEditListener
{
  final AbstractTextEditorPanel panel;

  AbstractTextEditorPanelClosure(AbstractTextEditorPanel abstracttexteditorpanel)
  {
    this.panel = abstracttexteditorpanel;
  }

  @Override
  public void undoableEditHappened(UndoableEditEvent undoableeditevent)
  {
    AbstractTextEditorPanel.handleUndoableEdit(this.panel, undoableeditevent);
  }
}
