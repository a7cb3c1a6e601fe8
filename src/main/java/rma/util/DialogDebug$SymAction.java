/*
 * Routes button actions for a DialogDebug: only events whose source is the dialog's close button
 * reach closeDialog, and all others are ignored.
 */
package rma.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDebug$SymAction implements ActionListener {
	DialogDebug dialog;
	
	DialogDebug$SymAction(DialogDebug parent) {
		this.dialog= parent;
	}
	
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if (object == dialog.closeButton)
			dialog.closeDialog(event);
	}
}//end class DialogDebug$SymAction
