package rma.swing.logging;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.LogRecord;

/**
 * A display of log records that can be browsed, saved and opened again.
 * It fires "STATE_UPDATE" when its records or its current record change.
 */
public interface ILogRecordDisplay {

    public void addLogRecord(LogRecord logRecord);

    public void clearAllLogRecords();

    public List<XmlLogRecord> getLogRecordList();

    /**
     * Replaces the records shown, as when a saved list is opened again.
     */
    public void setLogRecordList(List<XmlLogRecord> recList);

    public int getCurrentRecordIndex();

    public void setCurrentRecordIndex(int idx);

    public long getCurrentRecordSequence();

    /**
     * Makes the record with this sequence number the current one, else the first.
     */
    public void setCurrentRecordSequence(long sequence);

    public boolean isDisplayLastRecordOnAdd();

    public void setDisplayLastRecordOnAdd(boolean displayLastRecordOnAdd);

    /**
     * @return The component that shows the records.
     */
    public Component getComponent();

    /**
     * Listeners for "STATE_UPDATE" hear of changes to the records and to the current record.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
