package rma.swing.table;

import java.awt.EventQueue;

import javax.swing.event.TableModelEvent;

import rma.swing.FormManagementListener;
import rma.swing.RmaInsets;
import rma.swing.RmaJTable;

/**
 * The FilterTablePanel has two JTables.  When the user selects the
 * content of the top table a filter is applied to the scrolling data
 * table.  The filter table has combo boxes for the columns that are
 * not boolean columns.  This class has methods for adding and
 * removing rows from the data table.
 */
public class FilterTablePanel extends javax.swing.JPanel implements FormManagementListener {

   /*------------------------------*/
   /*--------   VARIABLES  --------*/
   /*------------------------------*/

   /**
    * This is the table that displays the filter criteria.  Column 1
    * will match the filter criteria in data column 1 etc.  If the
    * user selects one of the row elements then the table will
    * be filtered in the data table.
    *
    * The table contains just one row.
    */
   private FilterTablePanel$FilterTable _filterTable; 

   /**
    * The table displays the data rows.  
    */
   private RmaJTable _dataTable;

   /**
    * Listens to the data table model and refreshes the filter
    * selections when the data changes.
    */
   private javax.swing.event.TableModelListener _tableListener;

   /** These columns have boolean values. */
   private rma.util.IntArray _booleanCols = new rma.util.IntArray();
   
   /** 
    * Listens for width changes of the filter table columns.
    */
   private java.beans.PropertyChangeListener _colWidthListener;
   
   /** 
    * This is the list of the "filter selection" combo boxes.
    */  
   private java.util.List<javax.swing.JComboBox> _cbList = new java.util.ArrayList<javax.swing.JComboBox>();

   /**
    * Row filters from the combo boxes are set on this sorter. It is bound to one model, so
    * setModel replaces it.
    */
   private javax.swing.table.TableRowSorter<javax.swing.table.TableModel> _sorter;
   
   
   /*------------------------------*/
   /*--------   CONSTRUCT  --------*/
   /*------------------------------*/
   public FilterTablePanel() {  
      super(new java.awt.GridBagLayout());
      buildControls(null);
   }

   /**
    * @param headers Column header names.
    */
   public FilterTablePanel(String[] headers){  
      super(new java.awt.GridBagLayout());
      buildControls(headers);
   }

   protected void buildControls(String[] headers) {
      java.awt.GridBagConstraints gbc;

      if (headers == null) {
         _filterTable = new FilterTablePanel$FilterTable(this,this);
      } else {
         _filterTable = new FilterTablePanel$FilterTable(this,this,headers);
      }

      /* Each filter column starts with just an empty choice.
      */
      java.util.Vector strVec = new java.util.Vector(1);
      strVec.add("");
      // The loop starts at 1: column 0 holds the line number and never gets a filter editor.
      for (int i = 1; i < _filterTable.getColumnCount(); i++) {
         _filterTable.setComboBoxEditor(i,strVec);
      }

      /* The filter table shows no scrollbars.
      */
      _filterTable.getScrollPane().setVerticalScrollBarPolicy
         (javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
      _filterTable.getScrollPane().setHorizontalScrollBarPolicy
         (javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);


      _filterTable.setMlHeaderRenderer();
      _filterTable.setRowHeight(_filterTable.getRowHeight() + 5);

      gbc = new java.awt.GridBagConstraints();
      gbc.gridx  = 0;
      gbc.gridy  = 0;
      gbc.weightx = 1.0D;
      // The data table takes most of the extra height; the filter table's fixed sizes limit its
      // share anyway.
      gbc.weighty = 0.2D;
      gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gbc.fill = java.awt.GridBagConstraints.BOTH;
      gbc.insets = RmaInsets.INSETS5505;
      add(_filterTable.getScrollPane(),gbc);

      // Created here but registered on the data model in addListeners.
      _tableListener = new FilterTablePanel$ModelChangeListener(this);

      /*------------------------------*/
      /*--------   DATA TABLE --------*/
      /*------------------------------*/
      if (headers == null) {
         _dataTable = new FilterTablePanel$DataTable(this,this);
      } else {
         _dataTable = new FilterTablePanel$DataTable(this,this,headers);
      }
      
      /*--------   add table to view  --------*/
      _dataTable.setCheckBoxCellEditor(0);
      // The sorter wraps the model current now; a new model needs a new sorter, as setModel does.
      _sorter = new javax.swing.table.TableRowSorter<javax.swing.table.TableModel>(_dataTable.getModel());
      _dataTable.setRowSorter(_sorter);

      gbc = new java.awt.GridBagConstraints();
      gbc.gridx  = 0;
      gbc.gridy  = 1;
      gbc.weightx = 1.0D;
      gbc.weighty = 1.0D;
      gbc.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gbc.fill = java.awt.GridBagConstraints.BOTH;
      gbc.insets = RmaInsets.INSETS0505;
      add(_dataTable.getScrollPane(),gbc);
      _dataTable.getScrollPane().setVerticalScrollBarPolicy
         (javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // This must follow the data table's creation: updateColumnFilterSelection returns early
      // while _dataTable is null.
      resetFilterSelections();

      // Listeners are added last because they refer to both tables.
      addListeners();
   }

   /** 
    * Add the listeners.  There is a listener to watch for column
    * width changes.  There is another listener to add and remove
    * listeners from the data table model when the model is replaced.
    */
   protected void addListeners() {
      /*--------   resize listener  --------*/
      FilterTablePanel$ResizeListener listener = new FilterTablePanel$ResizeListener(this);
      /*--------   column width change listener  --------*/ 
      _colWidthListener = new FilterTablePanel$ColumnWidthListener(this);
      for (int i = 0; i < _filterTable.getColumnCount(); i++) {
         // Only the columns present now get the width listener.
         _filterTable.getColumnModel().getColumn(i).addPropertyChangeListener(_colWidthListener);
      }
      _filterTable.getTableHeader().addComponentListener(listener);
      _filterTable.addComponentListener(listener);
      this.addComponentListener(listener);
      /*--------   setModel listener  --------*/
      FilterTablePanel$SetModelListener modelListener = new FilterTablePanel$SetModelListener(this);
      _dataTable.addPropertyChangeListener("model", modelListener);
      _dataTable.getModel().addTableModelListener(_tableListener);
      // The first width pass runs after the listeners are attached.
      _filterTable.setColumnWidths();
   }

   /**
    * Appends a row to the data table.
    *
    * @param vector a Vector of Objects.
    */  
   protected void appendRow(java.util.Vector vector) {
      _dataTable.appendRow(vector);
      // Every combo box is rebuilt from all rows on each append.
      resetFilterSelections();
   }

   
   /** Each column (not the first column and not the boolean columns)
     * in the filter table is populated with a combo box.  Each of the
     * combo boxes is filled with all the unique values for a given
     * column from the data table.
     */
   public void resetFilterSelections() {
      int i;

      _filterTable.commitEdit(false);
      _filterTable.clearCells();
      // The combo box list is emptied because every combo box is filled again below.
      _cbList.clear();
      for (i = 0; i < _filterTable.getColumnCount(); i++) {
         if (_booleanCols.contains(i)) {
            continue;
         }
         updateColumnFilterSelection(i);
      }
   }

   /** Updates <code>_filterTable</code>'s column content from the column data.  
    *
    * The column (not column 0) in the filter table is populated with
    * a combo box that has all the unique values for the given column
    * from the data table.
    */
   protected void updateColumnFilterSelection(int col) {
      if (col == 0) {
         return;
      } else if (_dataTable == null) {
         return;
      } else if (col >= _dataTable.getColumnCount()) {
         return;
      }
      int numRows;
      numRows = _dataTable.getModel().getRowCount();
      java.util.Vector selections = new java.util.Vector();
      
      //get rid of dups and nulls, sort the uniques
      for (int i = 0; i < numRows; i++) {
         Object obj = _dataTable.getModel().getValueAt(i, col);
         if (obj != null) {
            // Duplicates are found with equals by a linear search, so this step is quadratic in
            // the row count.
            if (selections.contains(obj)) {
               // nothing....do not add dups
            }
            else {
               selections.add(obj);
            }
         }
      }
      // Sorting needs mutually comparable values; mixing, say, String and Integer in one column
      // throws ClassCastException.
      java.util.Collections.sort(selections);
      // The empty choice lets the user clear the column's filter. If the data already holds "", it
      // sorts first among strings and is not added twice.
      if (!selections.contains("")) {
         selections.add(0,"");
      }

      //populate that cell
      javax.swing.JComboBox combo;
      combo = _filterTable.setComboBoxEditor(col, selections);
      combo.addActionListener(new FilterTablePanel$ComboBoxActionListener(this,col,combo));
      // Editable, so the user can type a pattern as well as pick a listed value.
      combo.setEditable(true);
      _cbList.add(combo);
   }

   /** Copy the column widths from the filter table into the data table.
    */
   protected void updateColumnWidths() {
      int i,dlen,len;
      
      javax.swing.table.TableColumnModel ftModel, dtModel;
      ftModel = _filterTable.getColumnModel();
      dtModel = _dataTable.getColumnModel();
      for (i = 0; i < dtModel.getColumnCount(); i++) {
         // Minimums drop to 0 and the maximum is set before setWidth, because TableColumn.setWidth
         // clamps to the min and max; an old limit would otherwise hold the width.
         dtModel.getColumn(i).setMinWidth(0);
      }
      int newColWidth;
      
      ftModel = _filterTable.getColumnModel();

      dlen = dtModel.getColumnCount();
      len = ftModel.getColumnCount();
      for (i = 0; i < len; i++) {
         newColWidth = ftModel.getColumn(i).getWidth();
         // Filter columns beyond the data table's columns are ignored.
         if (i < dlen) {
            dtModel.getColumn(i).setMaxWidth(newColWidth);
            dtModel.getColumn(i).setWidth(newColWidth);
            dtModel.getColumn(i).setPreferredWidth(newColWidth);
         }
      }
   }

   public void addNotify() {
      super.addNotify();
      //hide the VIEW's column header 
      _dataTable.getScrollPane().getColumnHeader().setVisible(false);
   }

   /** Called when the data table model fires a TableModelEvent.
    * Column 0 is ignored, a change of all columns rebuilds every
    * filter selection, otherwise only the changed column is updated.
    */
   protected void tableHasChanged( javax.swing.event.TableModelEvent evt) {
      if (evt.getColumn() == 0) {
         // nothing 
         //0 is the line number
      }
      else if (evt.getColumn() == TableModelEvent.ALL_COLUMNS) {
         resetFilterSelections();
      }
      else {
         updateColumnFilterSelection(evt.getColumn()); 
      }
   }

   public void clearPerformed() {
      if (_dataTable != null) {
         // The sorter is detached while the rows are emptied and reattached afterwards, so it only
         // sees the cleared model.
         _dataTable.setRowSorter(null);
         _dataTable.clearPerformed();
         _dataTable.setRowSorter(_sorter);
      }
   }
   
   /** Delete all the values from all the columns.
    */
   public void deleteCells() {
      if (_dataTable != null) {
         _dataTable.deleteCells();
      }
   }

   /** Create MultiLineHeader and a new Data model.
    *
    * @param rtmim column header names will be set from names in
    * this model.
    */
   public void setModel(RmaTableModelInterface rtmim) {
      int numCol = rtmim.getColumnCount();
      String[] names = new String[numCol];
      for (int i = 0; i < numCol; i++) {
         names[i] = rtmim.getColumnName(i);
      }
      // The filter table gets a fresh one-row model with the same column names, so filter column i
      // keeps matching data column i.
      _filterTable.setModel(new RmaTableModel(names,1,new boolean[names.length],null));
      _filterTable.setMlHeaderRenderer();
      _dataTable.setModel(rtmim);
      //let sorting work like JTables
      _sorter = new javax.swing.table.TableRowSorter<javax.swing.table.TableModel>(_dataTable.getModel());
      _dataTable.setRowSorter(_sorter);
      
      //the column widths are set later on the Swing EDT
      EventQueue.invokeLater(new FilterTablePanel$ColumnWidthsSetter(this));
   }

   /** Passes the add/remove setting on to the data table.
    */
   public void setAddRemoveEnabled(boolean val) {
      _dataTable.setAddRemoveEnabled(val);
   }

   /** Set an integer cell editor on a data table column.
    *
    * @param column column number.
    */
   public rma.swing.RmaJIntegerField setIntegerCellEditor(int column) {
      return _dataTable.setIntegerCellEditor(column);
   }

   /** The table will have this number of rows.
    *
    * @param num number of rows the table should have.
    */
   public void setNumRows(int num) {
      _dataTable.setNumRows(num);
   }

   /** Add the checkBox cell editor.
    * @param column column that will get the boolean editor.
    */
   public javax.swing.JCheckBox setCheckBoxCellEditor(int column) {
      javax.swing.JCheckBox ret = _dataTable.setCheckBoxCellEditor(column);
      // Recording the column keeps it out of the filter row and read-only there.
      _booleanCols.add(column);
      resetFilterSelections();
      return ret;
   }

   /** Put a combo box into the jtable cell.
    *
    * Note: calls resetFilterSelections();
    *
    * @param column column that will get the editor.
    * @param items These items will appear in the cell combo box
    * @param eval will allow the user to edit the combo box
    */
   public javax.swing.JComboBox setComboBoxEditor
      (int column, Object[] items, boolean eval) {
      javax.swing.JComboBox ret = _dataTable.setComboBoxEditor(column,items,eval);
      resetFilterSelections();
      return ret;
   }

   /** Set the width of each column.
    * @param widths The width in pixels of each column.
    */
   public void setColumnWidths(int[] widths) {
      _filterTable.setColumnWidths(widths);
   }   

   /** Sets the horizontal text alignment of a column in both tables.
    * Nothing is done for a column index beyond a table's columns.
    *
    * @param horizontalAlignment the alignment.
    * @param column Column index (zero based).
    */
   public void setHorizontalAlignment(int horizontalAlignment, int column) {
      // Each table is checked on its own, so the filter table can be aligned even when the data
      // table has fewer columns.
      if (column >= _filterTable.getColumnModel().getColumnCount()) return;
      _filterTable.setHorizontalAlignment(horizontalAlignment,column);
      if (column >= _dataTable.getColumnModel().getColumnCount()) return;
      _dataTable.setHorizontalAlignment(horizontalAlignment,column);
   }

   public int getRowCount() { return _dataTable.getRowCount(); }
   public Object getValueAt(int r, int c) { return _dataTable.getValueAt(r,c); }
   public void   setValueAt(Object val, int r, int c) {_dataTable.setValueAt(val,r,c); }
   public boolean commitEdit(boolean stopEditing)  { return _dataTable.commitEdit(stopEditing); }

   /**
    * Get the table that contains the filter selections.
    */
   public javax.swing.JTable getFilterTable() {
      return _filterTable;
   }
   
   /**
    * Delete the current row.
    */
   public void deleteRow() {
      _dataTable.deleteRow();
   }
   
   /**
    * Insert a new empty row.
    */
   public void insertRow() {
      _dataTable.insertRow();
   }
   
   /*-------------------------------------------*/
   /*--------  FOR TESTING/EXAMPLE CODE --------*/
   /*-------------------------------------------*/
   public static void main(String args[] ) {
      javax.swing.JFrame jf = new javax.swing.JFrame();
      FilterTablePanel ftp = new FilterTablePanel(new String[] {"a","b","c","d"});  
      ftp.deleteCells();
      java.util.Vector vec = new java.util.Vector();
      vec.add("1");vec.add("ab");vec.add("bb");vec.add("cc");vec.add("dd");
      ftp.appendRow(vec);
      vec = new java.util.Vector();
      vec.add("2");vec.add("ab");vec.add("eb");vec.add("fc");vec.add("gg");
      ftp.appendRow(vec);
      vec = new java.util.Vector();
      vec.add("3");vec.add("hb");vec.add("bc");vec.add("ic");vec.add("dg");
      ftp.appendRow(vec);
      jf.getContentPane().add(ftp);
      jf.setSize(300,300);
      jf.setVisible(true);
   }
   
    /** Recomputes the filter table column widths.
     */
    public void updateTableWidth(){
    	_filterTable.setColumnWidths();
    }

   /* Accessors used by the listener and table classes. */
   static javax.swing.event.TableModelListener tableListenerOf(FilterTablePanel panel) {
      return panel._tableListener;
   }

   static FilterTablePanel$FilterTable filterTableOf(FilterTablePanel panel) {
      return panel._filterTable;
   }

   static java.beans.PropertyChangeListener colWidthListenerOf(FilterTablePanel panel) {
      return panel._colWidthListener;
   }

   static javax.swing.table.TableRowSorter sorterOf(FilterTablePanel panel) {
      return panel._sorter;
   }

   static rma.util.IntArray booleanColsOf(FilterTablePanel panel) {
      return panel._booleanCols;
   }

   static RmaJTable dataTableOf(FilterTablePanel panel) {
      return panel._dataTable;
   }
}
