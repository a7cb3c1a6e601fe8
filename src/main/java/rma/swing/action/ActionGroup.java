/*
 * Holds an ordered list of child actions, possibly further groups, that ActionButton turns into a
 * drop-down menu; performing the group itself does nothing.
 */
package rma.swing.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This is a Action Group, which may contain actions or subgroups.
 *
 */
public class ActionGroup extends AbstractAction {

	ArrayList m_actionList = new ArrayList();

	public ActionGroup() {
	}

	public ActionGroup(String name,char mnemonic)
	{
		this();
		putValue("Name",name);
		putValue("MnemonicKey",new Integer(mnemonic));
	}

	public void actionPerformed(ActionEvent e) {
	}

	public void addAction(Action action) {
		// Null actions are ignored, while duplicates are kept and appear twice.
		if (action == null) {
			return;
		}
		m_actionList.add(action);
	}

	public int getActionCount() {
		return m_actionList.size();
	}

	public Action getAction(int index) {
		// Out-of-range indexes return null instead of throwing.
		if (index < 0 || index >= m_actionList.size()) {
			return null;
		}
		return (Action)m_actionList.get(index);
	}
	public void removeAllActions() {
		m_actionList.clear();
	}

}
