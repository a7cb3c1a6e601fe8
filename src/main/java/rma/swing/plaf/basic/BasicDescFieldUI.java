/*
 * Gives a description text area a square "..." button at its right edge that opens the field's
 * chooser dialog. installUI stores the field before the inherited install, whose installDefaults
 * creates the button, adds it as a child and installs the custom layout. configureEllipsesButton
 * then wires the button's action and the field's mouse listeners, and uninstallListeners removes
 * the mouse listeners again. The button is laid out, painted and subtracted from the text width
 * with no enable or tool checks.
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

import rma.swing.RmaJDescriptionField;

public class BasicDescFieldUI extends javax.swing.plaf.basic.BasicTextAreaUI {
	JButton ellipsesButton;
	RmaJDescriptionField descField;
	MouseAdapter clickListener;
	ActionListener actionListener;
	MouseMotionAdapter motionListener;
	protected Dimension cachedMinimumSize = new Dimension(0, 0);
	

	public static ComponentUI createUI(JComponent c) {
		return new BasicDescFieldUI();
	}

	public BasicDescFieldUI() {
		super();

		clickListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				// Clicks right of the field width minus the button width, which covers the button
				// and the right inset, are passed to the button.
				if (ev.getPoint().x > descField.getWidth() - ellipsesButton.getWidth())
					ellipsesButton.doClick();
			}
		};

		motionListener = new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				// Arrow cursor over the button strip and text cursor elsewhere, using the same
				// boundary as the click test.
				if (me.getPoint().x > descField.getWidth() - ellipsesButton.getWidth())
					descField.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				else
					descField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			}
		};

		actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs for direct button clicks and for doClick from clickListener.
				descField.displayChooserDialog();
			}
		};
	}

	/**
	 * Uses the TextField defaults rather than the TextArea ones for colors, font and border.
	 */
	protected String getPropertyPrefix() {
		return "TextField";
	}

	public void installUI(JComponent c) {
		if (c instanceof RmaJDescriptionField) {
			// Must be set first, because the inherited install calls installDefaults, which adds
			// the button to descField.
			descField = (RmaJDescriptionField) c;
			super.installUI(c);
			if (ellipsesButton != null)
				configureEllipsesButton();
		} else {
			// Any other component, or null, fails with an Error naming the class that was passed.
			String cl = "null";
			if (null != c)
				cl = c.getClass().getName();
			throw new Error("BasicDescFieldUI needs rma.swing.RmaJDescriptionField was:" + cl);
		}
	}

	protected void installDefaults() {
		super.installDefaults();

		ellipsesButton = createEllipsesButton();
		descField.add(ellipsesButton);
		descField.setLayout(createLayoutManager());
	}

	/**
	 * Removes the two mouse listeners added in configureEllipsesButton, which the inherited
	 * removal does not know about.
	 */
	protected void uninstallListeners() {
		super.uninstallListeners();
		descField.removeMouseListener(clickListener);
		descField.removeMouseMotionListener(motionListener);
	}

	protected LayoutManager createLayoutManager() {
		return new DateFieldLayoutManager(this);
	}

	protected Rectangle getVisibleEditorRect() {
		Rectangle rect = new Rectangle(descField.getSize());
		Insets i = descField.getInsets();

		rect.x += i.left;
		rect.y += i.top;
		rect.width -= i.left + i.right;
		// For example, a 300-pixel field with 2-pixel insets and a 56-pixel button leaves 300 - 4
		// - 56 = 240 pixels for text.
		rect.width -= ellipsesButton.getBounds().width;
		rect.height -= i.top + i.bottom;

		return rect;
	}

	protected void paintSafely(Graphics g) {
		super.paintSafely(g);

		if (ellipsesButton != null) {
			Rectangle bounds = ellipsesButton.getBounds();
			Rectangle vr = getVisibleEditorRect();
			// The origin moves to the button's corner because the button paints in its own
			// coordinates, on top of the text.
			g.translate(bounds.x, bounds.y);
			ellipsesButton.paint(g);
		}
	}

	protected JButton createEllipsesButton() {
		return new JButton("...");
	}

	public void configureEllipsesButton() {
		if (ellipsesButton != null) {
			ellipsesButton.setEnabled(descField.isEnabled());
			// Clicking the button does not move focus away from the text.
			ellipsesButton.setRequestFocusEnabled(false);
			ellipsesButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if (clickListener != null) {
				ellipsesButton.addActionListener(actionListener);
				descField.addMouseListener(clickListener);
				descField.addMouseMotionListener(motionListener);
			}
		}
	}

	public static class DateFieldLayoutManager
		implements LayoutManager {
		final BasicDescFieldUI ui;

		public DateFieldLayoutManager(BasicDescFieldUI ui) {
			this.ui = ui;
		}

		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			RmaJDescriptionField c = (RmaJDescriptionField) parent;
			return parent.getPreferredSize();
		}

		public Dimension minimumLayoutSize(Container parent) {
			RmaJDescriptionField c = (RmaJDescriptionField) parent;
			return parent.getMinimumSize();
		}

		public void layoutContainer(Container parent) {
			RmaJDescriptionField c = (RmaJDescriptionField) parent;
			int width = c.getWidth();
			int height = c.getHeight();

			Insets insets = ui.getInsets();
			// The button is a square as tall as the inner height, so it grows with a taller field.
			// For example, a 300x60 field with 2-pixel insets gets a 56x56 button at x = 300 - (2
			// + 56) = 242.
			int buttonWidth = height - (insets.top + insets.bottom);

			if (ui.ellipsesButton != null) {
				ui.ellipsesButton.setBounds(width - (insets.right + buttonWidth), insets.top, buttonWidth, buttonWidth);
			}
		}
	}

	protected Insets getInsets() {
		return descField.getInsets();
	}

	public Dimension getPreferredSize(JComponent c) {
		// Preferred size is the minimum size widened by 4 pixels.
		Dimension d = getMinimumSize(c);
		d.width += 4;
		return d;
	}

	public Dimension getMinimumSize(JComponent c) {
		Insets i = getInsets();
		FontMetrics fm = descField.getFontMetrics(descField.getFont());

		// This leaves room for 100 pixels of text one font line high, plus insets and the button.
		// For example, a 16-pixel line with 2-pixel insets gives 120x20, and so a preferred size
		// of 124x20.
		Dimension d = new Dimension(100, fm.getHeight());
		d.height += i.top + i.bottom;

		int buttonWidth = d.height - (i.top + i.bottom);
		d.width += i.left + i.right + buttonWidth;

		cachedMinimumSize.setSize(d.width, d.height);
		return d;
	}

	public Dimension getMaximumSize(JComponent c) {
		Dimension d = getPreferredSize(c);
		// The width can stretch to Short.MAX_VALUE while the height stays at one line.
		d.width = Short.MAX_VALUE;
		return d;
	}

}
