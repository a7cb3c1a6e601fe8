package rma.util;

import java.awt.BorderLayout;
import java.awt.dnd.DropTarget;
import java.io.File;
import java.io.FileInputStream;
import java.util.EnumSet;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

import rma.swing.RmaJTable;
import rma.swing.TextEditDlg;
import rma.swing.table.RmaTableModel;

/**
 Shows the records of a .dbf file.  Each record is an object: its id is the
 value of the file's first numeric field whose name ends in "ID" (if there is
 one), its name the value of the first character field whose name holds
 "NAME" (or else of the first character field), and its other fields are its
 parts, a row of the table each.  A double-click on a row shows its part in
 full.  A .dbf file dropped on the table, or named on the command line, opens.
*/
public class DBFFileViewer extends JFrame
{
static final String[] COLUMNS= {"Record", "ID", "Name", "Field", "Type", "Part"};
/**
 * The types whose fields may hold an object's id.
 */
static final EnumSet<DBFDataType> NUMERIC_TYPES= EnumSet.of(DBFDataType.NUMERIC, DBFDataType.FLOATING_POINT,
	DBFDataType.DOUBLE, DBFDataType.LONG, DBFDataType.AUTOINCREMENT);

RmaJTable objectTable;
/** The field of the objects' ids, or null if the file has none. */
DBFField _objIdField;
private RmaTableModel _model= new RmaTableModel(COLUMNS, 0, new boolean[COLUMNS.length], null);
private JLabel _fileLabel;

public DBFFileViewer()
{
	super("DBF File Viewer");
	// Closing goes through the close listener to exitApp.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	addWindowListener(new DBFFileViewerCloseListener(this));
	_fileLabel= new JLabel("Drop a .dbf file on the table to see its records.");
	objectTable= new RmaJTable(this);
	objectTable.setModel(_model);
	objectTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	objectTable.setFillsViewportHeight(true);
	objectTable.addMouseListener(new DBFFileViewerDoubleClickListener(this));
	// A dropped file opens through openDroppedFile.
	new DropTarget(objectTable, new DBFFileViewer$DnDFileDropListener(this));
	getContentPane().add(_fileLabel, BorderLayout.NORTH);
	getContentPane().add(objectTable.getScrollPane(), BorderLayout.CENTER);
	setSize(640, 400);
}

/**
 Closes the viewer; the program ends with its last window.
*/
public void exitApp()
{
	dispose();
}

/**
 Shows the records of the file in the viewer; a file that is not a .dbf
 file, or that cannot be read, is refused with a message.
*/
public static void openDroppedFile(DBFFileViewer viewer, File file)
{
	String extension= RMAIO.getFileExtension(file.getName());
	try
	{
		// The extension is compared with its dot, ignoring case; a name with no extension is
		// refused.
		if ( (extension == null) || !".dbf".equalsIgnoreCase(extension) )
		{
			throw new IllegalArgumentException("It is not a .dbf file.");
		}
		viewer.readFile(file);
	}
	catch(Exception e)
	{
		// Every failure, read errors included, ends in this dialog; exceptions with no message get
		// a general reason.
		String reason= e.getMessage() == null ? "It cannot be read as a .dbf file." : e.getMessage();
		JOptionPane.showMessageDialog(viewer, "Cannot open " + file + ":\n" + reason,
			"DBF File Viewer", JOptionPane.ERROR_MESSAGE);
	}
}

private void readFile(File file) throws Exception
{
	FileInputStream in= new FileInputStream(file);
	try
	{
		DBFReader reader= new DBFReader(in);
		int idIndex= -1;
		int nameIndex= -1;
		int firstText= -1;
		for(int i=0; i < reader.getFieldCount(); i++)
		{
			DBFField field= reader.getField(i);
			String fieldName= field.getName().toUpperCase();
			// The first numeric field whose name ends in "ID", ignoring case.
			if ( (idIndex < 0) && NUMERIC_TYPES.contains(field.getType()) && fieldName.endsWith("ID") )
			{
				idIndex= i;
			}
			if (field.getType() == DBFDataType.CHARACTER)
			{
				// The first character field is the fallback name field.
				firstText= firstText < 0 ? i : firstText;
				nameIndex= ( (nameIndex < 0) && fieldName.contains("NAME") ) ? i : nameIndex;
			}
		}
		nameIndex= nameIndex < 0 ? firstText : nameIndex;
		_objIdField= idIndex < 0 ? null : reader.getField(idIndex);
		// The previous file's rows are cleared before reading.
		_model.setNumRows(0);
		Object[] record;
		int count= 0;
		while ( (record= reader.nextRecord()) != null )
		{
			count++;
			Double id= null;
			if (idIndex >= 0)
			{
				// a blank id counts as none
				id= record[idIndex] == null ? -1.0 : ((Number)record[idIndex]).doubleValue();
			}
			// The name field is a character field, so its value is a String or null.
			String name= nameIndex < 0 ? "" : (String)record[nameIndex];
			boolean hasPart= false;
			for(int i=0; i < record.length; i++)
			{
				// The id and name fields are not repeated as parts; each other field is a row.
				if ( (i != idIndex) && (i != nameIndex) )
				{
					DBFField field= reader.getField(i);
					_model.addRow(new Object[] {count, id, name, field.getName(), field.getType(), record[i]});
					hasPart= true;
				}
			}
			// A record with only an id and a name still gets one row.
			if (!hasPart)
			{
				_model.addRow(new Object[] {count, id, name, null, null, null});
			}
		}
		setTitle("DBF File Viewer - " + file.getName());
		_fileLabel.setText(file.getPath() + ": " + count + " records");
	}
	finally
	{
		// Closed even when reading fails.
		in.close();
	}
}

/**
 Shows the part of the object in a text window.
 @param index the object's id, -1 if it has none
*/
public static void displayObjectPart(DBFFileViewer viewer, String objectName, double index, String part)
{
	TextEditDlg dlg= new TextEditDlg(viewer, false);
	// A whole id is shown without ".0": 12.0 shows as "12", while 12.5 stays 12.5.
	String id= index == Math.rint(index) ? String.valueOf((long)index) : String.valueOf(index);
	// -1 means no id. A blank id was stored as -1, so it shows no ID either.
	dlg.setTitle(index == -1 ? objectName : objectName + " (ID " + id + ")");
	dlg.setText(part);
	dlg.setEditable(false);
	dlg.setVisible(true);
}

/**
 Shows the viewer, with the .dbf file named as the first argument, if any.
*/
public static void main(final String[] args)
{
	// The viewer is built and shown on the event thread.
	SwingUtilities.invokeLater(new Runnable()
	{
		public void run()
		{
			DBFFileViewer viewer= new DBFFileViewer();
			viewer.setLocationRelativeTo(null);
			viewer.setVisible(true);
			if (args.length > 0)
			{
				openDroppedFile(viewer, new File(args[0]));
			}
		}
	});
}
}
