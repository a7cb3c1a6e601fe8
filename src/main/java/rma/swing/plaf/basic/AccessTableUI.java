/*
 * A table UI that passes each left-button press on an enabled AccessTable through the table's
 * moveToNewPosition check before the normal press handling runs. installUI stores the table before
 * the inherited install creates this mouse handler, which reads that field.
 */
package rma.swing.plaf.basic;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

import rma.swing.table.AccessTable;

public class AccessTableUI extends BasicTableUI {
	AccessTable table;

	protected MouseInputListener createMouseInputListener() {
		return new BasicTableUI.MouseInputHandler() {
			private boolean shouldIgnore(MouseEvent e) {
				// Right or middle presses, and any press while the table is disabled, skip the
				// check and the inherited handling.
				boolean flag = !SwingUtilities.isLeftMouseButton(e);
				flag |= !table.isEnabled();
				return flag;
			}

			public void mousePressed(MouseEvent e) {
				if (shouldIgnore(e))
					return;
				Point p = e.getPoint();

				int viewRow = table.rowAtPoint(p);
				int viewCol = table.columnAtPoint(p);

				// If the table refuses the move to the pressed cell, the press is dropped, so the
				// inherited handler never changes the selection or starts an edit.
				if (!table.moveToNewPosition(viewRow, viewCol)) {
					return;
				}

				super.mousePressed(e);
			}
		};
	}
	
	
	public static ComponentUI createUI(JComponent c) {
		return new AccessTableUI();
	}

	public void installUI(JComponent c) {
		if (c instanceof AccessTable) {
			// Set before super.installUI, because installing listeners builds the handler that
			// uses this field.
			table = (AccessTable) c;
			super.installUI(c);
		} else
			throw new Error(
				"AccessTable needs rma.awt.table.AccessTable");

	}

}
