/*
 * Table model for editing wheel mappings as rows of Ctrl flag, Shift flag and action. setMappings
 * turns a map keyed by modifier bits into RowData rows, the JTable reads and edits those rows, and
 * getMappings packs them into a new map. Edits stay in the rows until getMappings is called.
 */
package rma.swing.wheel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class ActionsTableModel extends AbstractTableModel {
  private String columnCtrl   = "Ctrl";
  private String columnShift  = "Shift";
  private String columnAction = "Action";
  private String columnNames[] = {columnCtrl,columnShift,columnAction};
  private Vector data = new Vector();
  private final WheelToolDialog dialog;

  ActionsTableModel(WheelToolDialog dialog) {
    this.dialog = dialog;
  }

  /* modifier bits: 8 = Ctrl, 4 = Shift */
  void setMappings(HashMap mappings) {
    Iterator  iter = mappings.keySet().iterator();
    while(iter.hasNext()) {
      RowData dat = new RowData();
      Integer mod = (Integer)iter.next();
      // The constructor passes conf.mappings, so keys and values come from the same map.
      Integer act  = (Integer)WheelToolDialog.getConfig(dialog).mappings.get(mod);
      int i_mod = mod;
      // Example: key 12 (8+4) gives ctrl and shift true; key 4 gives only shift.
      dat.ctrl  = ((i_mod & 8) != 0);
      dat.shift = ((i_mod & 4) != 0);
      dat.action = act;
      data.add(dat);
    }
  }

  HashMap getMappings() {
    HashMap ret = new HashMap();
    for(int i = 0; i < data.size(); i++) {
      RowData dat = (RowData)data.get(i);
      int mod = 0;
      if(dat.ctrl)             mod += 8;
      if(dat.shift)            mod += 4;
      // Rows with the same Ctrl/Shift pair share one key, so the later row's action wins.
      ret.put(new Integer(mod), new Integer(dat.action));
    }
    return ret;
  }

  void addRow() {
    data.add(new RowData());
    fireTableRowsInserted(data.size()-1, data.size()-1);
  }

  void removeRows(int []rows) {
    // Removes from the highest index down so each removal leaves the lower indices still to be
    // removed in place; this assumes ascending input, as JTable.getSelectedRows gives.
    for(int i = rows.length-1; i >= 0; i--)
      data.remove(rows[i]);
    fireTableRowsDeleted(0, data.size());
  }

  @Override
  public String getColumnName(int col) {
    return columnNames[col];
  }

  @Override
  public int getRowCount() {
    return data.size();
  }

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public Class getColumnClass(int col) {
    return getValueAt(0,col).getClass();
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    return true;
  }

  @Override
  public Object getValueAt(int row, int col) {
    RowData d = (RowData)data.get(row);
    switch(col) {
      case 0:  return d.ctrl;
      case 1:  return d.shift;
      case 2:  return Config.Action.names[d.action];
    }
    return null;
  }

  @Override
  public void setValueAt(Object aValue, int row, int col) {
    RowData d = (RowData)data.get(row);
    switch(col) {
      case 0:  d.ctrl = ((Boolean)aValue).booleanValue(); break;
      case 1:  d.shift = ((Boolean)aValue).booleanValue(); break;
      case 2:
        // With no matching name the action is kept; if names repeat, the last match wins.
        for(int i = 0; i < Config.Action.names.length; i++)
          if(Config.Action.names[i].equals(aValue))
            d.action = i;
        break;
    }
  }
}
