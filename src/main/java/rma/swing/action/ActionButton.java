/*
 * Paints and drives a lightweight toolbar-style button bound to a Swing Action, drawing its own
 * bevel, icon and text, plus a separate drop-down arrow strip when the action is an ActionGroup.
 * processMouseEvent updates per-button rollover, pressed and popup-pressed flags and two static
 * flags shared by every instance, and paintComponent turns those flags into UP, DOWN or FLAT
 * through getButtonState and getPopupButtonState. A release over the main area fires the optional
 * button action and then the bound action. A press on the strip builds a popup from the group, and
 * the popup listener clears the popup flags when it hides.
 */
package rma.swing.action;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import rma.swing.RmaImage;

/**
 * Draws And performs an Action.<br>
 * This is A Swing based Component but contains no Sub components.
 *
 */
public class ActionButton extends JComponent implements PropertyChangeListener {

	/**
	 * The Button Is in The Up State.
	 */
	static public final int UP = 0;
	/**
	 * The Button Is in The Down State.
	 */
	static public final int DOWN = 1;

	/**
	 * The Button Is in The Flat State.
	 */
	static public final int FLAT = 2;

	/**
	 * Shared by all instances: set when a press is accepted and cleared on release, so while one
	 * button holds the mouse no other instance starts a press or repaints on entry.
	 */
	static private boolean GLOBAL_MOUSE_DOWN = false;
	/**
	 * Shared by all instances while a button's popup is showing; it blocks presses and entry
	 * repaints until the popup listener clears it.
	 */
	static private boolean GLOBAL_MENU_PRESSED = false;

	private Color m_shadow = null;
	private Color m_highlite = null;
	private int m_menuButtonWidth = 20;

	private boolean m_rollover = false;
	private String m_text = null;

	private boolean m_toggleEnabled = false;
	private boolean m_pressed = false;
	private boolean m_popupPressed = false;
	private boolean m_showText = false;
	private int m_spacer = 2;
	private int m_border = 2;
	private Icon m_icon = null;
	private Icon m_disIcon = null;
	private Icon m_menuIcon = null;
	private Action m_action = null;
	/**
	 * Width in pixels of the drop-down arrow strip; the constructor sets it to 12, and painting,
	 * preferred size and the press hit test all use it.
	 */
	private int m_menuWidth = 0;
	/**
	 * -1 means no forced state; otherwise it holds UP, DOWN or FLAT and is shown while the
	 * relevant part is not pressed.
	 */
	private int m_permanentState = -1;
	/**
	 * Optional second action, fired on release before the main action and given the mouse event's
	 * modifiers.
	 */
	private Action m_ButtonAction;
	private Insets m_insets;

	/**
	 * Main-area and arrow-strip rectangles, recomputed on each paint; m_mRect keeps its last value
	 * while there is no popup.
	 */
	Rectangle m_bRect = new Rectangle();
	Rectangle m_mRect = new Rectangle();
	/**
	 * Creates an empty ActionButton.
	 */
	public ActionButton() {
		// Bevel colors come from the look and feel's separator keys and are null if the look and
		// feel defines no such key.
		m_shadow = UIManager.getColor("Separator.shadow");
		m_highlite = UIManager.getColor("Separator.highlight");
		m_menuWidth = 12;
		// The component registers no MouseListener, so mouse events must be enabled here for
		// processMouseEvent to receive them.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Creates a ActionButton linked to the defined Action.
	 * @param action the action executed by this ActionButton.
	 */
	public ActionButton(Action action) {
		this();
		setAction(action);
	}

	/**
	 * Shows or hides the Text value.
	 * @param showText the state of displaing the Text.
	 */
	public void setShowText(boolean showText) {
		m_showText = showText;
	}

	/**
	 * Forces a state of the Button.<br>
	 * Supported values are 'UP', 'DOWN' and 'FLAT'.
	 * @param permanentvalue force the state.
	 */
	public void setPermanentState(int permanentvalue) {
		// Values other than the three constants are ignored and the previous forced state is kept.
		if (permanentvalue == UP ||
			permanentvalue == DOWN ||
			permanentvalue == FLAT) {
			m_permanentState = permanentvalue;
		}
	}

	/**
	 * Unset what been set using 'setPermanentState'.
	 */
	public void unsetPermanentState() {
		m_permanentState = -1;
	}

	/**
	 * Sets the Button Icon.
	 * @param icon the icon.
	 */
	public void setIcon(Icon icon) {
		m_icon = icon;
		if (m_icon == null) {
			m_disIcon = null;
		}
		else {
			m_disIcon = RmaImage.getDisabledIcon(m_icon);
		}
	}

	/**
	 * Gets the UP or DOWN state of the Button.
	 * @return the state of the button.
	 */
	public int getButtonState() {
		boolean enabled = isEnabled();

		// A forced state wins unless the main area is pressed; e.g. after setPermanentState(FLAT)
		// the button stays flat until pressed, then shows DOWN while the pointer stays over it.
		if (m_permanentState != -1 && m_pressed == false) {
			return m_permanentState;
		}
		else if (m_rollover && m_pressed && enabled && m_popupPressed == false) {
			return DOWN;
		}
		else if (m_rollover && m_pressed && enabled) {
			return DOWN;
		}
		else if (m_rollover && enabled) {
			return UP;
		}
		return FLAT;
	}

	/**
	 * Gets the UP or DOWN state of the Popup Button.
	 * @return the state of the button.
	 */
	public int getPopupButtonState() {

		/* If this is not an ActionGroup */
		if ((m_action instanceof ActionGroup) == false) {
			// Plain actions have no arrow strip, so its state is FLAT.
			return FLAT;
		}

		if (m_permanentState != -1 && m_popupPressed == false) {
			return m_permanentState;
		}

		boolean enabled = isEnabled();

		// An open popup keeps the strip DOWN even after the pointer leaves or the button is
		// disabled.
		if (m_popupPressed) {
			return DOWN;
		}
		else if (m_rollover && m_pressed && enabled) {
			return DOWN;
		}
		else if (m_rollover && enabled) {
			return UP;
		}
		return FLAT;
	}


	public void paintComponent(Graphics g) {

		Dimension size = getSize();

		int menuWidth = 0;

		// With a group the width splits into a main area and a right strip; e.g. a 40-pixel-wide
		// button gives a 28-pixel main rectangle at x 0 and a 12-pixel strip at x 28.
		if (hasPopupMenu()) {
			m_bRect.setRect(0.0, 0.0,size.width-m_menuWidth,size.height);
			m_mRect.setRect(size.width-m_menuWidth, 0.0,m_menuWidth,size.height);
			menuWidth = m_menuWidth;
		}
		else {
			m_bRect.setRect(0.0, 0.0,size.width,size.height);
		}

		paintBorder(g);


		int state = getButtonState();

		// FLAT draws no bevel, DOWN draws the sunken bevel and UP the raised one.
		if (state != FLAT) {
			paintBorder(g,m_bRect, (state != UP));
		}

		if (hasPopupMenu()) {

			int popupState = getPopupButtonState();

			/**
			 * Display Different State Of Popup Display..
			 */
			if (popupState != FLAT) {
				paintBorder(g,m_mRect, (popupState != UP));
			}

			Color color = g.getColor();

			int x =  0;
			int y =  0;
			// Centres a 5-pixel-wide, 3-row arrow in the strip; the integer division happens
			// before Math.ceil, so a 12-pixel strip gives x = strip x + 3 and a height of 20 gives
			// y = 8.
			x = m_mRect.x + (int)Math.ceil( (m_menuWidth - 5) / 2);
			y = m_mRect.y + (int)Math.ceil( (m_mRect.height - 3) / 2);

			// Moves the arrow one pixel down and right so it appears to sink with the bevel.
			if (getPopupButtonState() == DOWN) {
				 x+=1;
				 y+=1;
			}

			if (isEnabled()) {
				g.setColor(java.awt.Color.black);
			}
			else {
				g.setColor(m_shadow);
			}


			// Three rows of width 5, 3 and 1 form a downward-pointing triangle.
			g.drawLine(x,y, x+4,y);
			g.drawLine(x+1,y+1, x+3,y+1);
			g.drawLine(x+2,y+2, x+2,y+2);
			g.setColor(color);
		}

		Icon icon = getIcon();

		int x = 0;
		int y = 0;

		if (icon != null) {

			// With text, icon and text are centred vertically as one block, and the icon gets no
			// pressed offset in this case.
			if (m_showText && m_text != null) {
				Font font = getFont();

				if (font == null)
					font = UIManager.getFont("Label.font");

				FontMetrics fm = g.getFontMetrics(font);
				fm.stringWidth(m_text);

				// Centres the icon in the main area; e.g. width 40, a 12-pixel strip and a
				// 16-pixel icon give x = 28/2 - 8 = 6.
				x =(size.width-menuWidth)/2 - icon.getIconWidth()/2;
				y =(size.height - icon.getIconHeight() - m_spacer -  fm.getHeight())/2;
			}
			else {
				x =(size.width-menuWidth)/2 - icon.getIconWidth()/2;
				y =(size.height)/2 - icon.getIconHeight()/2;

				if (state == DOWN) {
				   x+=1;
				   y+=1;
				}
			}
			icon.paintIcon(this,g,x,y);
		}

		if (m_showText && m_text != null) {

			// Text is measured with the look and feel's label font.
			FontMetrics fm = g.getFontMetrics(UIManager.getFont("Label.font"));

			int offset = 0;


			if (icon != null) {
				// Pushes the text below the icon by half its height plus the spacer; e.g. a
				// 16-pixel icon gives an offset of 8 + 2 = 10.
				offset+= (int)Math.ceil(icon.getIconHeight()/2) + m_spacer;
			}

			int textwidth = fm.stringWidth(m_text);
			x = 	(int)Math.ceil((size.width-menuWidth - textwidth)/2);
			// Clamped to zero so text wider than the main area starts at the left edge rather than
			// off to the left.
			if (x < 0) x = 0;
			y =  offset + (int)Math.ceil( (size.height - fm.getHeight()) / 2) + fm.getAscent();
			if (y < 0) y = 0;

			Color foreground = getForeground();
			if (isEnabled()) {
				g.setColor(UIManager.getColor("Label.foreground"));
			}
			else {
				// Disabled text uses the shadow color, matching the disabled arrow.
				g.setColor(m_shadow);
			}
			g.drawString(m_text,x,y);
			// Leaves the graphics color set to the component's foreground afterwards.
			g.setColor(foreground);
		}

	}

	/**
	 * Gets the Button State dependent it's enabled or disabled icon.
	 * @return the icon.
	 */
	public Icon getIcon() {
		// Disabled buttons paint m_disIcon, which setIcon and setAction keep in step with m_icon.
		if (isEnabled())
			return m_icon;
		return m_disIcon;
	}

    /**
     * Draws a one-pixel bevel around r, with top and left edges in one color and right and bottom
     * in the other; pushed puts the shadow at top-left so the rectangle looks sunken, otherwise
     * the highlight goes there and it looks raised.
     */
    public void paintBorder(Graphics g,Rectangle r, boolean pushed) {
		Color s;
		Color h;
		if (pushed) {
			h = m_highlite;
			s = m_shadow;
		}
		else {
			h = m_shadow;
			s = m_highlite;
		}

		// Two rows on left and top
		g.setColor(s);

		g.drawLine(r.x, r.y, r.x, r.y+r.height-1);
		g.drawLine(r.x,r.y, r.x+r.width-1,r.y);

		// Two rows at right and bottom
		g.setColor(h);

		g.drawLine(r.x+r.width-1,r.y, r.x+r.width-1,r.y+r.height-1);
		g.drawLine(r.x,r.y+r.height-1, r.x+r.width-1,r.y+r.height-1);
    }


	/**
	 * Checks this Action consists a Popup Menu.
	 * @return true if it has a Popup Menu.
	 */
	public boolean hasPopupMenu() {
		return m_action instanceof ActionGroup;
	}

	public Dimension getPreferredSize() {
		int width = 0;
		int height = 0;

		// An icon adds six pixels on each side; e.g. a 16x16 icon gives 28x28, and a group adds
		// the strip width for 40x28.
		if (m_icon != null) {
			width=m_icon.getIconWidth()+6+6;
			height=m_icon.getIconHeight()+6+6;

		}
		if (m_action instanceof ActionGroup) {
			width+=m_menuWidth;
		}

		// Shown text adds its width and line height, plus the spacer between it and an icon.
		if (m_text != null && m_showText) {
			Font font = getFont();

			if (font == null)
				font = UIManager.getFont("Label.font");

			FontMetrics fm = getFontMetrics(font);
			int textwidth = fm.stringWidth(m_text);
			width+=textwidth;
			height+=fm.getHeight();

			if (m_icon != null) {
				height+=m_spacer;
			}

			// Text-only buttons get border and component insets in place of the fixed icon
			// padding.
			if (m_icon == null) {
				Insets insets = getInsets();
				Border b = getBorder();
				if (b != null) {
					Insets borderInsets = b.getBorderInsets(this);
					width+=borderInsets.left+borderInsets.right;
					height+=borderInsets.top + borderInsets.bottom;
				}
				width+=insets.left+insets.right;
				height+=insets.top + insets.bottom;
			}

		}
		return new Dimension(width,height);
	}

	public int getHeight() {
		return super.getHeight();
	}

	public int getWidth() {
		return super.getWidth();
	}

	protected void processMouseEvent(MouseEvent e) {
		// Right-button events return before super.processMouseEvent, so listeners never see them
		// either.
		if (SwingUtilities.isRightMouseButton(e))
			return;

		// Listeners are notified before the state updates below.
		super.processMouseEvent(e);
		switch(e.getID ()) {

			case MouseEvent.MOUSE_ENTERED:{
				m_rollover = true;

				// Entering repaints only if this button is the one pressed or no button holds the
				// mouse, and never while a popup is open.
				if (m_pressed || GLOBAL_MOUSE_DOWN == false) {

					if (GLOBAL_MENU_PRESSED == true) {
						return;
					}
					repaint();
				}
			}
			break;

			case MouseEvent.MOUSE_EXITED:{
				m_rollover = false;

				// While this button's popup is open, leaving does not repaint, so the strip keeps
				// its pressed look.
				if (m_popupPressed) {
					return;
				}
				m_rollover = false;
				repaint();
 			}
			break;

			case MouseEvent.MOUSE_PRESSED: {

				// Rollover is set even when the press is refused, since the pointer is over the
				// button.
				m_rollover = true;

				if (GLOBAL_MOUSE_DOWN) {
					return;
				}
				else if (GLOBAL_MENU_PRESSED) {
					return;
				}

				if (isEnabled()) {
					GLOBAL_MOUSE_DOWN = true;

					/* If popup was pressed display the popup menu. */
					if (hasPopupMenu() && e.getX() > getSize().width-m_menuWidth) {
						m_popupPressed = true;
						GLOBAL_MENU_PRESSED = true;
						repaint();
						// A fresh popup is built on every press, so changes to the group show the
						// next time it opens; it appears just below the button's left edge.
						JPopupMenu pmenu = new JPopupMenu();
						addActionsTo(pmenu,(ActionGroup)m_action);
						// The listener is what clears m_popupPressed and GLOBAL_MENU_PRESSED; the
						// mouse handling here never resets them.
						pmenu.addPopupMenuListener(new ActionButton$ActionPMenuListener(this));
						pmenu.show(this,0,getSize().height);
					}
					else {
						m_pressed = true;
						repaint();
					}
				}
			}
			break;

			case MouseEvent.MOUSE_RELEASED: {

				if (isEnabled()) {

					// The button action fires only for a main-area press released over the button,
					// with its command taken from its ActionCommandKey value.
					if (m_pressed && m_rollover && m_popupPressed == false) {
						if (m_ButtonAction != null && m_ButtonAction.isEnabled()) {
							m_ButtonAction.actionPerformed(
								new ActionEvent(
								this, ActionEvent.ACTION_PERFORMED,
								(String)m_ButtonAction.getValue("ActionCommandKey"),e.getModifiers()));
						}
					}

					m_pressed = false;
					GLOBAL_MOUSE_DOWN = false;

					/* Fire the main action when released over the button. */
					if (m_rollover && m_popupPressed == false) {
						// Fires when the release happens over the button and no popup is open,
						// after the button action.
						fireAction();
					}
					repaint();
				}
				else {
					// Disabled buttons still clear both press flags so that other buttons are not
					// left blocked.
					m_pressed = false;
					GLOBAL_MOUSE_DOWN = false;
				}
			}
			break;

			case MouseEvent.MOUSE_MOVED:
			break;

			case MouseEvent.MOUSE_CLICKED:

			break;
		}

	}

	/**
	 * Recursively mirrors a group into menus: nested groups become JMenus titled by their Name
	 * value and filled by the same walk, and other actions become menu items; e.g. a group holding
	 * one action and a subgroup of two gives one item and a two-item submenu.
	 */
	private void addActionsTo(JComponent target,ActionGroup group) {

		for (int c=0;c<group.getActionCount();c++) {
			Action action = group.getAction(c);

			/* Add an submenu. */
			if (action instanceof ActionGroup) {
				JMenu menu = new JMenu( (String)action.getValue("Name"));
				target.add(menu);
				addActionsTo(menu,(ActionGroup)action);
			}
			/* Or just another action. */
			else {
				// The target is either the top-level JPopupMenu or a JMenu from the recursion, the
				// two types that accept an Action.
				if (target instanceof JPopupMenu) {
					((JPopupMenu)target).add(action);
				}
				else if (target instanceof JMenu){
					((JMenu)target).add(action);
				}
			}
		}
	}

	private void fireAction() {
		// Does nothing without an action or while the action is disabled; otherwise the action
		// receives this button as the event source.
		if (m_action == null) {
			return;
		}

		if (m_action.isEnabled() == false) {
			return;
		}
		ActionEvent ae = new ActionEvent(this,
					    10,
					    "COMMAND");
		m_action.actionPerformed(ae);
	}

	public Insets insets() {
		// A value from setInsets replaces the inherited insets; setting null restores them.
		if (m_insets == null) {
			return super.insets();
		}
		return m_insets;
	}

	public void setInsets(Insets insets) {
		m_insets = insets;
	}

	public void setButtonAction(Action buttonAction) {
		m_ButtonAction = buttonAction;
	}

	/**
	 * Moves the property listener from the old action to the new one and copies its SmallIcon,
	 * Name, enabled flag and ShortDescription; a non-null Name also turns text display on, and a
	 * non-String description clears the tooltip.
	 */
	public void setAction(Action action) {

		if (m_action != null) {
			m_action.removePropertyChangeListener(this);
		}

		m_action = action;
		m_action.addPropertyChangeListener(this);

		m_icon = (Icon)action.getValue("SmallIcon");
		m_text = (String)action.getValue("Name");
		if (m_text != null) {
			m_showText = true;
		}
		setEnabled(m_action.isEnabled());

		Object obj = action.getValue("ShortDescription");
		if (obj instanceof String) {
			setToolTipText((String)obj);
		}
		else {
			setToolTipText(null);
		}
		// Recomputed here because m_icon was assigned directly rather than through setIcon.
		m_disIcon = RmaImage.getDisabledIcon(m_icon);
	}

	public void propertyChange(PropertyChangeEvent e) {
		// Only the enabled flag and the icon follow the action; other changes, including Name, are
		// not reflected.
		if ("enabled".equals(e.getPropertyName())) {
			// Any new value other than Boolean.TRUE, including null, disables the button.
			setEnabled(Boolean.TRUE.equals(e.getNewValue()));
		}
		else if ("SmallIcon".equals(e.getPropertyName())) {
			setIcon((Icon)m_action.getValue("SmallIcon"));
		}
	}

	/* Used by the popup menu listener to reset the popup state. */
	static boolean setPopupPressed(ActionButton button, boolean pressed) {
		button.m_popupPressed = pressed;
		return pressed;
	}

	static boolean setGlobalMenuPressed(boolean pressed) {
		// Sets the flag shared by all buttons; the popup listener calls it with false when a popup
		// hides.
		GLOBAL_MENU_PRESSED = pressed;
		return pressed;
	}

}
