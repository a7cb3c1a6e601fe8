package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import rma.swing.table.ColumnGroup;
import rma.swing.table.GroupableColumnTableModel;
import rma.swing.table.MleHeadRenderer;
import rma.swing.table.RmaCellEditor;
import rma.swing.table.RmaCellRenderer;
import rma.swing.table.RmaRowHeaderRenderer;
import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.swing.table.TablePrintManager;
import rma.swing.table.TableSearcher;
import rma.util.IntArray;
import rma.util.RMAUtil;

/**
 * A JTable for editing a grid of values: rows are appended, inserted and
 * deleted through its RmaTableModelInterface model, columns get check box,
 * combo box and integer editors, Tab and Shift-Tab move through the cells
 * (across the row header, if there is one) and edit them, Ctrl-F finds
 * text, Ctrl-plus and Ctrl-minus change the font size, and a right click
 * shows a popup menu.  An edit that changes a value marks the parent
 * component modified.
 */
public class RmaJTable extends JTable implements FormManagementListener
{
    /** The table this one is the row header of, or null. */
    protected RmaJTable _parentTbl;
    /** The row header of this table, or null. */
    protected RmaJTable _rowheaderTbl;
    protected Component _parent;
    protected JScrollPane _scrollPane;
    private MleHeadRenderer _mlHeaderRenderer;
    private boolean _addRemoveEnabled;
    private RmaJTable$RmaSelectionListener _rowSelectionListener;
    private TableSearcher _searcher;
    private List<RmaJTable$PopupItem> _popupItems = new ArrayList<RmaJTable$PopupItem>();
    private IntArray _minMaxColumns = new IntArray();
    // built while super(...) runs, so not given a value here
    private List<ColumnGroup> _columnGroups;
    private TablePrintManager _printManager;

    /**
     * @param parent the component the table edits for; a row header gets it too.
     */
    public RmaJTable(Component parent)
    {
        this(parent, new String[0]);
    }

    /**
     * Makes a table of one empty row with the column headers.
     */
    public RmaJTable(Component parent, String[] headers)
    {
        // The row and column methods below cast the model to RmaTableModelInterface, so a model
        // set later must implement it or they throw ClassCastException.
        super(new RmaTableModel(headers, 1, null, null));
        _parent = parent;
        setDefaultRenderer(Object.class, new RmaCellRenderer());
        // Check box columns and Icon columns get their own renderers; every other class falls back
        // to the Object renderer.
        setDefaultRenderer(Boolean.class, new RmaJTable$CheckBoxRenderer());
        RmaJTableIconRenderer iconRenderer = new RmaJTableIconRenderer(this, new JLabel());
        // JTable finds a renderer by walking up the superclasses, not interfaces, so ImageIcon
        // needs its own entry to reach this renderer.
        setDefaultRenderer(Icon.class, iconRenderer);
        setDefaultRenderer(ImageIcon.class, iconRenderer);
        // Keeps the selected rows that deleteRow removes.
        _rowSelectionListener = new RmaJTable$RmaSelectionListener(getSelectionModel(), 2);
        getSelectionModel().addListSelectionListener(_rowSelectionListener);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabForward", new RmaJTableTabForwardAction(this));
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK), "tabBack", new RmaJTableTabBackAction(this));
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "find", new RmaJTableFindAction(this));
        Action bigger = new RmaJTableFontBiggerAction(this);
        // Ctrl-= counts as Ctrl-plus without Shift; the keypad key does the same under the same
        // action name.
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK), "fontBigger", bigger);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.CTRL_DOWN_MASK), "fontBigger", bigger);
        Action smaller = new RmaJTableFontSmallerAction(this);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK), "fontSmaller", smaller);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_DOWN_MASK), "fontSmaller", smaller);
        addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // Whether the popup trigger comes on press or on release depends on the platform,
                // so a right button release also opens the menu.
                if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
                    createPopupMenu().show(RmaJTable.this, e.getX(), e.getY());
            }
        });
    }

    private void bindKey(KeyStroke key, String name, Action action)
    {
        // Bound for the focused descendants too, so the keys still work while a cell editor has
        // the focus.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        // Keys bound to the same name share one action; binding the name again replaces it for all
        // of them.
        getActionMap().put(name, action);
    }

    /**
     * @return the popup menu: Insert and Delete Row when rows may be added
     * and removed, Find, Print and Print Preview, and the added items.
     */
    protected JPopupMenu createPopupMenu()
    {
        // A new menu is built on each right click, so it follows the current enabled state; the
        // added components move into it each time.
        JPopupMenu popup = new JPopupMenu();
        // One listener for all the built-in items, which tells them apart by the name set on each
        // item below.
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                String name = ((JMenuItem)ae.getSource()).getName();
                if ("insert".equals(name))
                    insertRow();
                else if ("delete".equals(name))
                    deleteRow();
                else if ("find".equals(name))
                    findInTableAction();
                else if ("print".equals(name))
                    printData();
                else if ("preview".equals(name))
                    printPreview();
            }
        };
        List<String[]> items = new ArrayList<String[]>();
        // A disabled table offers no Insert or Delete.
        if (_addRemoveEnabled && isEnabled())
        {
            items.add(new String[] {"insert", "Insert Row"});
            items.add(new String[] {"delete", "Delete Row"});
        }
        items.add(new String[] {"find", "Find..."});
        items.add(new String[] {"print", "Print..."});
        items.add(new String[] {"preview", "Print Preview..."});
        for (String[] item : items)
        {
            JMenuItem menuItem = new JMenuItem(item[1]);
            menuItem.setName(item[0]);
            menuItem.addActionListener(listener);
            popup.add(menuItem);
        }
        // Added items go in the order they were added, so an earlier insert shifts the places of
        // later ones. The index is clamped: with 5 items, -1 puts the item first and 99 puts it
        // last.
        for (RmaJTable$PopupItem item : _popupItems)
            popup.insert(item.component, Math.min(Math.max(item.index, 0), popup.getComponentCount()));
        return popup;
    }

    /**
     * Adds a component (a menu item, a separator) to the popup menu.
     * @param index its place in the menu; past the end puts it last.
     */
    public void addPopupItem(JComponent component, int index)
    {
        _popupItems.add(new RmaJTable$PopupItem(this, component, index));
    }

    /**
     * @return the scroll pane the table shows in, made by createScrollPane().
     */
    public JScrollPane getScrollPane()
    {
        // Made once; later calls return the same pane.
        if (_scrollPane == null)
        {
            _scrollPane = createScrollPane();
            // A createScrollPane that leaves the viewport empty still gets the table in it.
            if (_scrollPane.getViewport().getView() == null)
                _scrollPane.setViewportView(this);
        }
        return _scrollPane;
    }

    /**
     * @return a scroll pane; the table goes into its viewport if it is empty.
     */
    protected JScrollPane createScrollPane()
    {
        return new JScrollPane(this);
    }

    /**
     * Shows the column headers in lines, split at the renderer's separator token.
     */
    public MleHeadRenderer setMlHeaderRenderer()
    {
        if (_mlHeaderRenderer == null)
            _mlHeaderRenderer = new MleHeadRenderer();
        getTableHeader().setDefaultRenderer(_mlHeaderRenderer);
        // a renderer on each column, so that the header is as high as its highest column
        for (int i = 0; i < getColumnModel().getColumnCount(); i++)
            getColumnModel().getColumn(i).setHeaderRenderer(_mlHeaderRenderer);
        return _mlHeaderRenderer;
    }

    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        // The columns were just rebuilt, so old groups are dropped; a model that does not group
        // columns is left with none.
        _columnGroups = null;
        if (getModel() instanceof GroupableColumnTableModel)
        {
            buildColumnGroups((GroupableColumnTableModel)getModel());
            setMlHeaderRenderer();
        }
        else if (_mlHeaderRenderer != null)
            setMlHeaderRenderer();
    }

    /**
     * Each row of groups of the model groups the neighbouring columns of
     * the same group name.
     */
    private void buildColumnGroups(GroupableColumnTableModel dtm)
    {
        _columnGroups = new ArrayList<ColumnGroup>();
        TableColumnModel cm = getColumnModel();
        boolean named = true;
        for (int row = 0; named; row++)
        {
            named = false;
            ColumnGroup group = null;
            String last = null;
            for (int c = 0; c < cm.getColumnCount(); c++)
            {
                // Names are asked for by model index, whatever the view order.
                int column = cm.getColumn(c).getModelIndex();
                String name = dtm.getColumnGroupName(row, column);
                if (name != null && (group == null || !name.equals(last)))
                {
                    // The group keeps its row and first column so that it reads its header text
                    // from the model when asked.
                    group = new RmaJTableColumnGroup(this, name, dtm, row, column);
                    _columnGroups.add(group);
                }
                if (name != null)
                    group.add(cm.getColumn(c));
                named |= name != null;
                last = name;
            }
        }
    }

    /**
     * @return the groups over the column, the outermost first.
     */
    public List<ColumnGroup> getColumnGroups(int column)
    {
        List<ColumnGroup> groups = new ArrayList<ColumnGroup>();
        if (_columnGroups != null)
        {
            TableColumn tc = getColumnModel().getColumn(column);
            for (ColumnGroup group : _columnGroups)
                if (group.contains(tc))
                    groups.add(group);
        }
        return groups;
    }

    private RmaTableModelInterface getRmaModel()
    {
        return (RmaTableModelInterface)getModel();
    }

    /**
     * Adds a row of values at the end.
     */
    public void appendRow(Vector rowData)
    {
        getRmaModel().addRow(rowData);
    }

    /**
     * Inserts an empty row above the selected row, or at the end.
     */
    public void insertRow()
    {
        // If the editor refuses its value, no row is inserted.
        if (!commitEdit(true))
            return;
        int row = getSelectedRow();
        // The view row is turned into a model index so that the new row lands above the selected
        // row when the rows are sorted.
        getRmaModel().insertRow(row < 0 ? getModel().getRowCount() : convertRowIndexToModel(row), new Vector());
    }

    /**
     * Deletes the selected rows.
     */
    public void deleteRow()
    {
        int[] rows = _rowSelectionListener.getSelections();
        if (rows == null || rows.length == 0)
            return;
        // The edit is dropped, not stored, because the edited row may be deleted.
        cancelEdit();
        int[] modelRows = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
            modelRows[i] = convertRowIndexToModel(rows[i]);
        // Under a sort the model indices may come out of order; sorting them and removing from the
        // highest down keeps the lower indices valid. For rows 2 and 5, removing 2 first would
        // make the old 5 into 4.
        Arrays.sort(modelRows);
        for (int i = modelRows.length - 1; i >= 0; i--)
            getRmaModel().removeRow(modelRows[i]);
    }

    /**
     * Deletes all the rows.
     */
    public void deleteCells()
    {
        // The edit is dropped first so that the editor does not write into a row that is gone.
        cancelEdit();
        getRmaModel().setNumRows(0);
    }

    /**
     * Empties every cell, keeping the rows.
     */
    public void clearCells()
    {
        cancelEdit();
        TableModel model = getModel();
        for (int r = 0; r < model.getRowCount(); r++)
            for (int c = 0; c < model.getColumnCount(); c++)
                model.setValueAt(null, r, c);
    }

    public void clearPerformed()
    {
        clearCells();
    }

    /**
     * @return the value of the model column in the row shown at <b>row</b>,
     * wherever the column has been dragged.
     */
    public Object getCell(int row, int column)
    {
        return getModel().getValueAt(convertRowIndexToModel(row), column);
    }

    private void cancelEdit()
    {
        if (isEditing())
            getCellEditor().cancelCellEditing();
    }

    public void setNumRows(int rows)
    {
        cancelEdit();
        getRmaModel().setNumRows(rows);
    }

    public void setNumColumns(int columns)
    {
        cancelEdit();
        getRmaModel().setColumnCount(columns);
    }

    public void setColumnLabels(String[] labels)
    {
        getRmaModel().setColumnIdentifiers(labels);
    }

    /**
     * Whether the popup menu offers to insert and delete rows.
     */
    public void setAddRemoveEnabled(boolean enabled)
    {
        _addRemoveEnabled = enabled;
    }

    public JComboBox setComboBoxEditor(int column, Vector items)
    {
        return setComboBoxEditor(column, items.toArray(), false);
    }

    /**
     * Edits the column's cells with a combo box of the items.
     * @param editable whether other values may be typed in
     */
    public JComboBox setComboBoxEditor(int column, Object[] items, boolean editable)
    {
        JComboBox comboBox = new JComboBox(items);
        comboBox.setEditable(editable);
        getColumnModel().getColumn(column).setCellEditor(new DefaultCellEditor(comboBox));
        return comboBox;
    }

    /**
     * Edits and shows the column's cells as check boxes.
     */
    public JCheckBox setCheckBoxCellEditor(int column)
    {
        JCheckBox checkBox = new JCheckBox();
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
        TableColumn tc = getColumnModel().getColumn(column);
        tc.setCellEditor(new RmaCellEditor(checkBox));
        tc.setCellRenderer(new RmaJTable$BooleanRenderer(true));
        return checkBox;
    }

    /**
     * Edits the column's cells with an integer field; the values are Integers.
     */
    public RmaJIntegerField setIntegerCellEditor(int column)
    {
        RmaJIntegerField field = new RmaJIntegerField();
        field.setFowardModifiedEvents(false);
        getColumnModel().getColumn(column).setCellEditor(new RmaCellEditor(field));
        setHorizontalAlignment(JLabel.RIGHT, column);
        if (getModel() instanceof RmaTableModel)
            ((RmaTableModel)getModel()).setColumnClass(convertColumnIndexToModel(column), Integer.class);
        return field;
    }

    /**
     * @param widths the width in pixels of each column.
     */
    public void setColumnWidths(int[] widths)
    {
        TableColumnModel cm = getColumnModel();
        for (int i = 0; i < widths.length && i < cm.getColumnCount(); i++)
        {
            cm.getColumn(i).setPreferredWidth(widths[i]);
            cm.getColumn(i).setWidth(widths[i]);
        }
    }

    /**
     * @param align the horizontal alignment (JLabel.LEFT, CENTER or RIGHT) of the column's cells.
     */
    public void setHorizontalAlignment(int align, int column)
    {
        JLabel label = new JLabel();
        label.setHorizontalAlignment(align);
        getColumnModel().getColumn(column).setCellRenderer(new RmaCellRenderer(label));
    }

    /**
     * Stores the value being edited.
     * @param stopEditing whether editing stops too
     * @return false if the editor refused its value
     */
    public boolean commitEdit(boolean stopEditing)
    {
        // No edit in progress counts as stored.
        TableCellEditor editor = getCellEditor();
        if (editor == null)
            return true;
        if (stopEditing)
            return editor.stopCellEditing();
        // Writes the value and keeps the editor open.
        setValueAt(editor.getCellEditorValue(), getEditingRow(), getEditingColumn());
        return true;
    }

    public void editingStopped(ChangeEvent e)
    {
        TableCellEditor editor = getCellEditor();
        // Compared before super stores the value and removes the editor; afterwards the two would
        // match and the editor would be null. Objects.equals treats two nulls as equal, so
        // emptying an empty cell is no change.
        boolean changed = editor != null
                && !Objects.equals(getValueAt(getEditingRow(), getEditingColumn()), editor.getCellEditorValue());
        super.editingStopped(e);
        if (changed)
            RMAUtil.setParentModified(this);
    }

    /**
     * An edit begun by the program (a Tab move) selects the editor's text.
     */
    public boolean editCellAt(int row, int column, EventObject e)
    {
        if (!super.editCellAt(row, column, e))
            return false;
        // A null event means the program started the edit, as moveToCell does. The text is
        // selected later on the event thread, once the editor has been set up.
        if (e == null && getEditorComponent() instanceof JTextComponent)
            SwingUtilities.invokeLater(new RmaJTableEditorTextSelector(this, (JTextComponent)getEditorComponent()));
        return true;
    }

    /**
     * Every row sorter commits the edit when the sort changes.
     */
    public void setRowSorter(RowSorter<? extends TableModel> sorter)
    {
        super.setRowSorter(sorter);
        // setAutoCreateRowSorter comes through here too, so its sorter gets the listener as well.
        if (sorter != null)
            sorter.addRowSorterListener(new RmaJTable$TableRowSorterListener(this));
    }

    /**
     * Selects the cell, after storing the value being edited.
     */
    public void updateSelection(int row, int column, boolean ctrl, boolean shift)
    {
        // A row outside the table, such as -1 for a click below the last row, is ignored, and so
        // is the move when the editor refuses its value.
        if (row < 0 || row >= getRowCount() || !commitEdit(true))
            return;
        changeSelection(row, column, ctrl, shift);
        requestFocusInWindow();
    }

    /**
     * Moves to the cell after (row, column) and edits it: the next row
     * begins in the row header, if there is one.
     */
    public void tabForwardAction(int row, int column)
    {
        // No selected row gives -1, so Tab starts in row 0.
        row = Math.max(row, 0);
        if (column + 1 < getColumnCount())
            moveToCell(row, column + 1);
        else if (_rowheaderTbl != null)
            _rowheaderTbl.moveToCell(row + 1, 0);
        else
            moveToCell(row + 1, 0);
    }

    /**
     * Moves to the cell before (row, column) and edits it: before the
     * first column is the row header, if there is one.
     */
    public void tabBackAction(int row, int column)
    {
        if (column - 1 >= 0)
            moveToCell(row, column - 1);
        else if (_rowheaderTbl != null)
            _rowheaderTbl.moveToCell(row, _rowheaderTbl.getColumnCount() - 1);
        else
            moveToCell(row - 1, getColumnCount() - 1);
    }

    /**
     * Stores the edits of this table and its row header or parent, selects
     * the cell (the rows wrap around) and edits it if it is editable.
     */
    private void moveToCell(int row, int column)
    {
        int rows = getRowCount();
        // An empty table or a column out of range does nothing.
        if (rows == 0 || column < 0 || column >= getColumnCount())
            return;
        RmaJTable other = _parentTbl != null ? _parentTbl : _rowheaderTbl;
        // The other table's edit is stored first, then this one's; if either editor refuses its
        // value, the move stops.
        if ((other != null && !other.commitEdit(true)) || !commitEdit(true))
            return;
        // Java's % keeps the sign, hence the added rows: with 5 rows, -1 gives (−1 + 5) % 5 = 4
        // and 5 gives 0.
        row = (row % rows + rows) % rows;
        changeSelection(row, column, false, false);
        requestFocusInWindow();
        if (isCellEditable(row, column) && editCellAt(row, column))
            SwingUtilities.invokeLater(new RmaJTableEditorFocuser(this, row, column, getCellEditor()));
    }

    /**
     * Shows the find dialog and selects the next cell holding its text.
     */
    public void findInTableAction()
    {
        // One searcher per table, made on first use and reused after.
        if (_searcher == null)
            _searcher = new TableSearcher(this);
        _searcher.displayFindDialog();
    }

    /**
     * Gives the row height, the header and the row header or parent table the table's font.
     */
    public static void fontChanged(RmaJTable table)
    {
        Font font = table.getFont();
        // Rows are 2 pixels taller than the font: a font 15 high gives rows of 17.
        int rowHeight = table.getFontMetrics(font).getHeight() + 2;
        RmaJTable other = table._rowheaderTbl != null ? table._rowheaderTbl : table._parentTbl;
        // The row header and its table get the same font and row height so that their rows stay
        // lined up.
        for (RmaJTable t : other == null ? new RmaJTable[] {table} : new RmaJTable[] {table, other})
        {
            t.setFont(font);
            t.setRowHeight(rowHeight);
            t.getTableHeader().setFont(font);
            // Resizes the header to fit the new font.
            t.getTableHeader().resizeAndRepaint();
        }
    }

    public Color getCellBackground(int row, int column)
    {
        return getBackground();
    }

    public Color getDisabledBackground(int row, int column)
    {
        return UIManager.getColor("TextField.inactiveBackground");
    }

    /**
     * Shows a row header table left of the table, in the scroll pane.
     * @param headers the row header's column names
     * @param data its values, a row for each row of the table
     * @param editable whether each of its columns is editable; null for all
     * @param alignments pairs of {column, horizontal alignment}; may be null
     * @param width its width in pixels
     */
    public void setViewportRowHeader(String[] headers, Object[][] data, boolean[] editable, int[][] alignments,
            int width)
    {
        JScrollPane sp = getScrollPane();
        if (_rowheaderTbl == null)
        {
            // The row header is made once; later calls only give it a new model.
            _rowheaderTbl = new RmaJTableRowHeader(this, _parent, sp, this);
            _rowheaderTbl._parentTbl = this;
            // Sharing the selection model selects the same rows in both tables.
            _rowheaderTbl.setSelectionModel(getSelectionModel());
            _rowheaderTbl.addMouseListener(new RmaJTableRowHeaderMouseListener(this));
        }
        RmaTableModel model = new RmaTableModel(headers, 0, editable, null);
        // data should hold a row for each row of the table, or the rows of the two tables do not
        // line up.
        for (Object[] row : data)
            model.addRow(row);
        _rowheaderTbl.setModel(model);
        if (alignments != null)
            for (int[] alignment : alignments)
                _rowheaderTbl.setHorizontalAlignment(alignment[1], alignment[0]);
        TableColumnModel cm = _rowheaderTbl.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++)
        {
            TableCellRenderer renderer = cm.getColumn(i).getCellRenderer();
            cm.getColumn(i).setCellRenderer(new RmaRowHeaderRenderer(
                    renderer != null ? renderer : _rowheaderTbl.getDefaultRenderer(Object.class)));
        }
        _rowheaderTbl.setFont(getFont());
        // Same font and row height as the table, so the rows line up.
        _rowheaderTbl.setRowHeight(getRowHeight());
        // Only the width counts; the height follows the scroll pane.
        _rowheaderTbl.setPreferredScrollableViewportSize(new Dimension(width, 0));
        sp.setRowHeaderView(_rowheaderTbl);
    }

    /**
     * Marks the column as one whose values a field's minimum and maximum follow.
     */
    public void addTableMinMaxTracker(int column)
    {
        // A column is kept only once.
        if (!_minMaxColumns.contains(column))
            _minMaxColumns.add(column);
    }

    /**
     * Prints the table with its header, footer and title page (the print
     * dialog first).
     */
    public void printData()
    {
        try
        {
            getPrintManager().print();
        }
        catch (PrinterException e)
        {
            // A printer failure is shown in a message dialog, not thrown.
            JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens the print preview window of the table.
     */
    public void printPreview()
    {
        getPrintManager().printPreview();
    }

    private TablePrintManager getPrintManager()
    {
        if (_printManager == null)
            _printManager = new TablePrintManager(this);
        return _printManager;
    }

    /**
     * Shows a grid to edit: names, integer counts, a kind from a list and
     * a check box, rows sorted by a header click; the title gets a '*'
     * once a value is changed.
     */
    public static void main(String[] args)
    {
        RmaJTableExampleFrame frame = new RmaJTableExampleFrame("RmaJTable Example");
        RmaJTable table = new RmaJTable(frame, new String[] {"Name", "Count", "Kind", "Done"});
        table.setNumRows(6);
        table.setIntegerCellEditor(1);
        table.setComboBoxEditor(2, new Object[] {"Gage", "Reservoir", "Reach"}, false);
        table.setCheckBoxCellEditor(3);
        table.setAddRemoveEnabled(true);
        table.setAutoCreateRowSorter(true);
        frame.getContentPane().add(table.getScrollPane());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(400, 220);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
