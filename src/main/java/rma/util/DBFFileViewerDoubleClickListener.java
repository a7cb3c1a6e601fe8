/*
 * Opens a detail view on a double-click: it reads the selected row's cells from the viewer's
 * object table and passes them to DBFFileViewer.displayObjectPart.
 */
package rma.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DBFFileViewerDoubleClickListener extends MouseAdapter
{
DBFFileViewer viewer;
DBFFileViewerDoubleClickListener(DBFFileViewer parent)
{
this.viewer= parent;
}

@Override
public void mouseClicked(MouseEvent e)
{
	if (e.getClickCount() == 2)
	{
		int row= viewer.objectTable.getSelectedRow();
		// A negative row means nothing is selected, so the double-click does nothing.
		if (row <0)
		{
			return;
		}
		
		Object aPart= viewer.objectTable.getCell(row, 5);
		String objectName= (String)viewer.objectTable.getCell(row,2);
		// Stays -1 unless the viewer has an id field, in which case column 1 must hold a Double.
		double index= -1;
		if (viewer._objIdField != null)
		{
			index= ((Double)viewer.objectTable.getCell(row, 1)).doubleValue();
		}
		
		if (aPart != null)
		{
			DBFFileViewer.displayObjectPart(viewer, objectName, index, aPart.toString());
		}
	}
}//end mouseClicked(MouseEvent e)
}//end class DBFFileViewerDoubleClickListener
