/*
 * List that adds type-ahead selection, an editable flag mapped to the enabled state, and a
 * modified flag that marks its parent when set. Each constructor installs the listener from
 * createKeyListener, by default a RmaJList$KeyHandler, which calls selectWithKeyChar. That method
 * creates the key selection manager on first use and selects and scrolls to the index it returns.
 * Both factory methods are protected, so a subclass can supply its own listener or matching rule.
 */
package rma.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.text.Position;

import rma.lang.Modifiable;
import rma.swing.list.RmaListModel;
import rma.util.RMAUtil;

public class RmaJList extends JList implements FormManagementListener, EditableComponent, Modifiable {
   RmaJList$KeySelectionManager _keySelectionManager;
   KeyListener _keyListener;
   boolean _modified = false;

   public RmaJList(Vector l) {
      super(l);
      this.installKeyListener();
   }

   public RmaJList() {
      this.installKeyListener();
   }

   public RmaJList(ListModel m) {
      super(m);
      this.installKeyListener();
   }

   public RmaJList(Object[] l) {
      super(l);
      this.installKeyListener();
   }

   /**
    * Empties an RmaListModel through its vector or a DefaultListModel in place; any other model is
    * replaced by a new empty one.
    */
   public void clearPerformed() {
      ListModel m = this.getModel();
      if (m instanceof RmaListModel) {
         ((RmaListModel)m).getVector().clear();
      } else if (m instanceof DefaultListModel) {
         ((DefaultListModel)m).clear();
      } else {
         this.setListData(new Vector(1));
      }

   }

   private void installKeyListener() {
      // When createKeyListener returns null, no key listener is added and the list has no
      // type-ahead.
      if ((this._keyListener = this.createKeyListener()) != null) {
         this.addKeyListener(this._keyListener);
      }

   }

   protected KeyListener createKeyListener() {
      return new RmaJList$KeyHandler(this);
   }

   protected RmaJList$KeySelectionManager createDefaultKeySelectionManager() {
      return new RmaJList$DefaultKeySelectionManager(this);
   }

   /**
    * Only models extending AbstractListModel are searched; any other model returns false, so the
    * key event is not consumed.
    */
   public boolean selectWithKeyChar(char keyChar) {
      if (this._keySelectionManager == null) {
         this._keySelectionManager = this.createDefaultKeySelectionManager();
      }

      if (this.getModel() instanceof AbstractListModel) {
         int index = this._keySelectionManager.selectionForKey(keyChar, (AbstractListModel)this.getModel());
         if (index != -1) {
            this.setSelectedIndex(index);
            this.ensureIndexIsVisible(index);
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   // The key handler selects the item typed; the look and feel's own
   // type-ahead would move the selection a second time.
   public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
      return -1;
   }

   /**
    * Keypad arrows are looked up by name; a name that does not resolve gives -1, which matches no
    * key code.
    */
   protected boolean isNavigationKey(int keyCode) {
      KeyStroke keypadUp = KeyStroke.getKeyStroke("KP_UP");
      KeyStroke keypadDown = KeyStroke.getKeyStroke("KP_DOWN");
      return keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == (keypadUp != null ? keypadUp.getKeyCode() : -1) || keyCode == (keypadDown != null ? keypadDown.getKeyCode() : -1);
   }

   public void setIsEditable(boolean value) {
      this.setEnabled(value);
   }

   /**
    * Only setting true propagates to the parent; clearing the flag leaves the parent's state
    * alone.
    */
   public void setModified(boolean value) {
      this._modified = value;
      if (value) {
         RMAUtil.setParentModified(this);
      }

   }

   public boolean isModified() {
      return this._modified;
   }

   public int getItemCount() {
      return this.getModel().getSize();
   }

   /**
    * Out-of-range indexes, including negative ones, return null instead of throwing.
    */
   public Object getValueAt(int index) {
      return index < this.getItemCount() && index >= 0 ? this.getModel().getElementAt(index) : null;
   }
}
