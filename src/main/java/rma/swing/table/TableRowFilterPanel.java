/*
 * Builds a search form that filters a JTable through its TableRowSorter. The form is one or more
 * rows, each pairing search text with a column choice; "+" on any row appends a new row, and "-"
 * removes that row. Search turns every row that has text into a WildcardRowFilter and installs
 * their AND on the sorter. Clear drops the extra rows and resets the first one, and setFilter
 * replaces all criteria from code. Row order comes from the component list of _filterPanelsPanel:
 * index 0 is the first row, index 1 an empty filler label, and index 2 onward the added rows.
 */
package rma.swing.table;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJTextField;
import rma.swing.list.RmaListModel;

public class TableRowFilterPanel extends JPanel
{

	/**
	 * Table whose row sorter receives the combined filter; its column model also fills each row's
	 * column list.
	 */
	private JTable _table;
	/**
	 * Holds the filter rows in component order; several methods rely on the first row being at
	 * index 0 and the filler label at index 1.
	 */
	private JPanel _filterPanelsPanel;
	/**
	 * The permanent first row, built without a remove button, so it can never be removed by the
	 * user.
	 */
	private FilterPanel _firstFilterPanel;
	private JButton _searchBtn;
	private JButton _clearBtn;

	public TableRowFilterPanel(JTable table)
	{
		super(new GridBagLayout());
		// Null or any other sorter type fails this test, which filterTableAction's cast relies on.
		if((table.getRowSorter()instanceof TableRowSorter) == false)
		{
			throw new IllegalStateException("Table must have a TableRowSorter");
		}
		_table = table;
		initLayout();
		addListeners();
	}

	private void initLayout()
	{
		setBorder(BorderFactory.createTitledBorder(""));

		_filterPanelsPanel = new JPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = .5;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS0000;
		// Only the filter rows take vertical weight, so extra height goes to them rather than to
		// the buttons.
		add(_filterPanelsPanel, gbc);

		_firstFilterPanel = new FilterPanel(false);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS0000;
		_filterPanelsPanel.add(_firstFilterPanel, gbc);

		JLabel l = new JLabel("");

		gbc.gridx = 0;
		// Empty label in an unused high row with horizontal weight; it gives the grid a stretching
		// cell and holds index 1 in the component list.
		gbc.gridy = 500;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS0000;
		_filterPanelsPanel.add(l, gbc);

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 100;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = .01;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5505;
		// Button row at gridy 100 sits below the filter rows at gridy 0 in the outer grid.
		add(buttonPanel, gbc);

		_clearBtn = new JButton("Clear");
		gbc.gridx = 0;
		gbc.gridy = 100;
		gbc.weightx = 0;
		gbc.weighty = .0001;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		buttonPanel.add(_clearBtn, gbc);

		_searchBtn = new JButton("Search");
		gbc.gridx = 1;
		gbc.gridy = 100;
		gbc.weightx = 0;
		gbc.weighty = .0001;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		buttonPanel.add(_searchBtn, gbc);
	}

	private void addListeners()
	{
		_searchBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				filterTableAction();
			}
		});
		_clearBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				clearSearchAction();
			}
		});
	}

	protected void clearSearchAction()
	{
		int l = _filterPanelsPanel.getComponentCount();
		// Walks from the end so removals do not shift components not yet visited; stopping before
		// index 0 keeps the first row, and the filler label is skipped because it is not a
		// FilterPanel.
		for(int ii = l - 1; ii > 0; ii-- )
		{
			Component c = _filterPanelsPanel.getComponent(ii);
			try
			{
				if(c instanceof FilterPanel)
				{
					_filterPanelsPanel.remove(c);
				}
			}
			catch(IllegalStateException e)
			{
				throw e;
			}
		}
		_filterPanelsPanel.repaint();
		// The sorter's current filter is not touched here; it changes only when filterTableAction
		// runs.
		_firstFilterPanel.setFilter("", "Any Column");
		Window window = SwingUtilities.windowForComponent(this);
		window.pack();
	}

	/**
	 * Builds one filter per row with non-empty text and ANDs them; rows with empty text are
	 * skipped, and with no filters at all the AND includes every row, so the table shows
	 * everything.
	 */
	public void filterTableAction()
	{
		int l = _filterPanelsPanel.getComponentCount();
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>(l);
		for(int ii = 0; ii < l; ii++ )
		{
			Component c = _filterPanelsPanel.getComponent(ii);
			if(c instanceof FilterPanel)
			{
				FilterPanel fp = (FilterPanel) c;
				String searchText = fp.getSearchText();
				int searchColumn = fp.getSearchColumn();
				if(searchText.length() > 0)
				{
					filters.add(new WildcardRowFilter(searchText, searchColumn));
				}
			}
		}
		RowFilter<Object, Object> filter = RowFilter.andFilter(filters);
		// Safe cast only because the constructor rejected tables whose sorter is not a
		// TableRowSorter.
		@SuppressWarnings("unchecked")
		TableRowSorter<TableModel> trs = (TableRowSorter<TableModel>) _table.getRowSorter();
		trs.setRowFilter(filter);
	}

	protected void removeFilterPanel(FilterPanel fp)
	{
		_filterPanelsPanel.remove(fp);
		Window window = SwingUtilities.windowForComponent(this);
		window.invalidate();
		window.validate();
		window.repaint();
	}

	protected void addFilterPanel(FilterPanel fp)
	{
		// Always appends a new row, with a remove button, at the end of the list.
		FilterPanel newFp = new FilterPanel(true);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		// RELATIVE gridy places each new row below the rows already used in column 0, so rows
		// stack in the order they were added.
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS0000;
		_filterPanelsPanel.add(newFp, gbc);
		Window window = SwingUtilities.windowForComponent(this);
		// Packing resizes the window to fit the extra row before it is revalidated and repainted.
		window.pack();
		window.invalidate();
		window.validate();
		window.repaint();
	}

	public void removeSubsequentFilters()
	{
		int l = _filterPanelsPanel.getComponentCount();
		if(l > 1)
		{
			try
			{
				// Stops before index 1, keeping the first row and the filler label; the cast
				// assumes every component from index 2 on is a FilterPanel.
				for(int ii = l - 1; ii > 1; ii-- )
				{
					removeFilterPanel((FilterPanel) _filterPanelsPanel.getComponent(ii));
				}
			}
			catch(IllegalStateException e)
			{
				throw e;
			}
		}
	}

	/**
	 * Resets the form to a single criterion and applies it at once, e.g. setFilter("abc", "Any
	 * Column") filters all columns for "abc".
	 */
	public void setFilter(String text, String colName)
	{
		removeSubsequentFilters();
		_firstFilterPanel.setFilter(text, colName);
		filterTableAction();
	}

	/**
	 * Describes the active criteria as text, one line per row with text, e.g. "abc in Any Column"
	 * then "x* in Name" on the next line; rows with empty text are left out.
	 */
	public String getFilter()
	{
		StringBuffer buf = new StringBuffer();
		int l = _filterPanelsPanel.getComponentCount();
		for(int ii = 0; ii < l; ii++ )
		{
			Component c = _filterPanelsPanel.getComponent(ii);
			if(c instanceof FilterPanel)
			{
				FilterPanel fp = (FilterPanel) c;
				String searchText = fp.getSearchText();
				int searchColumn = fp.getSearchColumn();
				if(searchText.length() > 0)
				{
					if(buf.length() > 0)
						buf.append("\n");
					buf.append(searchText);
					buf.append(" in ");
					buf.append(fp.getSearchColumnText());
				}
			}
		}
		return buf.toString();
	}

	/**
	 * One criterion row: search field, column combo, "+" button and, for added rows, "-" button;
	 * it reads its column list from the outer table.
	 */
	class FilterPanel extends JPanel
	{
		private RmaJTextField _searchTxtFld;
		private RmaJComboBox _columnsCombo;
		private JButton _addButton;
		private JButton _removeButton;
		FilterPanel(boolean showRemoveButton)
		{
			super(new GridBagLayout());
			buildControls(showRemoveButton);
			fillForm();
			addListeners();
		}
		
		/**
		 * The combo's last entry is "Any Column" and maps to -1; other entries are view column
		 * positions, converted to model indexes for the filter.
		 */
		public int getSearchColumn()
		{
			int idx = _columnsCombo.getSelectedIndex();
			if(idx == _columnsCombo.getItemCount() - 1)
			{
				return -1;
			}
			else
			{
				return _table.convertColumnIndexToModel(idx);
			}
		}
		public String getSearchColumnText()
		{
			String s = (String) _columnsCombo.getSelectedItem();
			return s == null ? "" : s;
		}
		public String getSearchText()
		{
			return _searchTxtFld.getText();
		}

		protected void buildControls(boolean showRemoveButton)
		{
			JLabel l = new JLabel("Search For:");
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = RmaInsets.INSETS5505;
			add(l, gbc);

			_searchTxtFld = new RmaJTextField();
			_searchTxtFld
					.setToolTipText("<html>The case insensitive text to search the table for.<br>To perform a 'starts with' search add a '*' to the end.</html>");
			_searchTxtFld.setColumns(10);
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.INSETS5505;
			add(_searchTxtFld, gbc);

			l = new JLabel("in");
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = RmaInsets.INSETS5505;
			add(l, gbc);

			_columnsCombo = new RmaJComboBox();
			
			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.weightx = 1;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = RmaInsets.INSETS5505;
			add(_columnsCombo, gbc);

			_addButton = new JButton("+");
			_addButton.setToolTipText("Add another search criteria");
			gbc.gridx = 5;
			gbc.gridy = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = RmaInsets.INSETS5505;
			if (showRemoveButton == false)
			{
				// With no remove button, the right inset grows by the add button's width plus 12
				// pixels, taking up the space the missing "-" button would use.
				gbc.insets = RmaInsets.insets(5, 5, 0, (_addButton.getPreferredSize().width+12));
			}
			else
			{
				gbc.insets = RmaInsets.INSETS5505;
			}
			add(_addButton, gbc);

			_removeButton = new JButton("-");
			_removeButton.setToolTipText("Remove search criteria");
			gbc.gridx = 6;
			gbc.gridy = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = RmaInsets.INSETS5505;
			if (showRemoveButton)
			{
				add(_removeButton, gbc);
			}
		}

		/**
		 * Lists the column headers in the column model's current view order, adds "Any Column"
		 * last, and selects it, so a new row searches all columns by default.
		 */
		protected void fillForm()
		{
			TableColumnModel colModel = _table.getColumnModel();
			int count = colModel.getColumnCount();
			RmaListModel dlm = new RmaListModel(false);
			for (int ii = 0; ii < count; ii++)
			{
				TableColumn col = colModel.getColumn(ii);
				dlm.addElement(col.getHeaderValue().toString());
			}
			dlm.addElement("Any Column");
			_columnsCombo.setModel(dlm);
			_columnsCombo.setSelectedIndex(dlm.getSize()-1);
		}

		protected void addListeners()
		{
			_addButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					TableRowFilterPanel.this.addFilterPanel(FilterPanel.this);
				}
			});
			_removeButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					TableRowFilterPanel.this.removeFilterPanel(FilterPanel.this);
				}
			});
		}
		/**
		 * colName is matched against the combo entries, which are header texts or "Any Column".
		 */
		public void setFilter(String text, String colName)
		{
			_searchTxtFld.setText(text);
			_columnsCombo.setSelectedItem(colName);
		}
	}
	
}
