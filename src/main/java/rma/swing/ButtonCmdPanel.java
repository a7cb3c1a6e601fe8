package rma.swing;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of command buttons ("OK", "Cancel", "Apply") at the bottom of a
 * dialog. The flags passed to the constructor choose the buttons; each
 * press is passed to the ButtonCmdPanelListeners with the button's flag
 * as the event id.
 */
public class ButtonCmdPanel extends JPanel
{
	/** Flag and event id of the "OK" button. */
	public static final int OK_BUTTON = 8;
	/** Flag and event id of the "Cancel" button. */
	public static final int CANCEL_BUTTON = 4;
	/** Flag and event id of the "Apply" button. */
	public static final int APPLY_BUTTON = 2;

	private final List<ButtonCmdPanelListener> _listeners = new ArrayList<ButtonCmdPanelListener>();
	/**
	 * Stays null unless APPLY_BUTTON is among the flags.
	 */
	private JButton _applyButton;

	/**
	 * @param flags the sum of the flags of the buttons to show,
	 * for instance OK_BUTTON + CANCEL_BUTTON (12).
	 */
	public ButtonCmdPanel(int flags)
	{
		// Aligns the buttons to the right. The inner grid gives every button the width of the
		// widest.
		super(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		JPanel buttons = new JPanel(new GridLayout(1, 0, 5, 0));
		// The flags are distinct bits, so a sum equals a bitwise OR; 14 shows all three. The order
		// is always OK, Cancel, Apply, and other bits are ignored.
		if ((flags & OK_BUTTON) != 0)
			buttons.add(createButton("OK", OK_BUTTON));
		if ((flags & CANCEL_BUTTON) != 0)
			buttons.add(createButton("Cancel", CANCEL_BUTTON));
		if ((flags & APPLY_BUTTON) != 0)
			buttons.add(_applyButton = createButton("Apply", APPLY_BUTTON));
		add(buttons);
	}

	private JButton createButton(String text, final int id)
	{
		JButton button = new JButton(text);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The source is the panel and the id is the button's flag, so a listener tells the
				// buttons apart by getID.
				ActionEvent evt = new ActionEvent(ButtonCmdPanel.this, id, e.getActionCommand(), e.getModifiers());
				// Iterates a copy, so a listener may add listeners while the event is being passed
				// on.
				for (ButtonCmdPanelListener l : new ArrayList<ButtonCmdPanelListener>(_listeners))
					l.buttonCmdActionPerformed(evt);
			}
		});
		return button;
	}

	/**
	 * Add a listener to the presses of the buttons.
	 */
	public void addCmdPanelListener(ButtonCmdPanelListener l)
	{
		_listeners.add(l);
	}

	/**
	 * Enable or disable the "Apply" button, if the panel has one.
	 */
	public void setApplyEnabled(boolean enabled)
	{
		if (_applyButton != null)
			_applyButton.setEnabled(enabled);
	}
}
