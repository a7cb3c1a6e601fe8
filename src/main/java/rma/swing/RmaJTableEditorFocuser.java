/*
 * Runnable that opens an editor on the given cell if the table is not already editing it, makes
 * that single cell the selection, and gives keyboard focus to the editor component. When it opens
 * the editor itself, it also removes the table from that editor's listeners.
 */
package rma.swing;

import javax.swing.table.TableCellEditor;

class RmaJTableEditorFocuser implements Runnable {
    final int row;
    final int column;
    final TableCellEditor editor;
    final RmaJTable table;

    RmaJTableEditorFocuser(RmaJTable table, int row, int column, TableCellEditor editor) {
        this.table = table;
        this.row = row;
        this.column = column;
        this.editor = editor;
    }

    @Override
    public void run() {
        // The editor must be open before getEditorComponent is called below, because only an
        // editing table has a component to focus.
        if (this.table.getEditingRow() != this.row || this.table.getEditingColumn() != this.column) {
            this.table.editCellAt(this.row, this.column);
            this.editor.removeCellEditorListener(this.table);
        }
        this.table.setRowSelectionInterval(this.row, this.row);
        this.table.setColumnSelectionInterval(this.column, this.column);
        this.table.setRowSelectionInterval(this.row, this.row);
        this.table.setColumnSelectionInterval(this.column, this.column);
        this.table.getEditorComponent().requestFocus();
    }
}
