package rma.examples;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Random;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTable;

import rma.swing.RmaInsets;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;

/**
 * This class demonstrates how to use the RmaJTable class.
 */
public class RmaJTableExample extends RmaJFrame
{
	private String[] _firstNames = {"Fred", "Henry", "Sam", "Julie"};
	private String[] _lastNames = {"Smith", "Jones", "Baker", "Doe"};
	private RmaJTable _table;

	/**
	 * Constructs a new RmaJTableExample
	 */
	public RmaJTableExample()
	{
		super("RmaJTable Example");
		buildControls();
		pack();
		// Called after pack, this overrides the packed size, so the frame always opens at 240 by
		// 200 whatever size the table prefers.
		setSize(240, 200);

		// center on the screen
		setLocationRelativeTo(null);

	}

	/**
	* Instantiates and arranges all of GUI controls.
	* Constructs an array of columns headers, builds and populates a
	* RmaJTable, adds the table to the frame.  By calling
	* setViewportRowHeader, we force the creation of a rowheader
	* component and populate its JTable with a list of sequential
	* numbers.
	*/
	protected void buildControls()
	{
		getContentPane().setLayout(new GridBagLayout());

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Each '|' splits a header into levels, which relies on the separator token being set to
		// '|' further down.
		String[] headers = {"First|Name", "Last|Name"};

		_table = new RmaJTable(this, headers);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = RmaInsets.INSETS5505;


		getContentPane().add(_table.getScrollPane(), gridBagConstraints);


		// turn off automatic column resizing
		_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// change the delimiter used for multilevel column headers
		_table.setMlHeaderRenderer().setSeparatorToken("|");

		addRandomRows();

		String[] rowHeaderName = {"Index"};
		// The header array is sized from the table's row count, so addRandomRows must run first;
		// moved earlier, the row header would be built with zero rows.
		Object[][] rowHeaderData = new Object[_table.getRowCount()][1];

		for (int i = 0; i < rowHeaderData.length; i++)
		{
			// Labels are 1-based: the ten rows at indices 0 to 9 are numbered 1 to 10.
			rowHeaderData[i][0] = Integer.valueOf(i+1);
		}
		_table.setViewportRowHeader(rowHeaderName, rowHeaderData, null, null, 50);
	}

	/**
	 * Deletes all rows on the table, adds 10 new rows which have
	 * their first and last names set to random elements from two
	 * arrays.
	 */
	private void addRandomRows()
	{
		_table.deleteCells();

		Random random = new Random();

		for (int i=0; i<10; i++)
		{
			Vector rowData = new Vector(2);
			int index = random.nextInt(_firstNames.length);

			rowData.add(_firstNames[index]);

			index = random.nextInt(_lastNames.length);

			rowData.add(_lastNames[index]);

			_table.appendRow(rowData);
		}

	}

	public static void main(String[] args)
	{
		new RmaJTableExample().setVisible(true);
	}
}
