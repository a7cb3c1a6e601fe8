package rma.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 			Exit the Application
*/
class DBFFileViewerClosure extends WindowAdapter
{
DBFFileViewer viewer;

DBFFileViewerClosure(DBFFileViewer parent)
{
this.viewer= parent;
}//end constructor(DBFFileViewer parent)

@Override
public void windowClosing(WindowEvent e)
{
    viewer.exitApp();
}

}//end class DBFFileViewerClosure
