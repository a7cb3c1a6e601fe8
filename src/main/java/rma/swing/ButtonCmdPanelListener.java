package rma.swing;

import java.awt.event.ActionEvent;

/**
 * Listens to the buttons of a ButtonCmdPanel.
 */
public interface ButtonCmdPanelListener
{
	/**
	 * A button of the panel was pressed.
	 * @param evt the event; its id is the flag of the button
	 * (ButtonCmdPanel.OK_BUTTON, CANCEL_BUTTON or APPLY_BUTTON).
	 */
	void buttonCmdActionPerformed(ActionEvent evt);
}
