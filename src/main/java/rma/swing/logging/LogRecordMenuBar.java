/*
 * Builds a File menu with open, save and close actions, all bound to one ILogRecordDisplay, and
 * enables the save action only while the display holds records. The constructor subscribes to the
 * display's "STATE_UPDATE" events, but buildMenu must be called afterwards to create the actions.
 * Before that, updateState does nothing because the save action is still null.
 */
package rma.swing.logging;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class LogRecordMenuBar extends JMenuBar 
{
	private ILogRecordDisplay _logRecordPanel;
	private OpenRecordsFileAction openRecordsAction;
	private SaveRecordsToFileAction saveRecordsAction;
	private CloseRecordDisplayAction closeRecordDisplayAction;
	/**
	 * Creates a new instance of LogRecordMenuBar
	 */
	public LogRecordMenuBar(ILogRecordDisplay logRecordPanel) 
	{
		_logRecordPanel = logRecordPanel;
		_logRecordPanel.addPropertyChangeListener("STATE_UPDATE", new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt) 
			{
				updateState();
			}
		});
	}
	protected void updateState() 
	{
		boolean isEmpty = _logRecordPanel.getLogRecordList().isEmpty();
		if (saveRecordsAction != null)
		{
			saveRecordsAction.setEnabled(!isEmpty);
		}
	}
	public void buildMenu() 
	{
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		openRecordsAction = new OpenRecordsFileAction(_logRecordPanel);
		fileMenu.add(openRecordsAction).setMnemonic('O');
		saveRecordsAction = new SaveRecordsToFileAction(_logRecordPanel);
		fileMenu.add(saveRecordsAction).setMnemonic('S');
		closeRecordDisplayAction = new CloseRecordDisplayAction(_logRecordPanel);
		fileMenu.add(closeRecordDisplayAction);
		add(fileMenu);
		// Sets the starting state of the save action, since no "STATE_UPDATE" event has been fired
		// since it was created.
		updateState();
	}
}
