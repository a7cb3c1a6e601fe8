package rma.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 			Exit the Application
*/
class DBFFileViewerCloseListener extends WindowAdapter
{
DBFFileViewer viewer;

DBFFileViewerCloseListener(DBFFileViewer parent)
{
this.viewer= parent;
}//end constructor(DBFFileViewer parent)

@Override
public void windowClosing(WindowEvent e)
{
    // The frame does nothing on close by itself, so closing happens only here.
    viewer.exitApp();
}

}//end class DBFFileViewerCloseListener
