package rma.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 Handler for file drop events.
*/
public class DBFFileViewer$DnDFileDropListener implements DropTargetListener
{
DBFFileViewer viewer;


/**
 * Create a DnDFileDropListener
 */
public DBFFileViewer$DnDFileDropListener(DBFFileViewer parent)
{
	this.viewer= parent;
	
}

/**
 Just indicate what kind of drag we accept
*/
public void dragEnter(DropTargetDragEvent event)
{
    // accept only file lists that contain a dbf file
    if ( event.isDataFlavorSupported(DataFlavor.javaFileListFlavor) && 
    	shouldAcceptDrag(event.getTransferable()) )
    {
        // Accepting copy or move lets either gesture through. Drop later accepts whatever action
        // the user chose.
        event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
    }
    else
    {
        event.rejectDrag();
    }
}

/**
 * True only for a non-empty file list whose first item is a File and where at least one name has a
 * ".dbf" extension, ignoring case. Any flavor or I/O failure yields false.
 */
protected boolean shouldAcceptDrag(Transferable transferable)
{
	try
	{
		Object data= transferable.getTransferData(DataFlavor.javaFileListFlavor);
		int i=0;
		if (data instanceof List)
		{
			List lst= (List)data;
			int count= lst.size();
			if (count == 0)
			{
				return false;
			}
			
			Object item= lst.get(0);
			if (item instanceof File)
			{
				for(i=0; i < count; i++)
				{
					String extension= rma.util.RMAIO.getFileExtension( ((File)lst.get(i)).getName());
					// A match needs the extension string to equal ".dbf", ignoring case.
					if ( (extension != null) && ".dbf".equalsIgnoreCase(extension) )
					{
						return true;
					}
				}
			}
		}	
	}
	catch(java.awt.datatransfer.UnsupportedFlavorException eFlavor)
	{		
	}
	catch(IOException eIO)
	{
	}

	return false;
	
}//end shouldAcceptDrag(Transferable transferable)

public void dragExit(DropTargetEvent event)
{
}

/**
 * Acceptance is decided once in dragEnter, so nothing is re-checked while hovering.
 */
public void dragOver(DropTargetDragEvent event)
{
}

/**
 Open the first dropped dbf file
*/
public void drop(DropTargetDropEvent 		event)
{
	// Check the drop action
	if ( !event.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
	{
		// We don't support this flavor so reject the drop.
		event.rejectDrop();
        return;
	}
		
	// Save the drop in a local for use later	
	Transferable tr = event.getTransferable();
       
	// Get the drop action
	int action = event.getDropAction();
	
	// Accept the drop
	event.acceptDrop(action);
	
	// Drop data is only read after acceptDrop. From here on, every path must call dropComplete so
	// the drag source learns the outcome.
	if (!shouldAcceptDrag(tr))
	{
		event.dropComplete(false);
		return;
	}
	
	// Now process the dropped list
	Object data;
	try
	{
		data= tr.getTransferData(DataFlavor.javaFileListFlavor);
	}
	catch(java.awt.datatransfer.UnsupportedFlavorException eFlavor)
	{
		event.dropComplete(false);
		return;
	}
	catch(IOException eIO)
	{
		event.dropComplete(false);
		return;
	}
	
	List lst= (List)data;
	int count= lst.size();
	List filesList= new ArrayList();
	
	int i=0;
	for(i=0; i < count; i++)
	{
		File file= (File)lst.get(i);
		String extension= rma.util.RMAIO.getFileExtension( file.getName());
		
		if ( (extension != null) && ".dbf".equalsIgnoreCase(extension) )
		{
			filesList.add(file);
		}	
	}

	// We have now got all the dbf in the list; process them
	if (filesList.size() == 0)
	{
		event.dropComplete(false);
	}
	else
	{
		File[] dbf= (File[])filesList.toArray(new File[filesList.size()]);
		
		// Only the first dbf in the dropped list is opened. Any others are collected but not used.
		DBFFileViewer.openDroppedFile(viewer, dbf[0]);
		event.dropComplete(true);
	}
	
	
}//end drop(DropTargetDropEvent event)


public void dropActionChanged(DropTargetDragEvent event)
{
}

} //end DnDFileDropListener
