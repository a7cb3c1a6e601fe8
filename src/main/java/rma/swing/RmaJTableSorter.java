package rma.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import rma.swing.table.RmaTableModelInterface;

/**
 * A table model that shows the rows of another RmaTableModelInterface model
 * sorted by a column, so that it can stand as an RmaJTable's model: rows are
 * added, inserted and removed through it as through the model it sorts.
 * A click on a column header of the table sorts by that column, ascending;
 * a second click on the same header, descending.  The rows are sorted
 * again when rows are added or removed; a changed value stays in its row
 * until then.
 */
public class RmaJTableSorter extends AbstractTableModel implements RmaTableModelInterface, TableModelListener
{
	private RmaTableModelInterface _model;
	/** The model row shown in each row. */
	private int[] _indexes = new int[0];
	private int _sortColumn = -1;
	private boolean _ascending = true;

	public RmaJTableSorter(RmaTableModelInterface model)
	{
		_model = model;
		_model.addTableModelListener(this);
		sort();
	}

	/**
	 * Sorts the rows again when rows or columns of the model change, and
	 * passes the change on.
	 */
	public void tableChanged(TableModelEvent e)
	{
		// A structure change may remove the sort column, so the sort is dropped and the rows show
		// in model order until a header is clicked again.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
		{
			_sortColumn = -1;
			sort();
			fireTableStructureChanged();
			return;
		}
		// An UPDATE with an unchanged row count keeps the order, so an edited row stays where it
		// is; any insert or delete, or a count that no longer matches, re-sorts so _indexes never
		// points past the model.
		if (e.getType() != TableModelEvent.UPDATE || _indexes.length != _model.getRowCount())
			sort();
		fireTableDataChanged();
	}

	private void sort()
	{
		// The rows are boxed so Arrays.sort can take a Comparator; that sort is stable, so rows
		// with equal values keep their model order.
		Integer[] rows = new Integer[_model.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = i;
		// A sort column of -1, or one the model no longer has, leaves the rows in model order.
		if (_sortColumn >= 0 && _sortColumn < _model.getColumnCount())
		{
			Arrays.sort(rows, new Comparator<Integer>()
			{
				public int compare(Integer row1, Integer row2)
				{
					int result = compareValues(_model.getValueAt(row1, _sortColumn), _model.getValueAt(row2, _sortColumn));
					return _ascending ? result : -result;
				}
			});
		}
		_indexes = new int[rows.length];
		for (int i = 0; i < rows.length; i++)
			_indexes[i] = rows[i];
	}

	/**
	 * Empty values come first, numbers by value, other values of one
	 * Comparable class by their order, the rest by their text, ignoring case.
	 */
	private static int compareValues(Object a, Object b)
	{
		// A null sorts before any value, and two nulls are equal.
		if (a == null || b == null)
			return a == b ? 0 : (a == null ? -1 : 1);
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
		// Only a value of the same class goes to compareTo. Strings fall through to the
		// case-insensitive text comparison.
		if (a instanceof Comparable && !(a instanceof String) && a.getClass() == b.getClass())
			return ((Comparable)a).compareTo(b);
		return a.toString().compareToIgnoreCase(b.toString());
	}

	/**
	 * Sorts the rows by the model column.
	 */
	private void sortByColumn(int column, boolean ascending)
	{
		_sortColumn = column;
		_ascending = ascending;
		sort();
		fireTableDataChanged();
	}

	/**
	 * A click on a column header of the table sorts by that column, a
	 * second click on it reverses the order.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// -1 when the click lies beyond the last column.
				int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
				if (viewColumn < 0)
					return;
				int column = table.convertColumnIndexToModel(viewColumn);
				// Descending only when the same column is clicked while it is ascending. Example:
				// clicking column 2 three times gives ascending, descending, ascending.
				sortByColumn(column, column != _sortColumn || !_ascending);
			}
		});
	}

	public int getRowCount()
	{
		return _indexes.length;
	}

	public int getColumnCount()
	{
		return _model.getColumnCount();
	}

	public String getColumnName(int column)
	{
		return _model.getColumnName(column);
	}

	public Class getColumnClass(int column)
	{
		return _model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column)
	{
		// The row is a view row; _indexes maps it to the model row.
		return _model.isCellEditable(_indexes[row], column);
	}

	public Object getValueAt(int row, int column)
	{
		return _model.getValueAt(_indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		_model.setValueAt(value, _indexes[row], column);
	}

	/** @return the model's rows, in the model's order. */
	public Vector getDataVector()
	{
		return _model.getDataVector();
	}

	public void addRow(Vector rowData)
	{
		_model.addRow(rowData);
	}

	/** Inserts the row into the model before the model row shown at <b>row</b>, or at the end. */
	public void insertRow(int row, Vector rowData)
	{
		// A row at or past the end appends to the model. The model's insert event then re-sorts
		// the rows, so the new row need not stay where it was inserted.
		_model.insertRow(row < _indexes.length ? _indexes[row] : _model.getRowCount(), rowData);
	}

	public void removeRow(int row)
	{
		_model.removeRow(_indexes[row]);
	}

	public void setNumRows(int rowCount)
	{
		_model.setNumRows(rowCount);
	}

	public void setColumnCount(int columnCount)
	{
		_model.setColumnCount(columnCount);
	}

	public void setColumnIdentifiers(Object[] names)
	{
		_model.setColumnIdentifiers(names);
	}
}
