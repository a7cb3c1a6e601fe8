package rma.swing;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import rma.lang.Modifiable;
import rma.util.RMAUtil;

/**
 * Class RmaJFontButton is a JButton that displays the name of a Font on it
 * and supports a pop up dialog for changing its font.
 */
public class RmaJFontButton extends JButton implements Modifiable
{
	///////////////////////////
	// Instance Data
	///////////////////////////

	// Are we modified...
	boolean _modified = false;

	private String _toolTip;

	///////////////////////////////
	// Constructors
	///////////////////////////////

	/**
	 * Creates a new FontButton using the label passed in.
	 * @param label The label to be set on the button (usually the font name).
	 */
	public RmaJFontButton(String label)
	{
		super(label);
		// Any non-null tooltip registers the button with the tooltip manager so
		// getToolTipText(MouseEvent) is asked. The text actually shown comes from that override.
		setToolTipText("");
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				displayFontDialog();
			}
		});
	}

	/**
	 * Special method to set font on a button from a string.
	 */
	public void setFont(String spec)
	{
		super.setFont(Font.decode(spec));
		// Clearing the cached tooltip makes the next hover describe the new font.
		_toolTip = null;
	}

	/**
	 * @see javax.swing.JComponent#setFont(java.awt.Font)
	 */
	public void setFont(Font font)
	{
		super.setFont(font);
		_toolTip = null;
	}

	/** Set modification state... */
	public void setModified(boolean modified)
	{
		_modified = modified;

		if (modified)
		{
			// Only true is passed upward; clearing the flag leaves parents as they are.
			RMAUtil.setParentModified(this);
		}
	}

	/**
	 * Check modification state...
	 */
	public boolean isModified()
	{
		return _modified;
	}

	///////////////////////////////
	// Public methods
	///////////////////////////////

	
  	/* (non Javadoc)
	 * @see java.awt.Component#getPreferredSize()
	 */
	public Dimension getPreferredSize() 
	{
	    Dimension size = super.getPreferredSize();
		// Height is fixed at 30 pixels whatever the font size; the width stays the look and feel's
		// preferred width.
		size.height = 30;
		return size;
	}    


	/**
	 * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	public String getToolTipText(MouseEvent event) 
	{
		if (_toolTip != null) 
			{
			return _toolTip;
		}
		// Built lazily and cached until either setFont clears it.
		_toolTip = RMAUtil.getFontString(getFont());
		return _toolTip;
	}

	///////////////////////////////
	// Protected methods
	///////////////////////////////

	/**
	 * Displays a font dialog using the FontChooser implementation.
	 */
	protected void displayFontDialog()
	{

		Font font = null;
		FontChooser dialog;
		Window w = SwingUtilities.windowForComponent(this);
		// FontChooser has separate Dialog and Frame constructors, and the owner's type picks which
		// one is used.
		if (w instanceof Dialog)
		{
			dialog = new FontChooser((Dialog)w, "Font Chooser",
						true, getFont());
		}
		else
		{
			dialog = new FontChooser((Frame)w, "Font Chooser",
						true, getFont());
		}

		// Now obtain the selected font
		font = dialog.getSelectedFont();
		
		// Return if the font is null
		if (font == null)
			return;
			
		// Set our button's font.
		setFont(font);

		// Set our button as modified, which will cause any dialogs we're in to poke
		// the ApplyButton if applicable
		setModified(true);
		
		return;
	}
	
}
