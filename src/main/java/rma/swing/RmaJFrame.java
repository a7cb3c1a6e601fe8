package rma.swing;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import rma.lang.Modifiable;
import rma.services.ServiceLookup;
import rma.util.RMAUtil;

/**
 *
 *     Base class for all RMA Frames.  Like RmaJDialog it keeps a modified state (the Apply button
 *	of its ButtonCmdPanel follows it), presses the OK and Cancel buttons on Enter and Escape, asks
 *	before a modified frame is closed and keeps its components up to date with the display services.
 */
public class RmaJFrame extends JFrame implements Modifiable
{
	public RmaJFrame()
	{
		super();
		initialize();
	}

	public RmaJFrame(String title)
	{
		super(title);
		initialize();
	}

	private void initialize()
	{
		// The closing listener may ask before a modified frame is closed.
		addWindowListener(new RmaJFrameWindowClosingListener());

		// A ButtonCmdPanel added to the content pane becomes the frame's
		getContentPane().addContainerListener(new RmaJFrameCmdPanelListener(this));

		// Ctrl+Alt+Shift shows the class of the frame in the tooltip,
		// and a right click then offers the list of the open frames
		getRootPane().setToolTipText("");
		getRootPane().addMouseListener(new RmaJFrameFramesPopupListener());

		// WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work whichever component has the focus.
		getRootPane().registerKeyboardAction(new RmaJFrameEscapeAction(this),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().registerKeyboardAction(new RmaJFrameEnterAction(this),
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * Creates a root pane with a special tooltip: holding the alt, ctrl
	 * and shift keys over the frame shows its class name, size and position.
	 */
	protected JRootPane createRootPane()
	{
		// Called from JFrame's constructor, before this class's fields are set. The root pane only
		// keeps the reference.
		return new RmaJFrameRootPane(this);
	}

	/**
	 * Get change state. If the data have been modified since last
	 * time cleared, return true, otherwise return false.
	 */
	public boolean isModified()
	{
		return _modified;
	}

	/**
	 * Set the modified state.  If the frame contains a ButtonCmdPanel,
	 * the enabled state of its apply button follows the modified state.
	 */
	public void setModified(boolean modified)
	{
		// Only clearing the state resets the children; setting it leaves them as they are.
		_modified = modified;

		//  Revert children if we're being reset back to unmodified
		if (!_modified)
			RMAUtil.setChildrenUnmodified(getContentPane());

		// Without a ButtonCmdPanel, only the flag changes.
		if (_cmdPanel != null)
			_cmdPanel.setApplyEnabled(_modified);
	}

	/**
	 * Set the ButtonCmdPanel of the frame (the one added to its content pane).
	 */
	static void setButtonCmdPanel(RmaJFrame frame, ButtonCmdPanel cmdPanel)
	{
		frame._cmdPanel = cmdPanel;
	}

	/**
	 * @return the ButtonCmdPanel of the frame, or null.
	 */
	static ButtonCmdPanel getButtonCmdPanel(RmaJFrame frame)
	{
		return frame._cmdPanel;
	}

	/**
	 * Called when the user closes the frame.  A modified frame first asks whether to
	 * close without saving the changes; if not, it stays open this time.
	 */
	static void handleWindowClosing(final RmaJFrame frame)
	{
		final int closeOperation = frame.getDefaultCloseOperation();
		// A frame that does nothing on close handles closing itself, and an unmodified frame
		// closes without asking.
		if (!frame.isModified() || closeOperation == DO_NOTHING_ON_CLOSE)
			return;

		int answer = JOptionPane.showConfirmDialog(frame, "Close without saving the changes?",
			frame.getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		// Yes lets the default close operation run.
		if (answer == JOptionPane.YES_OPTION)
			return;

		// The close operation is done after the window listeners, so skip it once
		frame.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Runs after the current close event, so the next close acts as before.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				frame.setDefaultCloseOperation(closeOperation);
			}
		});
	}

	/**
	 * Show the titles of the open frames (the "Frames" item of the menu
	 * that a right click with alt, ctrl and shift held gives).
	 */
	public static void showFrameList()
	{
		Vector<RmaJFrame$FrameWrapper> frames = new Vector<RmaJFrame$FrameWrapper>();
		// All visible JFrames are listed, not only RmaJFrames.
		for (Frame frame : Frame.getFrames())
		{
			if (frame instanceof JFrame && frame.isVisible())
				frames.addElement(new RmaJFrame$FrameWrapper((JFrame)frame));
		}
		JOptionPane.showMessageDialog(null, new JScrollPane(new JList(frames)), "Frames",
			JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * It is being called whenever the enter key is pressed in the frame.
	 * Clicks the default button, or else the OK button.
	 */
	protected void enterKeyPressed()
	{
		// The default button comes first; otherwise the button with the text "OK" is used.
		JButton button = getRootPane().getDefaultButton();
		if (button == null)
			button = (JButton)RMAUtil.findButtonFromText(JButton.class, "OK", getContentPane());
		// A disabled button is not clicked, so Enter then does nothing.
		if (button != null && button.isEnabled())
			button.doClick();
	}

	/**
	 * It is being called whenever the escape key is pressed in the frame.
	 * Clicks the Cancel button, if there is one.
	 */
	public void escapeKeyPressed()
	{
		JButton button = (JButton)RMAUtil.findButtonFromText(JButton.class, "Cancel", getContentPane());
		if (button != null && button.isEnabled())
			button.doClick();
	}

	/**
	* Show the frame. While it is showing, the display services keep its
	* components up to date (for example, with the unit system).
	*/
	public void setVisible(boolean show)
	{
		// The services are changed only when the visibility changes, so showing twice does not add
		// the frame twice.
		if (show != isVisible())
		{
			if (show)
			{
				ServiceLookup.getUnitsDisplayService().addContainer(this);
				ServiceLookup.getTimeZoneDisplayService().addContainer(this);
			}
			else
			{
				ServiceLookup.getUnitsDisplayService().removeContainer(this);
				ServiceLookup.getTimeZoneDisplayService().removeContainer(this);
			}
		}
		super.setVisible(show);
	}

	/**
	* Dispose of the frame. Like hiding it, this takes it out of the display services.
	*/
	public void dispose()
	{
		// Hiding first takes a visible frame out of the display services. A hidden frame is not
		// removed again.
		setVisible(false);
		super.dispose();
	}

	/**
	* Ideally rma.services.ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem() should be used instead.
	* @return the current Unit system.
	*/
	public static int getUnitSystem()
	{
		return ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();
	}

	///////////////////////////
	// Instance Data
	///////////////////////////

	// Frame modified state...
	private boolean _modified = false;

	// The ButtonCmdPanel of the frame, if it has one
	private ButtonCmdPanel _cmdPanel = null;
}
