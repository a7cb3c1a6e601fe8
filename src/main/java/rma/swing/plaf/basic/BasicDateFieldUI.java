/*
 * Draws a one-line date text field with a square "..." button at its right edge that opens the
 * field's chooser dialog. installUI stores the field, then the inherited install calls
 * installDefaults, which creates the button, adds it as a child and sets the custom layout.
 * configureEllipsesButton then wires the button's action and the field's mouse listeners. Layout,
 * painting, the text width and the listeners all check isCalenderToolEnabled, so turning the tool
 * off hides the button and gives its width back to the text.
 */
package rma.swing.plaf.basic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import rma.swing.DateChooserField;

public class BasicDateFieldUI extends javax.swing.plaf.basic.BasicTextFieldUI {
	JButton ellipsesButton;
	DateChooserField chooserField;
	MouseAdapter clickListener;
	ActionListener actionListener;
	MouseMotionAdapter motionListener;
	/**
	 * Overwritten with each result of getMinimumSize.
	 */
	protected Dimension cachedMinimumSize = new Dimension(0, 0);
	

	public static ComponentUI createUI(JComponent c) {
		return new BasicDateFieldUI();
	}

	public BasicDateFieldUI() {
		super();

		// A click anywhere right of the field width minus the button width fires the button, but
		// only on an enabled field with the calendar tool on.
		clickListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				if (!((JComponent) chooserField).isEnabled())
					return;		
				if(!chooserField.isCalenderToolEnabled()) return;
				if (ev.getPoint().x > ((JComponent) chooserField).getWidth() - ellipsesButton.getWidth())
					ellipsesButton.doClick();
			}
		};

		// Shows the arrow cursor over the button strip and the text cursor elsewhere, using the
		// same boundary test as clickListener.
		motionListener = new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				int x = me.getPoint().x;
				JComponent component = (JComponent) chooserField;
				if (x > component.getWidth() - ellipsesButton.getWidth())
					component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				else
					component.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			}
		};

		// Runs for direct button clicks and for doClick from clickListener; the tool check is
		// repeated because the button can be clicked directly.
		actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(!chooserField.isCalenderToolEnabled()) return;
				chooserField.displayChooserDialog();
			}
		};
	}

	/**
	 * Reads the TextField defaults, so the field takes its colors, font and border from the same
	 * keys as a JTextField.
	 */
	protected String getPropertyPrefix() {
		return "TextField";
	}

	public void installUI(JComponent c) {
		if (c instanceof DateChooserField) {
			// Must be set before the inherited install, whose installDefaults calls into
			// chooserField.
			chooserField = (DateChooserField) c;
			super.installUI(c);
			if (ellipsesButton != null)
				configureEllipsesButton();
		} else {
			// Any other component, or null, fails with an Error naming the class that was passed.
			String cl = "null";
			if (null != c)
				cl = c.getClass().getName();
			throw new Error("BasicDateFieldUI needs rma.swing.DateChooserField was:" + cl);
		}
	}

	protected void installDefaults() {
		super.installDefaults();

		ellipsesButton = createEllipsesButton();
		JComponent component = (JComponent) chooserField;
		component.add(ellipsesButton);
		// The layout places only the button; the text area is narrowed through
		// getVisibleEditorRect.
		component.setLayout(createLayoutManager());
	}

	protected LayoutManager createLayoutManager() {
		return new DateFieldLayoutManager(this);
	}

	protected Rectangle getVisibleEditorRect() {
		Rectangle rect = new Rectangle(((JComponent) chooserField).getSize());
		Insets i = ((JComponent) chooserField).getInsets();

		rect.x += i.left;
		rect.y += i.top;
		rect.width -= i.left + i.right;
		// For example, a 200-pixel field with 2-pixel insets and a 16-pixel button leaves 200 - 4
		// - 16 = 180 pixels for text.
		if(chooserField.isCalenderToolEnabled()) rect.width -= ellipsesButton.getBounds().width;
		rect.height -= i.top + i.bottom;

		return rect;
	}

	protected void paintSafely(Graphics g) {
		super.paintSafely(g);

		// The button is painted after the text so it sits on top. The origin moves to the button's
		// corner because the button paints in its own coordinates.
		if (ellipsesButton != null && chooserField.isCalenderToolEnabled()) {
			Rectangle bounds = ellipsesButton.getBounds();
			Rectangle vr = getVisibleEditorRect();
			g.translate(bounds.x, bounds.y);
			ellipsesButton.paint(g);
		}
	}

	protected JButton createEllipsesButton() {
		return new JButton("...") {
			public void paint(Graphics g){
				// Keeps the button invisible while the calendar tool is off, even when Swing
				// paints it as a child.
				if(!chooserField.isCalenderToolEnabled()) return;
				super.paint(g);
			}
		};
	}

	public void configureEllipsesButton() {
		if (ellipsesButton != null) {
			ellipsesButton.setEnabled(((JComponent) chooserField).isEnabled());
			// Neither clicking nor keyboard traversal gives the button focus, so the caret stays
			// in the text.
			ellipsesButton.setRequestFocusEnabled(false);
			ellipsesButton.setFocusable(false);
			ellipsesButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (clickListener != null) {
				ellipsesButton.addActionListener(actionListener);
				((JComponent) chooserField).addMouseListener(clickListener);
				((JComponent) chooserField).addMouseMotionListener(motionListener);
			}
		}
	}

	/**
	 * Positions only the button and ignores add and remove notices; it reports the field's own
	 * preferred and minimum sizes.
	 */
	public static class DateFieldLayoutManager
		implements LayoutManager {
		final BasicDateFieldUI ui;

		public DateFieldLayoutManager(BasicDateFieldUI ui) {
			this.ui = ui;
		}

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			JComponent c = (JComponent) parent;
			return parent.getPreferredSize();
		}

		public Dimension minimumLayoutSize(Container parent) {
			JComponent c = (JComponent) parent;
			return parent.getMinimumSize();
		}

		public void layoutContainer(Container parent) {
			JComponent c = (JComponent) parent;
			int width = c.getWidth();
			int height = c.getHeight();

			Insets insets = ui.getInsets();
			// The button is a square as tall as the inner height. For example, a 200x20 field with
			// 2-pixel insets gets a 16x16 button at x = 200 - (2 + 16) = 182, y = 2.
			int buttonWidth = height - (insets.top + insets.bottom);
			

			if (ui.ellipsesButton != null) {
				// When the tool is off, the button gets zero size at the same spot, so
				// getVisibleEditorRect subtracts nothing.
				if(ui.chooserField.isCalenderToolEnabled())
					ui.ellipsesButton.setBounds(width - (insets.right + buttonWidth), insets.top, buttonWidth, buttonWidth);
				else
					ui.ellipsesButton.setBounds(width - (insets.right + buttonWidth), insets.top,0,0);
			}
		}
	}

	protected Insets getInsets() {
		return ((JComponent) chooserField).getInsets();
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = getMinimumSize(c);
		d.width += 4;
		return d;
	}

	public Dimension getMinimumSize(JComponent c) {
		Insets i = getInsets();
		JComponent component = (JComponent) chooserField;
		FontMetrics fm = component.getFontMetrics(component.getFont());

		// This leaves room for 60 pixels of text one font line high, plus insets and the button,
		// whether or not the tool is on. For example, a 16-pixel line with 2-pixel insets gives
		// height 20, button 16 and width 60 + 4 + 16 = 80.
		Dimension d = new Dimension(60, fm.getHeight());
		d.height += i.top + i.bottom;

		int buttonWidth = d.height - (i.top + i.bottom);
		d.width += i.left + i.right + buttonWidth;

		cachedMinimumSize.setSize(d.width, d.height);
		return d;
	}

	public Dimension getMaximumSize(JComponent c) {
		Dimension d = getPreferredSize(c);
		// The width can grow to Short.MAX_VALUE, so layouts may stretch the field sideways while
		// the height stays at the preferred height.
		d.width = Short.MAX_VALUE;
		return d;
	}

}
