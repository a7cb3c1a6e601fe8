/*
 * Gives a combo box a borderless RmaJTextField as its editor and passes editing, validation,
 * modified-flag, focus and mouse-motion calls straight through to that field. The key listener
 * installed at construction runs after each key release, compares the typed text with the combo's
 * current selection, and calls the combo's actionPerformed with the field as source when they
 * differ. setItem and getItem move values only through the field's text, so getItem hands back the
 * typed text rather than the object that was set.
 */
package rma.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.border.Border;

import rma.lang.Modifiable;

/**
 * The RmaComboBoxEditor class implements javax.swing.ComboBoxEditor
 * in order to provide the editing capabilities of a borderless RmaJTextField.
 * It informs the combo box when the typed text differs from the current selection.
 *
 *  @see javax.swing.ComboBoxEditor
 *
 */
public class RmaComboBoxEditor implements ComboBoxEditor, RmaValidComponent, FocusListener, MouseMotionListener, FormManagementListener, Modifiable, EditableComponent
{
    /**
     * The single text field this editor owns; every delegating method below acts on it, and the
     * combo box displays it through getEditorComponent.
     */
    protected RmaJTextField editor;
    protected RmaJComboBox _comboBox;

    /**
     * The field must exist before addListeners runs, because that method registers on it; swapping
     * the two lines would fail with a NullPointerException.
     */
    public RmaComboBoxEditor(RmaJComboBox comboBox) {
        _comboBox = comboBox;
        editor = new BorderlessTextField("", 9);
        editor.setBorder(null);
        addListeners();
    }

    /**
     * Built by the constructor with empty text and a width argument of 9.
     */
    static class BorderlessTextField extends RmaJTextField {
        public BorderlessTextField(String value,int n) {
            super(value, n);
        }

        // borders are ignored so the field renders inside the combo box
        @Override
        public void setBorder(Border b) {
        }
    }

    /**
     * Protected so subclasses can add to or replace the listeners; it is invoked once from the
     * constructor.
     */
    protected void addListeners() {
        editor.addKeyListener(new KeyAdapter() {
                                  @Override
                                  public void keyReleased(KeyEvent event) {
                                      // Cursor keys only move the caret, so they never notify the
                                      // combo box.
                                      if(RmaJTextField.isCursorKey(event.getKeyCode())) {
                                          return;
                                      }
                                      Object item = getItem();
                                      // Typing "ab" while "abc" is selected fires the action;
                                      // because equals is used, a selected item that is not a
                                      // String with the same characters also counts as different.
                                      if ( item != null && !item.equals(_comboBox.getSelectedItem())) {
                                          _comboBox.actionPerformed( new ActionEvent( editor, 0, "" ) );
                                      }
                                  }
                              });
    }

    @Override
    public void setIsEditable(boolean iseditable) {

        editor.setIsEditable(iseditable);
    }

    @Override
    public boolean isModified() {
        return editor.isModified();
    }

    @Override
    public void setModified(boolean modified) {
        editor.setModified(modified);
    }

    @Override
    public void clearPerformed() {
        editor.clearPerformed();
    }

    @Override
    public boolean isValid(boolean showMessage) {
        return editor.isValid(showMessage);
    }

    @Override
    public Component getEditorComponent() {
        return editor;
    }

    /**
     * A null item clears the field, so getItem then returns an empty string rather than null.
     */
    @Override
    public void setItem(Object item) {
        if (item != null) {
            editor.setText(item.toString());
        } else {
            editor.setText("");
        }
    }

    @Override
    public Object getItem() {
        return editor.getText();
    }

    /**
     * Focus is requested as well, so the selected text is ready for immediate replacement.
     */
    @Override
    public void selectAll() {
        editor.selectAll();
        editor.requestFocus();
    }

    @Override
    public void focusGained(FocusEvent e) {
        editor.focusGained(e);
    }

    @Override
    public void focusLost(FocusEvent e) {
        editor.focusLost(e);
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        editor.mouseDragged(event);
    }

    @Override
    public void mouseMoved(MouseEvent event) {
        editor.mouseMoved(event);
    }

    @Override
    public void addActionListener(ActionListener listener) {
        editor.addActionListener(listener);
    }

    @Override
    public void removeActionListener(ActionListener listener) {
        editor.removeActionListener(listener);
    }
}
