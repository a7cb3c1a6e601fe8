/*
 * Reads the search text, match-case flag and direction from the owning dialog's find panel and
 * passes them to the dialog's search, doing nothing when the search text is empty.
 */
package rma.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs a search with the find panel's current settings
 */
class SerializerEditDlgFindListener implements ActionListener
{
    final SerializerEditDlg dialog;

    SerializerEditDlgFindListener(SerializerEditDlg dlg)
    {
        super();
        dialog = dlg;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (SerializerEditDlg.getFindPanel(dialog).getSearchText().length() > 0)
        {
            dialog.search(SerializerEditDlg.getFindPanel(dialog).isMatchCase(), SerializerEditDlg.getFindPanel(dialog).getSearchDirection(), SerializerEditDlg.getFindPanel(dialog).getSearchText());
        }
    }
}
