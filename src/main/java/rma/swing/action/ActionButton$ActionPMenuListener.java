/*
 * Resets an ActionButton after its drop-down popup closes by clearing that button's popup-pressed
 * flag and the menu-pressed flag shared by all buttons, then repaints so the arrow strip leaves
 * its pressed look.
 */
package rma.swing.action;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class ActionButton$ActionPMenuListener implements PopupMenuListener
{
    final ActionButton button;
    
    public ActionButton$ActionPMenuListener(ActionButton button)
    {
        this.button = button;
    }

    public void popupMenuCanceled(PopupMenuEvent e)
    {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        ActionButton.setPopupPressed(button, false);
        ActionButton.setGlobalMenuPressed(false);
        button.repaint();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
    }
}
