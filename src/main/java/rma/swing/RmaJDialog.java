package rma.swing;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import rma.lang.Modifiable;
import rma.services.ServiceLookup;
import rma.util.RMAUtil;

/**
 *
 *     Base class for all RMA Dialog components.  It should provide all typical functions, so the Dialog itself is only 
 *	responsible for displaying and accepting the data.  It should also provide ability to detect "closable" dialogs.
 */
public class RmaJDialog extends JDialog implements ComponentListener, Modifiable
{
	//  Keep track of which dialogs are open...
	static Vector<RmaJDialog> _openDialogs = new Vector<RmaJDialog>(); 

	// Keep track of installing the modal Dialog hook
	static
	{
		// Runs once when the class is first loaded, before any dialog exists, so every RmaJDialog
		// shares the one hook.
		installModalDialogHook();
	}

	// Extra Constructors so RmaJDialogs may have Windows as parents
	public RmaJDialog(Frame frame, String title)
	{
		super(frame, title);
		initialize();
	}

	public RmaJDialog(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		initialize();
	}

	public RmaJDialog(Frame frame, boolean modal)
	{
		super(frame, modal);
		initialize();
	}

	public RmaJDialog(Dialog dialog, String title)
	{
		super(dialog, title);
		initialize();
	}

	public RmaJDialog(Dialog dialog, String title, boolean modal)
	{
		super(dialog, title, modal);
		initialize();
	}

	public RmaJDialog(Dialog dialog, boolean modal)
	{
		super(dialog, modal);
		initialize();
	}

	public RmaJDialog()
	{
		initialize();
	}

	public RmaJDialog(Frame owner)
	{
		super(owner);
		initialize();
	}

	public RmaJDialog(Dialog owner) 
	{
		super(owner);
		initialize();
	}

	public RmaJDialog(Window owner) 
	{
		super(owner);
		initialize();
	}
 	
	public RmaJDialog(Window owner, String title) 
	{
		super(owner,title);
		initialize();
	}
 	
	public RmaJDialog(Window owner, String title, boolean modal) 
	{
		// Only this constructor maps modal=true to DOCUMENT_MODAL. The Frame and Dialog
		// constructors take JDialog's default, APPLICATION_MODAL, so this one blocks only windows
		// in the same document tree.
		super(owner,title,modal ? Dialog.ModalityType.DOCUMENT_MODAL : Dialog.ModalityType.MODELESS);
		initialize();
	}
 	

	private void initialize()
	{
		// A ButtonCmdPanel added straight to the content pane is caught here at any time, and its
		// Apply button starts disabled because nothing is modified yet. Panels nested deeper are
		// left to findCmdPanel.
		getContentPane().addContainerListener(new ContainerAdapter() 
		{
			public void componentAdded(ContainerEvent e)
			{
				if (e.getChild() instanceof ButtonCmdPanel)
				{
					_cmdPanel = (ButtonCmdPanel)e.getChild();
					_cmdPanel.setApplyEnabled(false);
				}
			}
		});

		// Any non-null tooltip text registers the root pane with the tooltip manager, which is
		// what makes getToolTipText(MouseEvent) below get asked.
		if (true)
		{
			// Setup a custom RootPane so we can add
			// tooltips to an RmaJDialog easily (they'll pop up
			// containing the dimensions and class name of the
			// dialog when shift-control-alt is depressed over the
			// dialog
			getRootPane().setToolTipText("");
		}		

	}


	/**
	 * Creates a root pane with a special tooltip. Any time an
	 * RmaJDialog is displayed on the screen, we can quickly see the
	 * class name of that dialog and size, just by holding the alt,
	 * ctrl and shift keys and moving the mouse over the desired
	 * dialog.
	 */
	protected JRootPane createRootPane() 
	{
		// JDialog's constructor calls this before this class's field initializers run, so the pane
		// must not rely on instance fields; it uses only the dialog's class.
		return new JRootPane() 
		{

			// Override getToolTipText to get a custom tooltip string
			public String getToolTipText(MouseEvent event)
			{
				// Any other key state returns null, so in normal use the root pane shows no
				// tooltip.
				if (event.isShiftDown() && event.isControlDown() && event.isAltDown())
				{
					// This is the root pane's size, not the dialog's, so window decorations are
					// excluded.
					Dimension panelSize = getSize();
					String className = RmaJDialog.this.getClass().getName();
					Class derivedClass = RmaJDialog.this.getClass();
					// Appends each superclass name on its own HTML line, walking up until
					// getSuperclass returns null or the stop name matches.
					do
					{
						derivedClass = derivedClass.getSuperclass();
						if (derivedClass == null)
							break;
						if (derivedClass.getName().endsWith("RMAJDialog"))
							break;
						className += ",<br>" + derivedClass.getName();
					}
					while (derivedClass != null);
					// The <html> wrapper makes the tooltip render the <br> separators as line
					// breaks.
					String classStuff = "<html>[" + className + "]<br>";
					return classStuff + "Size=" + panelSize.getWidth() + "," + panelSize.getHeight() + "</html>";
				}
				return null;
			}
		};
	}	
	
	/**
	 * Calls the corect validateComponents on EditableComponents contained
	 * in this RmaJDialog. Recursive, works on nested components.
	 * @return true if there is no invalid data, false if there is.
	 */
	public boolean validateComponents()
	{
		return validateComponents(this);
	}
	
	/**
	 * Permit a quick explicit validation of components, if you know them.
	 * @param container A Container which you want to validate.
	 * @return true if no invalid stuff, false otherwise.
	 */
	public boolean validateComponents(Container container){
		return RmaSwingUtilities.validateComponents(container);
	}

	/**
	 * Clear all form data.  Recursive, works on nested multiple levels of forms.
	 */
	public void clearForm()
	{
		clearForm(this);
	}
	
	/**
	 * Clear the form data in the container (for example a panel with a
	 * few EditableComponents in it).
	 */
 	public void clearForm(Container container)
	{
		RmaSwingUtilities.clearForm(container);
	}
	
	/**
	* Specify default height for this dialog box.
	*/
	public void setDefaultHeight(int dfltheight)
	{
		defaultY = dfltheight;
		// Remove before add, so repeated calls never register the listener twice; removing a
		// listener that is not registered does nothing.
		removeComponentListener(this);
		addComponentListener(this);
	}

	/**
	* Specify default width for this dialog box.
	*/
	public void setDefaultWidth(int dfltwidth)
	{
		defaultX = dfltwidth;
		removeComponentListener(this);
		addComponentListener(this);
	}

	/**
	* Specify default size for this dialog box.
	*/
	public void setDefaultSize(int dfltwidth, int dfltheight)
	{
		defaultX = dfltwidth;
		defaultY = dfltheight;
		removeComponentListener(this);
		addComponentListener(this);
	}

	/**
	*  Set whether to print locations or not
	*/
	public void setPrintLocations(boolean printLocation)
	{
		this.printLocation = printLocation;
	}

	/**
	 * Component was hidden
	 */
	public void componentHidden(ComponentEvent evt) 
	{
	}

	/**
	 * Component was moved (no action)
	 */
	public void componentMoved(ComponentEvent evt) 
	{
	}
	
	/**
	 * Component was shown
	 */
	public void componentShown(ComponentEvent evt) 
	{
	}
	
	/**
	 * Component was resized (this implementation makes sure that the
	 * dialog is not too small if defaults for height/width have been
	 * created).
	 */
	public void componentResized(ComponentEvent evt) 
	{
		boolean resized = false;
		// The setDefault* methods register this listener only on the dialog itself, so
		// componentSize and dialogSize normally agree.
		Dimension componentSize = evt.getComponent().getSize();
		Dimension dialogSize = getSize();
		
		// For debugging, print out the location...
		if (printLocation)
		{
			System.out.println(componentSize.toString());
		}

		// If _snapToDefaultSize is set, then whenever this dialog is
		// resized, it will snap back to that size immediately.
		if (_snapToDefaultSize)
		{
			// The resize this setSize causes re-enters here and sets the same size again. AWT
			// fires no event for an unchanged size, so this does not loop.
			setSize(defaultX, defaultY);
			return;
		}

		// Otherwise, just enforce a minimum size
		int newx = dialogSize.width;
		int newy = dialogSize.height;
		if (componentSize.width < defaultX)
		{
			newx = defaultX;
			resized = true;
		}
		if (componentSize.height < defaultY)
		{
			newy = defaultY;
			resized = true;
		}
		
		// If the dialog was resized, then set it's new size...
		if (resized)
		{
			setSize(newx, newy);
		}
	}

	/**
	*  Get the snap to default size flag
	*/
	public boolean getSnapToDefaultSize( )
	{
		return _snapToDefaultSize;
	}

	/**
	*  Set the snap to default size flag
	*
	*  @param snapToDefaultSize The value for the snap to default size flag
	*/
	public void setSnapToDefaultSize(boolean snapToDefaultSize)
	{
		_snapToDefaultSize = snapToDefaultSize;
	}

	/**
	 * Set/cancel ignoring of modified events.
	 * @param ignoreModifiedEvents if true, ignore modified events, if false
	 * turn modification checking back on.
	 */
	public void setIgnoreModifiedEvents(boolean ignoreModifiedEvents)
	{
		_ignoreModifiedEvents = ignoreModifiedEvents;
	}

	/**
	 * Check if modified events are ignored. If true, calls to
	 * setModified have no effect.
	 * @return true if modified events are disabled
	 */
	public boolean isIgnoreModifiedEvents()
	{
		return _ignoreModifiedEvents;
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
	 * Set the modified state.  If the dialog contains a ButtonCmdPanel,
	 * the enabled state of its apply button follows the modified state
	 * to let the user know...
	 */
	public void setModified(boolean modified)
	{
		// We don't propegate modified events if we're not interested...
		if (_ignoreModifiedEvents)
			return;
		
		// We set the modified indicator...
		_modified = modified;
		
		//  Revert children if we're being reset back to unmodified
		if (!_modified)
			RMAUtil.setChildrenUnmodified(getContentPane());
			
		//  Look for a ButtonCmdPanel once, so the enabled state of
		//  the Apply button can be goosed
		if (_cmdPanel == null && !_lookedForCmdPanel)
			findCmdPanel();

		//  Ok, if we have a ButtonCmdPanel, enable the apply button if it's editable
		if (_cmdPanel != null && _editable && canApplyBeEnabled())
			_cmdPanel.setApplyEnabled(_modified);
	}
	
	// Find a ButtonCmdPanel that exists in the ContentPane for this dialog
	private void findCmdPanel() 
	{
		// The search runs at most once per dialog. A panel added later directly to the content
		// pane is still caught by the container listener in initialize.
		if (_lookedForCmdPanel)
			return;

		Component[] components = getContentPane().getComponents();
		// Top-level components are tried last to first; inside each one the search runs first to
		// last.
		for (int i = components.length - 1; i >= 0; --i )
		{
			// A miss writes null into _cmdPanel, so it ends null when nothing is found. Only the
			// children of each top-level component are examined, not the component itself.
			if ((_cmdPanel = findCmdPanelIn((JComponent)components[i], ButtonCmdPanel.class)) != null)
				break;
		}	
		_lookedForCmdPanel = true;
		return;
	}

	// It's easier to just recurse through the components by hand
	private ButtonCmdPanel findCmdPanelIn(JComponent parent, Class<ButtonCmdPanel> cmdClass)
	{
		ButtonCmdPanel cmdPanel;

		//  check for nulls
		if (parent == null)
			return null;

		Component[] components = parent.getComponents();
		for (int i = 0; i < components.length; ++i)
		{
			if (components[i] instanceof ButtonCmdPanel)
				return (ButtonCmdPanel)components[i];
			
			// Only JPanel containers are searched deeper. A ButtonCmdPanel inside a scroll pane,
			// tabbed pane or other container is not found.
			if (components[i] instanceof JPanel)
			{
				// If so, this could be a nested panel which could have a ButtonCmdPanel
				// so we recurse...
				if ((cmdPanel = findCmdPanelIn((JComponent)components[i], cmdClass)) != null)
					return cmdPanel;
			}
		}

		return null;
	}
	
	/**
	 * Specify when the apply button should be enabled.  This method needs to be overridden
	 * if it is not always true.
	 */
	protected boolean canApplyBeEnabled()
	{
		return true;
	}
	
	/**
	* Specify editable state.  When this dialog is editable state, buttons should be enabled,
	* text fields should be editable, etc...  When not editable, no field in the dialog or
	* subdialogs should be editable.
	*/
	public void setEditable(boolean editable)
	{
		_editable = editable;
		setComponentsEditable(_editable);
	
	}

	/**
	 * Query editable state... true means editable, false means no changes
	 * allowed by user...
	 */
	public boolean isEditable()
	{
		return _editable;
	}
	
	
	/**
	 * Centers the dialog on its parent's location.
	 * This method just calls {@link java.awt.Window#setLocationRelativeTo(java.awt.Component) setLocationRelativeTo(getParent())}.
	 */
	public void setLocation()
	{
		setLocationRelativeTo(getParent());
	}
	
	/**
	 * You probably don't want to call this method yourself.  It is being called from the default core dialogs and is
	 * really for internal use only.
	 */
	protected void registerEscapeKey(boolean register)
	{
		// The flag keeps repeated register(true) calls from replacing the action. register(false)
		// runs whatever the flag says.
		if (register && !_escapeRegistered)
		{
			_escapeKeyAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					escapeKeyPressed();
				}
			};
			// The keystroke has onKeyRelease=true, so the action fires when Escape is released.
			// Removal must use the identical keystroke to match.
			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "escapeKey");
			getRootPane().getActionMap().put("escapeKey", _escapeKeyAction);
			_escapeRegistered = true;
		}
		else if (!register)
		{
			getRootPane().getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true));
			getRootPane().getActionMap().remove("escapeKey");
			_escapeRegistered = false;
		}
	}
	
	/**
	 * You probably don't want to call this method yourself.  It is being called from the default core dialogs and is
	 * really for internal use only.
	 */
	protected void registerEnterKey(boolean register)
	{
		if (register && !_enterRegistered)
		{
			_enterKeyAction = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e)
				{
					enterKeyPressed();
				}
			};
			// Also bound on key release, like Escape.
			getRootPane().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), "enterKey");
			getRootPane().getActionMap().put("enterKey", _enterKeyAction);
			_enterRegistered = true;
		}
		else if (!register && _enterKeyAction != null)
		{
			getRootPane().getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true));
			getRootPane().getActionMap().remove("enterKey");
			_enterRegistered = false;
		}
	}
	
	/**
	 * Get called when the dialog is nearly fully created. This gives
	 * us an opportunity to do some handy things like program the
	 * "enter" key to always trigger the OK button (set this as the
	 * default button) and also give focus changing listeners to the
	 * buttons.
	 */
	public void addNotify()
	{
		// Always make sure that addNotify gets called
		Dimension d = getSize();
		// d is the size before the peer exists. Only after super.addNotify does getInsets() return
		// the real frame insets. Example: 300x200 with insets top 30, left/right/bottom 8 becomes
		// 316x238.
		super.addNotify();

		// Inset growth and the component shift happen only on the first addNotify. Without the
		// flag, a dialog disposed and shown again would grow and shift each time.
		if (_fComponentsAdjusted)
			return;

		setSize(getInsets().left + getInsets().right + d.width,
			getInsets().top + getInsets().bottom + d.height);

		// Shift all components by the insets.
		Component[] components = getContentPane().getComponents();
		// Direct children of the content pane move right and down by the left and top insets;
		// nested children move with their parents.
		for (int i = 0; i < components.length; i++)
		{
			Point loc = components[i].getLocation();
			loc.translate(getInsets().left, getInsets().top);
			components[i].setLocation(loc);
		}
		// setupButtons is also skipped on later addNotify calls. Buttons added after the first one
		// get no focus listener and are not matched as OK or Cancel.
		_fComponentsAdjusted = true;

		// setup the buttons...
		setupButtons();
	}

	/**
	 * You probably want to override this method.  It is being called whenever the enter
	 * key is pressed as long as the enter key has been registered with the register
	 * method and the register boolean is set to true.
	 */
	protected void enterKeyPressed()
	{
		// The default button is whatever the root pane holds now; the focus listener and
		// setVisible keep resetting it to OK.
		JButton defaultButton = getRootPane().getDefaultButton();
		if (defaultButton != null)
			defaultButton.doClick();
	}
	
	/**
	 * You probably want to override this method.  It is being called whenever the escape
	 * key is pressed as long as the escape key has been registered with the register
	 * method and the register boolean is set to true.
	 */
	public void escapeKeyPressed()
	{
		// _cancelButton stays null until setupButtons finds a button labelled with the cancel
		// string; until then Escape does nothing.
		if (_cancelButton != null)
		_cancelButton.doClick();
	}

	/**
	 * Simple class to deal with all button wonderment.  We want to
	 * 1. Keep track of the OK and Cancel button's for assigning
	 * keyboard accelerators.
	 * 2. All buttons should have Focus listeners attached so
	 * that when they lose focus, the OK button becomes the default again.
	 */
	private void setupButtons() 
	{
		// Holds only JButtons, collected depth-first from the whole dialog.
		Vector buttons = new Vector();
		int i;

		// Collect all of the buttons...
		collectButtons(buttons, this);

		// Now set the listeners...
		for (i = 0; i < buttons.size(); i++)
		{
			((JButton)buttons.elementAt(i)).addFocusListener(_buttonFL);
		}


		// Then set the default button...
		if (_okButton != null)
		{
			// With OK as the root pane's default button, the look and feel's Enter binding
			// activates it.
			getRootPane().setDefaultButton(_okButton);
		}
		return;
	}

	
	/** Collect all buttons... */
	private void collectButtons(Vector buttons, Container c)
	{
		int i;
		Component[] components = c.getComponents();
		for (i = 0; i < components.length; i++)
		{
			if (components[i] instanceof JButton)
			{
				// Labels must match exactly. When several buttons share a label, the last one
				// found in the depth-first walk wins. Apply is matched on the fixed text "Apply",
				// which has no setter.
				String buttonText = ((JButton)components[i]).getText();
				
				// Find if we're the ok, cancel or apply buttons. We are
				// careful to keep the ok and cancel strings as variables in case they
				// are used in a different locale or language.
				if (buttonText != null)
				{
					if (buttonText.equals(_okButtonString))
					{
						_okButton = ((JButton)components[i]);
					}
					else if (buttonText.equals(_cancelButtonString))
					{
						_cancelButton = ((JButton)components[i]);
					}
					else if (buttonText.equals("Apply"))
					{
						_applyButton = ((JButton)components[i]);
					}
				}

				//  Put the button in the list...
				buttons.addElement(components[i]);
			}
			else if (components[i] instanceof Container)
			{
				collectButtons(buttons, (Container)components[i]);
			}
		}
		return;
	}

	/**
	* Show the dialog. If we are showing (or hiding) our dialog, we
	* need also to notify the display services, so our components can be set up
	* appropriately (for example, getting the unit system).
	*/
	public void setVisible(boolean show)
	{
		if (show)
		{
			// Restored on every show, because another focused button may have taken the default
			// role.
			if (_okButton != null)
			{
				getRootPane().setDefaultButton(_okButton);
			}
			// Registering only when not yet visible keeps repeated setVisible(true) calls from
			// adding the dialog to _openDialogs or the services twice. Hiding removes it
			// unconditionally; removing an absent element does nothing.
			if (!isVisible())
			{
				_openDialogs.addElement(this);
				ServiceLookup.getUnitsDisplayService().addContainer(this);
				ServiceLookup.getTimeZoneDisplayService().addContainer(this);
			}
		}
		else
		{
			_openDialogs.removeElement(this);
			ServiceLookup.getUnitsDisplayService().removeContainer(this);
			ServiceLookup.getTimeZoneDisplayService().removeContainer(this);
		}
		// Registration comes first because for a modal dialog super.setVisible(true) blocks until
		// the dialog is hidden; anything after it would run only once the dialog closed.
		super.setVisible(show);
		return;
	}

	/**
	* Dispose of the dialog. Like hiding it, this takes it off the list of
	* open dialogs and out of the display services.
	*/
	public void dispose()
	{
		// setVisible(false) runs this class's bookkeeping before the window is released.
		setVisible(false);
		super.dispose();
	}

	/**
	* Simulates a click on the OK button on the dialog. Returns true
	* if successful, false otherwise.
	*/
	public boolean ok()
	{
		return clickButton(_okButton);
	}
	
	public boolean apply()
	{
		return clickButton(_applyButton);
	}

	/**
	* Simulates a click on the CANCEL button on the dialog. Returns true
	* if successful, false otherwise.
	*/
	public boolean cancel()
	{
		return clickButton(_cancelButton);
	}

	/**
	* If your OK Buttons have a custom label (i.e. not "OK"), you need
	* to specify the search string.
	*/
	public void setOKButtonSearchString(String s)
	{
		_okButtonString = s;
	}

	/**
	* Get the search string used when trying to find the OK
	* button. Defaults to "OK".
	*/
	public String getOKButtonSearchString()
	{
		return _okButtonString;
	}

	/**
	* If your Cancel Buttons have a custom label (i.e. not "Cancel"),
	* you need to specify the search string.
	*/
	public void setCancelButtonSearchString(String s)
	{
		_cancelButtonString = s;
	}

	/**
	* Get the search string used when trying to find the cancel
	* button. Defaults to "Cancel".
	*/
	public String getCancelButtonSearchString()
	{
		return _cancelButtonString;
	}

    /**
	 * Set the editable state of this dialog (and children) to the
	 * value specified.  The only classes that are set are EditableComponents.
	 */
	public void setComponentsEditable(boolean editable)
	{
		Component[] components = getContentPane().getComponents();
		
		// allow for malformed dialogs
		if (components == null)
			return;
		
		setComponentsEditable(components, editable);
	}

	/**
	* Loop through the components and set where needed the editable
	* state to the value passed in. Keyword recursive
	*/
	public void setComponentsEditable(Component[] components, boolean editable)
	{
		// allow for malformed components arrays
		if (components == null)
			return;
			
		for (int i = 0; i < components.length; i++)
		{
			Component editComponent = components[i];

			// An EditableComponent is set directly; its children
			// are not visited.
			if (editComponent instanceof EditableComponent)
			{
				((EditableComponent)editComponent).setIsEditable(editable);
			}
			// Otherwise call recursively if we have children.
			else if (editComponent instanceof Container)
			{
				setComponentsEditable(((Container)editComponent).getComponents(), editable);
		    }
		}
    }

	/**
	 * Click button specified, and return true if success. False if
	 * button not specified or button not enabled.
	 * @param button The button you want to click
	 * @return true if you clicked the button, false otherwise.
	 */
    protected boolean clickButton(AbstractButton button)
    {
		// The button is null when never found, for example before the first addNotify ran
		// setupButtons. A disabled button is not clicked, so ok, apply and cancel return false
		// instead of acting.
		if (button == null || !button.isEnabled())
	    {
			return false;
		}
		button.doClick();
		return true;
	}
	
	/**
	* Click the button with the search string specified (which is the text
	* on the button).
	*/
	public boolean clickButton(String buttonText)
	{
		// Null and empty labels are rejected before any search.
		if (buttonText == null)
		{
			return false;
		}

		if (buttonText.length() < 1)
		{
			return false;
		}

		// Otherwise search for button with appropriate text
		JButton button = (JButton)RMAUtil.findButtonFromText(
			JButton.class, buttonText, 
			getContentPane());
		if (button == null)
		{
			// Not found still falls through to clickButton(null), which returns false.
			System.out.println("Failed to find button " + buttonText);
		}

		// Now return clicked state of button
		return clickButton(button);
	}
	
	/**
	* Select radio button with the text specified. Returns true if the
	* button was selected, or if it was already selected, false
	* otherwise.
	*/
	public boolean clickRadioButton(String buttonText, boolean isSelected)
	{
		if (buttonText == null)
		{
			return false;
		}

		if (buttonText.length() < 1)
		{
			return false;
		}

		// Otherwise search for button with appropriate text
		JRadioButton button = (JRadioButton)RMAUtil.findButtonFromText(
			JRadioButton.class, buttonText, 
			getContentPane());
		if (button == null)
		{
			System.out.println("Failed to find RadioButton " + buttonText);
			return false;
		}

		// select the button if need be
		if (button.isSelected() == isSelected)
		{
			return true;
		}
		return clickButton(button);
	}

	/**
	* Set the checkbox with the text specified to the selected state
	* (it's possible it's selected or not, so setSelected doesn't
	* always work).  Returns true if the button was selected as
	* specified or false otherwise.
	*/
	public boolean clickCheckBox(String buttonText, boolean isSelected)
	{
		if (buttonText == null)
		{
			return false;
		}

		if (buttonText.length() < 1)
		{
			return false;
		}

		// Otherwise search for button with appropriate text
		JCheckBox button = (JCheckBox)RMAUtil.findButtonFromText(
			JCheckBox.class, buttonText, 
			getContentPane());
		if (button == null)
		{
			System.out.println("Failed to find CheckBox " + buttonText);
			return false;
		}

		// Now set the selected state as user wants
		if (button.isSelected() == isSelected)
		{
			return true;
		}
		return clickButton(button);
	}

	/**
	* Returns the window matched to the window title specified.
	*/
	public static RmaJDialog getWindow(String windowName)
	{
		// Matches titles case-insensitively and returns the first match in order of opening. A
		// null title never matches; a null windowName throws NullPointerException.
		int items = _openDialogs.size();
		RmaJDialog dialog = null;
		for (int i = 0; i < items; i++)
		{
			dialog = _openDialogs.elementAt(i);
			if (windowName.equalsIgnoreCase(dialog.getTitle()))
			{
				return dialog;
			}
		}
		return null;
	}

	/**
	* Returns a Vector of open windows.
	*/
	public static Vector<RmaJDialog> getOpenWindows()
	{
		// A shallow copy, so callers can iterate or change it without touching the registry.
		return (Vector)_openDialogs.clone();
	}

	/**
	* Get a List of RmaJDialog instances which are open and also assignable to the param class type.
	* 
	* @param cls the class to match
	* @return the matching open dialogs
	*/
	public static <T extends RmaJDialog> List<T> getOpenWindowsOfClass(Class<T> cls)
    {
		List<T> openDialogsOfClass = new ArrayList<T>();
		// A null class gives an empty list. Subclasses of cls match as well.
		if (cls != null)
		{
			for (int i = 0; i < _openDialogs.size(); i++) 
			{
				RmaJDialog dialog = _openDialogs.get(i);
				if (dialog != null)
				{
					if (cls.isAssignableFrom(dialog.getClass()))
						openDialogsOfClass.add((T)dialog);
				}
			}
		}
	    return openDialogsOfClass;
    }
	
	/**
	* Update the <i>default</i> timezone to the one provided here. This
	* is a pass through to rma.services.ServiceLookup.getTimeZoneDisplayService().setTimeZone(), which should be used instead.
	* @deprecated
	* @param tz A TimeZone object to set to the default tz.
	*/
	@Deprecated
	public static void setTimeZone(TimeZone tz)
	{
		ServiceLookup.getTimeZoneDisplayService().setTimeZone(tz);
		return;
	}

	/**
	* Get the current timezone.
	* Ideally rma.services.ServiceLookup.getTimeZoneDisplayService().getTimeZone() should be used instead.
	* @deprecated
	* @return TimeZone object representing the current timezone
	*/
	@Deprecated
	public static TimeZone getTimeZone()
	{
		return ServiceLookup.getTimeZoneDisplayService().getTimeZone();
	}

	/**
	* Ideally rma.services.ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem() should be used instead.
	* @deprecated
	* @return the current Unit system.
	*/
	@Deprecated
	public static int getUnitSystem()
	{
		return ServiceLookup.getUnitsDisplayService().getDisplayUnitsSystem();
	}

	/**
	* @deprecated
	* pass through to rma.services.ServiceLookup.getUnitsDisplayService().setDisplayScaleFactor(unitSystem, factor)
	*/
	@Deprecated
	public static void setDisplayScale(int unitSystem, double factor)
	{
		ServiceLookup.getUnitsDisplayService().setDisplayScaleFactor(unitSystem, factor);
	}

	/**
	* Update the display scale for all RmaJComponents included in the container.
	* This is passed
	* through as a convenience to rma.services.ServiceLookup.getUnitsDisplayService().updateDisplayScale(container)
	* It is suggested that you use the service method directly.
	* @deprecated
	* @param container which contains components to update
	* @return true if success
	*/
	@Deprecated
	public boolean updateDisplayScale(Container container)
	{
		ServiceLookup.getUnitsDisplayService().updateDisplayScale(container);
		// Returns true whatever the service does.
		return true;
	}

	/**
	* Call this to set the display units (i.e. which of the unit systems to display for all RMA components).
	* Note that this call is passed through
	* to rma.services.ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(unitSystem). It
	* is suggested that you use the service interface directly.
	* @deprecated
	* @param unitSystem the unit system to display
	*/
	@Deprecated
	public static void setUnitSystem(int unitSystem)
	{
		ServiceLookup.getUnitsDisplayService().setDisplayUnitSystem(unitSystem);
	}

	/**
	* Update the unit system for all RmaJComponents included in the container. This is passed
	* through to rma.services.ServiceLookup.getUnitsDisplayService().updateUnitSystem(container).
	* @deprecated
	* @return true if success
	*/
	@Deprecated
	public boolean updateUnitSystem(Container container)
	{
		ServiceLookup.getUnitsDisplayService().updateUnitSystem(container);
		return true;
	}

	/**
	 * It is rare you will need to call this directly, it is handy for
	 * situations when the dialog is modeless and you will be displaying the same dialog
	 * with different regions in time etc.
	 * @deprecated
	 * @param container Container which contains components to update
	 */
	@Deprecated
	public boolean updateTimeZone(Container container)
	{
		ServiceLookup.getTimeZoneDisplayService().updateTimeZone(container);
		return true;
	}

	/**
	* Change the closable state of the RmaJDialog, i.e. whether it
	* may be closed under "normal" conditions.
	*/
	public void setSystemClosable(boolean isSystemClosable)
	{
		_systemClosable = isSystemClosable;
	}

	/**
	* Return if the dialog is closable under "normal" conditions.
	*/
	public boolean isSystemClosable()
	{
		return _systemClosable;
	}

	// Query to get the most recently opened modal dialog
	public static RmaJDialog getModalDialog()
	{
		// Scans newest first, because setVisible appends dialogs in the order they are shown.
		for (int i=_openDialogs.size() - 1; i >= 0; --i)
		{
			RmaJDialog dialog = _openDialogs.get(i);
			if (dialog.isModal())
				return dialog;
		}
		return null;
	}

	// Install a window event listener that keeps the modal Dialog list
	// in step with the open modal RmaJDialogs
	private static void installModalDialogHook()
	{
		// Any failure to reach the field is swallowed and leaves the listener uninstalled.
		try
		{
			// All modal dialogs are kept in a static field
			final Field modalDialogs = Dialog.class.getDeclaredField("modalDialogs");
			modalDialogs.setAccessible(true);

			// Adjust the modal Dialog list whenever a window event is dispatched
			Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
			{
				public void eventDispatched(AWTEvent event)
				{
					try
					{
						// The field is reread on every window event; a null array skips the
						// adjustment. Exceptions inside the listener are swallowed so event
						// dispatch continues.
						Window[] modalWindows = (Window[])modalDialogs.get(null);
						if (modalWindows != null)
						{
							// Every open modal dialog of the named progress class is made
							// always-on-top on each window event.
							for (int i=modalWindows.length - 1; i >= 0; --i)
								if ("rma.wizards.JProgressDialog".compareTo(modalWindows[i].getClass().getName()) == 0)
									modalWindows[i].setAlwaysOnTop(true);
							// Compares from the end: i walks the AWT modal array and j walks the
							// modal RmaJDialogs in _openDialogs. A dialog not at the expected
							// position is inserted into a copy one element longer, and the copy
							// replaces the field.
							for (int i=modalWindows.length - 1, j=_openDialogs.size() - 1; j >= 0; --j)
							{
								RmaJDialog dialog = _openDialogs.get(j);
								if (dialog.isModal())
								{
									if (i < 0 || dialog != modalWindows[i--])
									{
										if (true)
											System.err.println("Window=++++++" + (modalWindows.length + 1));
										Window[] newModalWindows = new Window[modalWindows.length + 1];
										if (i >= 0)
											System.arraycopy(modalWindows, 0, newModalWindows, 0, i + 1);
										newModalWindows[i + 1] = dialog;
										System.arraycopy(modalWindows, i + 1, newModalWindows, i + 2, modalWindows.length - (i + 1));
										modalDialogs.set(null, newModalWindows);
										++i;
									}
								}
							}
						}
					}
					catch (Exception exception)
					{
					}
				}
			}, AWTEvent.WINDOW_EVENT_MASK);
		}
		catch (Exception e)  { }
	}

	/**
	 * Search through the openDialogs list, return the first one that is considered the "Active" one for the application
	 * @return the active dialog, or null if none is active
	 */
	public static RmaJDialog getActiveDialog()
	{
		// Returns the first active dialog in order of opening and skips null entries.
		for (int i = 0; i < _openDialogs.size(); i++) 
		{
			RmaJDialog window = _openDialogs.get(i);
			if (window != null)
			{
				if (window.isActive())
					return window;
			}
		}
	    return null;
	}


	///////////////////////////
	// Instance Data
	///////////////////////////
	
	// data
	private int		defaultX = 0;		// Default width of dialog
	/**
	 * Both defaults start at 0, which means no minimum size is enforced.
	 */
	private int		defaultY = 0;		// Default height of dialog

	// This is a flag to determine whether or not the dialog will 
	// snap back to the default size immediatly after resizing
	private boolean _snapToDefaultSize = false;

	// Are we printing locations?
	private boolean	printLocation = false;

	// Dialog Modified state...
	private boolean _modified = false;
	
	// Auxilliary _cmdPanel, if it exists
	private ButtonCmdPanel _cmdPanel = null;

	// Set flag to determine if states are propagated.
	private boolean _ignoreModifiedEvents = false;

	// Editability state...
	private boolean _editable = true;

	// See if the dialog can close under normal (i.e. not emergency) conditions...
	private boolean _systemClosable = true;

	private boolean _enterRegistered, _escapeRegistered;
	private Action _enterKeyAction, _escapeKeyAction;

	// Buttons for this dialog if any exist
	private JButton _okButton = null;
	/**
	 * The OK, Cancel and Apply fields stay null until setupButtons runs on the first addNotify.
	 */
	private JButton _cancelButton = null;
	private JButton _applyButton = null;

	// Set search strings for finding OK and cancel buttons
	private String _okButtonString = "OK";
	private String _cancelButtonString = "Cancel";
	
	// See if we've looked for a Command Panel
	private boolean _lookedForCmdPanel;


	/**
	 * Set by the first addNotify. Because it is protected, a subclass that sets it true beforehand
	 * skips both the inset adjustment and setupButtons.
	 */
	protected boolean _fComponentsAdjusted = false;

	/**
	* Focus Listener class for setting appropriate buttons.
	* When a button loses focus, the OK button (if any) becomes
	* the default button again.
	*/
	protected FocusListener _buttonFL = new FocusListener()
	{
		public void focusGained(FocusEvent evt)
		{
			return;
		}
		// Any collected button losing focus hands the default role back to OK, if there is one.
		public void focusLost(FocusEvent evt)
		{
			// First check if "OK" exists. If it does, then make
			// this the default button on the rootpane...
			if (_okButton != null)
			{
				getRootPane().setDefaultButton(_okButton);
			}
			return;
		}
	};		
}
