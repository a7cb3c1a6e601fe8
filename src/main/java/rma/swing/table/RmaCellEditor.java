package rma.swing.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import rma.swing.RmaJIntegerField;

/**
 * A cell editor for RmaJTable: a check box, or an integer field whose
 * value is an Integer (null when empty) and which keeps editing while
 * its text is not valid.
 */
public class RmaCellEditor extends DefaultCellEditor {
   public RmaCellEditor(JCheckBox checkBox) {
      super(checkBox);
   }

   public RmaCellEditor(RmaJIntegerField field) {
      super(field);
   }

   /**
    * A check box editor gets only the default behaviour.
    */
   public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);
      if (component instanceof RmaJIntegerField) {
         // the field's value is read from the text that was just set
         ((RmaJIntegerField) component).setModified(true);
      }
      return component;
   }

   public Object getCellEditorValue() {
      if (editorComponent instanceof RmaJIntegerField) {
         RmaJIntegerField field = (RmaJIntegerField) editorComponent;
         // Empty text gives null rather than 0; any other text gives the field's integer.
         return field.getText().length() == 0 ? null : field.getTextAsInteger();
      }
      return super.getCellEditorValue();
   }

   public boolean stopCellEditing() {
      // Returning false keeps the editor open, so text that is not valid is never committed.
      if (editorComponent instanceof RmaJIntegerField && !((RmaJIntegerField) editorComponent).isValid(true)) {
         return false;
      }
      return super.stopCellEditing();
   }
}
