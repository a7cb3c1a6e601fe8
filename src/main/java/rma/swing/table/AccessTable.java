package rma.swing.table;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

/**
 * A table that is asked before a mouse click moves to another cell (its UI
 * is rma.swing.plaf.basic.AccessTableUI): the click moves only when
 * moveToNewPosition agrees.
 */
public class AccessTable extends JTable
{
    /**
     * Maps the ID returned by getUIClassID to its UI class. This runs once at class load, before
     * any constructor calls updateUI.
     */
    static
    {
        UIManager.put("AccessTableUI", "rma.swing.plaf.basic.AccessTableUI");
    }

    public AccessTable(TableModel model)
    {
        super(model);
    }

    public String getUIClassID()
    {
        return "AccessTableUI";
    }

    /**
     * Called before a click moves to the cell; commits the cell being edited.
     * @return false to stay: the edit cannot be committed.
     */
    public boolean moveToNewPosition(int row, int col)
    {
        // With no edit in progress the move is always allowed.
        return !isEditing() || getCellEditor().stopCellEditing();
    }
}
