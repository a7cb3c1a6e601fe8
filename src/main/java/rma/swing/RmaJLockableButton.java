package rma.swing;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * A JButton whose text may be changed from any thread: off the event
 * dispatch thread the change is passed on to it.
 */
public class RmaJLockableButton extends JButton
{
	/**
	 * Set the text of the button and the index of the character of it
	 * that is underlined as the mnemonic (-1 for none).
	 * @param onEventThread true if the caller runs on the event dispatch thread.
	 */
	public static void updateButton(RmaJLockableButton button, int index, String text, boolean onEventThread)
	{
		// A caller that says it is on the event thread skips the check. Other calls off the event
		// thread are queued there.
		if (!onEventThread && !SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new RmaJLockableButtonUpdater(button, index, text));
			return;
		}
		button.setText(text);
		// Set after the text, since setText can reset the displayed mnemonic index.
		button.setDisplayedMnemonicIndex(index);
	}
}
