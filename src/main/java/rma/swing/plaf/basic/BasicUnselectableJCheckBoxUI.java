/*
 * One shared check-box UI, returned by createUI for every component, that installs no listeners.
 * So the UI attaches no button listener to the check box, and mouse presses do not toggle it
 * through this UI.
 */
package rma.swing.plaf.basic;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class BasicUnselectableJCheckBoxUI extends BasicCheckBoxUI{

    private static final BasicUnselectableJCheckBoxUI instance = new BasicUnselectableJCheckBoxUI();

    public BasicUnselectableJCheckBoxUI() {
        super();
    }

    public static ComponentUI createUI(JComponent b) {
        return instance;
    }
    
    protected void installListeners (AbstractButton b) {
       //Do nothing
    }
}
