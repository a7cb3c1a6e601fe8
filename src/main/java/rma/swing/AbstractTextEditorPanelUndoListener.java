/*
 * Forwards each undoable edit event, along with the panel given at construction, to
 * AbstractTextEditorPanel.handleUndoableEdit.
 */
package rma.swing;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

class AbstractTextEditorPanelUndoListener
  implements UndoableEditListener
{
  final AbstractTextEditorPanel panel;

  AbstractTextEditorPanelUndoListener(AbstractTextEditorPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void undoableEditHappened(UndoableEditEvent e)
  {
    AbstractTextEditorPanel.handleUndoableEdit(this.panel, e);
  }
}
