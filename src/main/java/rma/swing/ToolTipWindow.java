/*
 * Builds and shows the whole window in its constructor, so callers only construct it. The window
 * is owned by the window that holds the component. The tip sits in a read-only pane inside a
 * scroll pane with a black line border.
 */
package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A window under a component showing a tip too long for a tooltip.
 * It shows itself when made; Escape hides it.
 */
public class ToolTipWindow extends JWindow
{
	public ToolTipWindow(Component component, String tip)
	{
		super(SwingUtilities.getWindowAncestor(component));
		// Only a tip starting with exactly "<html>" is shown as HTML; any other text is shown as
		// plain text.
		JEditorPane pane = new JEditorPane(tip.startsWith("<html>") ? "text/html" : "text/plain", tip);
		pane.setEditable(false);
		pane.setBackground(UIManager.getColor("ToolTip.background"));
		JScrollPane scrollPane = new JScrollPane(pane);
		scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
		setContentPane(scrollPane);
		// The Escape binding is on the scroll pane and fires when focus is inside it. Escape only
		// hides the window; it does not dispose of it.
		scrollPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "hide");
		scrollPane.getActionMap().put("hide", new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});
		// pack() gives the preferred size, and each side is then capped. For example, a preferred
		// 600x120 becomes 400x120, and the scroll pane shows the rest.
		pack();
		Dimension size = getSize();
		setSize(Math.min(size.width, 400), Math.min(size.height, 300));
		// getLocationOnScreen throws for a component that is not showing, so in that case the
		// window keeps its default location.
		if (component.isShowing())
		{
			Point p = component.getLocationOnScreen();
			setLocation(p.x, p.y + component.getHeight());
		}
		setVisible(true);
	}
}
