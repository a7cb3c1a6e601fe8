/*
 * Forwards a window-closing event to the dialog's dialogWindowClosing, but only when the event's
 * source is that same dialog.
 */
package rma.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SymWindow extends WindowAdapter
{
    final SerializerEditDlg dialog;

    SymWindow(SerializerEditDlg dlg)
    {
        super();
        dialog = dlg;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        if (e.getSource() == dialog)
        {
            dialog.dialogWindowClosing(e);
        }
    }
}
