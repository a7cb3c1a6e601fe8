package rma.swing.table;

import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * A table model whose rows are Vectors, with the row and column
 * operations that RmaJTable uses.
 */
public interface RmaTableModelInterface extends TableModel {
   /** @return the Vector of row Vectors. */
   Vector getDataVector();

   /**
    * DefaultTableModel already has all of these, so RmaTableModel implements them by inheritance.
    */
   void addRow(Vector rowData);

   void insertRow(int row, Vector rowData);

   void removeRow(int row);

   void setNumRows(int rowCount);

   void setColumnCount(int columnCount);

   void setColumnIdentifiers(Object[] names);
}
