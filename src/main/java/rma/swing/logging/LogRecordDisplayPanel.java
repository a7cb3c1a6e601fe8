/*
 * Shows one log record at a time from a list of XML-formatted records, in either a short summary
 * view or a full detail view that a card layout switches between. Records come in one by one
 * through addLogRecord, which formats each LogRecord with ImprovedXMLFormatter and wraps it as an
 * XmlLogRecord, or all at once through setLogRecordList. The navigation buttons, the clear buttons
 * and the index and sequence setters change only the list and _currentLogIdx. Each then calls
 * updateDisplay, which keeps the index in range, rebuilds both texts, sets which buttons are
 * enabled and fires a "STATE_UPDATE" property change for listeners.
 */
package rma.swing.logging;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JPanel;

import rma.swing.RmaInsets;

public class LogRecordDisplayPanel extends JPanel implements ILogRecordDisplay 
{
	/**
	 * Card names used both as CardLayout keys and as the values held in _currentCard.
	 */
	public static final String DETAILS = "DETAILS";
	public static final String SUMMARY = "SUMMARY";
	/**
	 * Name of the card on show; showCard keeps it in step with the layout, and updateDisplay reads
	 * it to label the details button.
	 */
	private String _currentCard;
	private List<XmlLogRecord> _logRecordList = new ArrayList<XmlLogRecord>();
	/**
	 * Zero-based position in _logRecordList; navigation can push it to -1 or past the end, and
	 * updateDisplay pulls it back into 0..size-1 whenever the list is non-empty.
	 */
	private int _currentLogIdx = 0;
	/**
	 * Formats each record's time as day, abbreviated month and year, followed by 24-hour time.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyy HH:mm:ss");
	private ImprovedXMLFormatter _xmlFormatter = new ImprovedXMLFormatter();
/**
 * Creates new LogRecordDisplayPanel
 */
public LogRecordDisplayPanel() 
{
	// initComponents has to run first because showCard reads the layout of cardPanel, which it
	// creates.
	initComponents();
	_currentCard = SUMMARY;
	showCard(_currentCard);
}
private void initComponents() 
{
	Insets stdMargin = RmaInsets.insets(4,4,4,4);
	Insets tightMargin = RmaInsets.insets(4,2,4,2);
	Insets nextMargin = RmaInsets.insets(4,6,4,6);
	detailsButton = new javax.swing.JButton();
	detailsButton.setMargin(stdMargin);
	firstButton = new javax.swing.JButton();
	firstButton.setMargin(tightMargin);
	previousButton = new javax.swing.JButton();
	previousButton.setMargin(nextMargin);
	nextButton = new javax.swing.JButton();
	nextButton.setMargin(nextMargin);
	lastButton = new javax.swing.JButton();
	lastButton.setMargin(tightMargin);
	currentIdxLabel = new javax.swing.JLabel();
	cardPanel = new javax.swing.JPanel();
	jScrollPaneSummary = new javax.swing.JScrollPane();
	summaryTextArea = new javax.swing.JTextArea();
	jScrollPaneDetail = new javax.swing.JScrollPane();
	detailTextArea = new javax.swing.JTextArea();
	clearButton = new javax.swing.JButton();
	clearButton.setMargin(stdMargin);
	clearAllButton = new javax.swing.JButton();
	clearAllButton.setMargin(stdMargin);
	setMinimumSize(new Dimension(600,280));
	setPreferredSize(new Dimension(600,280));

	// Row 0 holds the details button at column 0, the index label at 1, first/previous/next/last
	// at 2 to 5, Clear at 6, Clear All at 7 and the checkbox at 8; the card panel in row 1 spans
	// all nine columns.
	setLayout(new GridBagLayout());

	detailsButton.setText("Show Details");
	detailsButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) 
		{
			toggleCard(evt);
		}
	});
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(detailsButton, gridBagConstraints);
	firstButton.setText("<<");
	firstButton.setToolTipText("First Record");
	firstButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) 
		{
			showFirstRecord(evt);
		}
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(firstButton, gridBagConstraints);

	previousButton.setText("<");
	previousButton.setToolTipText("Previous Record");
	
	previousButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) 
		{
			showPreviousRecord(evt);
		}
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(previousButton, gridBagConstraints);

	nextButton.setText(">");
	nextButton.setToolTipText("Next Record");
	nextButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) 
		{
			showNextRecord(evt);
		}
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 4;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(nextButton, gridBagConstraints);


	lastButton.setText(">>");
	lastButton.setToolTipText("Last Record");
	
	lastButton.addActionListener(new ActionListener() 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			showLastRecord(evt);
		}
	});
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 5;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(lastButton, gridBagConstraints);

	currentIdxLabel.setText("Record 0 of 0");
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.ABOVE_BASELINE_LEADING;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(currentIdxLabel, gridBagConstraints);

	showLatestRecordCheckBox = new javax.swing.JCheckBox("Show Latest Record");
	// Starts selected, so new records are brought into view as they arrive; the selection state is
	// the only place this flag is kept.
	showLatestRecordCheckBox.setSelected(true);
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	gridBagConstraints.anchor = GridBagConstraints.BELOW_BASELINE_LEADING;
	gridBagConstraints.gridx = 8;
	gridBagConstraints.gridy = 0;
	add(showLatestRecordCheckBox, gridBagConstraints);
	showLatestRecordCheckBox.addActionListener(new ActionListener() 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			setDisplayLastRecordOnAdd(showLatestRecordCheckBox.isSelected());
		}
	});

	cardPanel.setBackground(new Color(51, 255, 102));
	
	cardPanel.setLayout(new CardLayout());

	summaryTextArea.setColumns(20);
	summaryTextArea.setEditable(false);
	// Only the summary wraps lines; the detail view keeps stack-trace lines whole and scrolls
	// instead.
	summaryTextArea.setLineWrap(true);
	summaryTextArea.setRows(5);
	summaryTextArea.setBorder(null);
	jScrollPaneSummary.setViewportView(summaryTextArea);

	cardPanel.add(jScrollPaneSummary, SUMMARY);

	detailTextArea.setColumns(20);
	detailTextArea.setEditable(false);
	detailTextArea.setRows(5);
	jScrollPaneDetail.setViewportView(detailTextArea);

	cardPanel.add(jScrollPaneDetail, DETAILS);

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.gridwidth = 9;
	gridBagConstraints.fill = GridBagConstraints.BOTH;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	// No bottom inset, so the text area runs down to the panel's lower edge.
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
	add(cardPanel, gridBagConstraints);

	clearButton.setText("Clear");
	clearButton.setToolTipText("Clear the Current Record");
	clearButton.addActionListener(new ActionListener() 
	{
		
		public void actionPerformed(ActionEvent evt) 
		{
			clearCurrentRecord(evt);
		}
	});

	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 6;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(clearButton, gridBagConstraints);

	clearAllButton.setText("Clear All");
	clearAllButton.setToolTipText("Clear All Records");
	clearAllButton.addActionListener(new ActionListener() 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			clearAllRecords(evt);
		}
	});
	
	gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 7;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	add(clearAllButton, gridBagConstraints);
}
/**
 * Swaps to the other card, then updateDisplay changes the button text between "Show Details" and
 * "Hide Details".
 */
private void toggleCard(ActionEvent evt) 
{
	if (_currentCard.equals(SUMMARY))
	{
		showCard(DETAILS);
	}
	else
	{
		showCard(SUMMARY);
	}
	updateDisplay();
}

/**
 * At index 0 this gives -1, which updateDisplay resets to 0.
 */
private void showPreviousRecord(ActionEvent evt) 
{
	--_currentLogIdx;
	updateDisplay();
}

private void showNextRecord(ActionEvent evt) 
{
	// Past the last record the index is pulled back to size-1 by updateDisplay.
	++_currentLogIdx;
	updateDisplay();
}
private void showFirstRecord(ActionEvent evt) 
{
	_currentLogIdx = 0;
	updateDisplay();
}
private void showLastRecord(ActionEvent evt) 
{
	// On an empty list size-1 is -1, so the index falls back to 0.
	_currentLogIdx = _logRecordList.size() - 1;
	if (_currentLogIdx < 0)
	{
		_currentLogIdx = 0;
	}
	updateDisplay();
}
private void clearCurrentRecord(ActionEvent evt) 
{
	removeCurrentRecord();
}
private void clearAllRecords(ActionEvent evt) 
{
	clearAllLogRecords();
}
private void showCard(String key)
{
	// Switches the visible card and records its name, so _currentCard always names what is shown.
	CardLayout cl = (CardLayout) cardPanel.getLayout();
	cl.show(cardPanel, key);
	_currentCard = key;
}
@Override
public void setDisplayLastRecordOnAdd(boolean displayLastRecordOnAdd) 
{
	// The checkbox selection is the stored flag, so setting it here and reading it in
	// isDisplayLastRecordOnAdd share one state.
	showLatestRecordCheckBox.setSelected(displayLastRecordOnAdd);
}
@Override
public boolean isDisplayLastRecordOnAdd() 
{
	return showLatestRecordCheckBox.isSelected();
}
@Override
public void addLogRecord(LogRecord logRecord) 
{
	String xmlString = null;
	try 
	{
		// Any exception from formatting, from building the XmlLogRecord or from the list add ends
		// up in the outer catch; the record is dropped and the error is logged at FINE.
		xmlString = _xmlFormatter.format(logRecord);
		XmlLogRecord xmlLogRecord = new XmlLogRecord(xmlString);
		try 
		{
			_logRecordList.add(xmlLogRecord);
			if (isDisplayLastRecordOnAdd()) 
			{
				// With the flag on, the view jumps to the new record; with it off, the index stays
				// put and only the count in the label changes.
				_currentLogIdx = _logRecordList.size() - 1;
			}
		}
		catch (Exception ex) 
		{
			throw ex;
		}
		updateDisplay();
	}
	catch (Exception ex) 
	{
		Logger.getLogger(LogRecordDisplayPanel.class.getName()).log(Level.FINE, "Error parsing log record", ex);
	}
}
private void removeCurrentRecord()
{
	// Removes the record on show; updateDisplay then clamps the index, so with 3 records at index
	// 2, removing one leaves 2 records and moves the index to 1.
	_logRecordList.remove(_currentLogIdx);
	updateDisplay();
}
@Override
public  void clearAllLogRecords()
{
	_logRecordList.clear();
	_currentLogIdx = 0;
	// On the now-empty list updateDisplay calls showCard(SUMMARY), so the layout follows this
	// reset.
	_currentCard = SUMMARY;
	updateDisplay();
}
private void updateDisplay()
{
	// An empty list disables every button, including Show Details and both clear buttons.
	boolean isEmpty = _logRecordList.isEmpty();
	detailsButton.setEnabled(!isEmpty);
	previousButton.setEnabled(!isEmpty);
	nextButton.setEnabled(!isEmpty);
	firstButton.setEnabled(!isEmpty);
	lastButton.setEnabled(!isEmpty);
	if (_saveAction != null)
	{
		_saveAction.setEnabled(!isEmpty);
	}
	clearButton.setEnabled(!isEmpty);
	clearAllButton.setEnabled(!isEmpty);
	// Both texts and the label are blanked first, so no text from the previous record can survive
	// the rebuild.
	summaryTextArea.setText("");
	detailTextArea.setText("");
	currentIdxLabel.setText("");
	if (isEmpty)
	{
		showCard(SUMMARY);
		summaryTextArea.setText("No Errors");
		detailTextArea.setText("No Errors");
		currentIdxLabel.setText("No Records");
	}
	else
	{
		if (_currentLogIdx < 0)
		{
			// Clamping example: with 3 records, -1 becomes 0 and 5 becomes 2.
			_currentLogIdx = 0;
		}
		else if (_currentLogIdx >= _logRecordList.size())
		{
			_currentLogIdx = _logRecordList.size() - 1;
		}
		// The label counts from one, so index 0 of 3 reads "Record 1 of 3".
		currentIdxLabel.setText("Record " + (_currentLogIdx + 1) + " of " + _logRecordList.size());
		XmlLogRecord logRecord = _logRecordList.get(_currentLogIdx);
		StringBuilder summary = new StringBuilder();
		StringBuilder detail = new StringBuilder();
		long millis = logRecord.getMillis();
		String dateString = sdf.format(new Date(millis));
		summary.append(dateString);
		summary.append("\n\n");
		detail.append(dateString);
		detail.append("\n");
		detail.append(logRecord.getLevel());
		detail.append("\n");

		String message = logRecord.getMessage();
		String sourceClassName = logRecord.getSourceClassName();
		String sourceMethodName = logRecord.getSourceMethodName();
		List<ThrownMessageStack> thrownMessageStackList = logRecord.getThrownMessageStackList();
		// With a message, the summary is the date plus that message, and the detail adds the
		// level, the source class and method, and each thrown message and stack. Without a
		// message, the summary is built from the thrown messages instead.
		if (message != null)
		{
			summary.append(message);
			detail.append(message);
			detail.append("\n\n");
			detail.append(sourceClassName);
			detail.append(".");
			detail.append(sourceMethodName);
			detail.append("\n");
			for (ThrownMessageStack tms: thrownMessageStackList)
			{
				String throwMsg = tms.getMessage();
				String stkTrace = tms.getStack();
				if (throwMsg != null)
				{
					detail.append("\n");
					detail.append(throwMsg);
					detail.append("\n");
				}
				if (stkTrace != null)
				{
					detail.append(stkTrace);
				}
			}
		}
		else
		{
			detail.append(sourceClassName);
			detail.append(".");
			detail.append(sourceMethodName);
			detail.append("\n");
			for (ThrownMessageStack tms: thrownMessageStackList)
			{
				String throwMsg = tms.getMessage();
				String stkTrace = tms.getStack();
				if (throwMsg != null)
				{
					summary.append(throwMsg);
					detail.append(throwMsg);
					detail.append("\n\n");
				}
				if (stkTrace != null)
				{
					detail.append(stkTrace);
				}
			}
			// Used when there is neither a message nor any thrown entry, so the views never show
			// just a date.
			if (thrownMessageStackList.isEmpty())
			{
				summary.append("An error occurred that did not have an associated message or exception.");
				detail.append("An error occurred that did not have an associated message or exception.");						
			}
		}
		summaryTextArea.setText(summary.toString());
		detailTextArea.setText(detail.toString());
		// Queued to run after the current event so that both views scroll back to the top-left
		// once the new text is in place.
		EventQueue.invokeLater(new Runnable() 
		{
			public void run() 
			{
				jScrollPaneSummary.getViewport().setViewPosition(new Point());
				jScrollPaneDetail.getViewport().setViewPosition(new Point());
			}
		});
		// At index 0, previous and first are off, and next and last need more than one record;
		// with a single record all four stay disabled.
		if (_currentLogIdx == 0)
		{
			previousButton.setEnabled(false);
			nextButton.setEnabled(_logRecordList.size()  > 1);
			firstButton.setEnabled(false);
			lastButton.setEnabled(_logRecordList.size()  > 1);
		}
		else if (_currentLogIdx >= _logRecordList.size() - 1)
		{
			previousButton.setEnabled(_currentLogIdx > 0);
			nextButton.setEnabled(false);
			firstButton.setEnabled(_currentLogIdx > 0);
			lastButton.setEnabled(false);
		}
		else
		{
			previousButton.setEnabled(true);
			nextButton.setEnabled(true);
			firstButton.setEnabled(true);
			lastButton.setEnabled(true);
		}
	}
	// The button label follows _currentCard, which both toggleCard and updateDisplay's showCard
	// have already set.
	if (_currentCard.equals(SUMMARY))
	{
		detailsButton.setText("Show Details");
	}
	else
	{
		detailsButton.setText("Hide Details");
	}
	// Because the old value is null, the event is fired on every update, so listeners such as
	// LogRecordMenuBar hear about each change.
	this.firePropertyChange("STATE_UPDATE", null, this);
}
// Refreshes the display instead of changing the visibility
@Override
public void setVisible(boolean visible)
{
	updateDisplay();
}

private javax.swing.JPanel cardPanel;
private javax.swing.JButton clearAllButton;
private javax.swing.JButton clearButton;
private javax.swing.JLabel currentIdxLabel;
private javax.swing.JTextArea detailTextArea;
private javax.swing.JButton detailsButton;
private javax.swing.JButton firstButton;
private javax.swing.JScrollPane jScrollPaneDetail;
private javax.swing.JScrollPane jScrollPaneSummary;
private javax.swing.JButton lastButton;
private javax.swing.JButton nextButton;
private javax.swing.JButton previousButton;
private Action _saveAction;
private javax.swing.JTextArea summaryTextArea;
private javax.swing.JCheckBox showLatestRecordCheckBox;

@Override
public  List<XmlLogRecord> getLogRecordList() 
{
	return _logRecordList;
}
@Override
public  int getCurrentRecordIndex() 
{
	return _currentLogIdx;
}
@Override
public void setCurrentRecordIndex(int idx) 
{
	// Any value is accepted; it is clamped only when the list is non-empty.
	_currentLogIdx = idx;
	updateDisplay();
}


@Override
public Component getComponent() 
{
	return this;
}
@Override
public void setLogRecordList(List<XmlLogRecord> recList) 
{
	// Refills the existing list object, so references from getLogRecordList see the new contents;
	// the old index is kept and then clamped.
	_logRecordList.clear();
	_logRecordList.addAll(recList);
	updateDisplay();
}
@Override
public void setCurrentRecordSequence(long sequence) 
{
	// Linear search by sequence number; if nothing matches, the view falls back to the first
	// record.
	_currentLogIdx = 0;
	for (int i = 0; i < _logRecordList.size(); i++)
	{
		if (sequence == _logRecordList.get(i).getSequenceNumber())
		{
			_currentLogIdx = i;
			break;
		}
	}
	updateDisplay();
}
@Override
public long getCurrentRecordSequence() 
{
	if (_logRecordList.isEmpty())
	{
		// -1 marks that there is no record to report.
		return -1;
	}
	else
	{
		XmlLogRecord rec = _logRecordList.get(_currentLogIdx);
		return rec.getSequenceNumber();
	}
}
}
