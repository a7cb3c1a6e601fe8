/*
 * One editable table row: Ctrl and Shift flags plus an action index.
 */
package rma.swing.wheel;

class RowData {
    public boolean ctrl;
    public boolean shift;
    public int action;
  }
