/*
 * Loads log records from an XML file the user picks in an open dialog and hands them to an
 * ILogRecordDisplay, which also parents the dialogs. The file is parsed through
 * RmaBaseXmlUtilities. The current-record-sequence child and the direct "record" children of the
 * root are read, each record becoming an XmlLogRecord. The display's list and sequence are set
 * only after every record has been built.
 */
package rma.swing.logging;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.jdom.Element;
import org.jdom.JDOMException;

import rma.util.RMAIO;
import rma.util.RmaBaseXmlUtilities;

public class OpenRecordsFileAction extends AbstractAction {
    /**
     * Display that both owns the dialogs shown here and receives the loaded records and sequence.
     */
    private ILogRecordDisplay _logRecordPanel;

    public OpenRecordsFileAction(ILogRecordDisplay logRecordPanel) { 
      super("Open");
      _logRecordPanel = logRecordPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Parse and I/O failures are only printed as stack traces, and the display keeps its
      // previous records because setLogRecordList is reached only after all parsing succeeds.
      try {
        openRecords();
      } catch (JDOMException ex) {
          ex.printStackTrace();
      } catch (IOException ex) {
          ex.printStackTrace();
      }
    }
    
    private void openRecords() throws JDOMException, IOException {
      JFileChooser fileChooser = new JFileChooser();

      File currentDirectory = null;
      if (currentDirectory != null) {
        fileChooser.setCurrentDirectory(currentDirectory);
      }

      // On cancel or a dialog error the file stays null, so the method returns without touching
      // the display.
      int i = fileChooser.showOpenDialog(_logRecordPanel.getComponent());
      File file = null;
      if (i == JFileChooser.APPROVE_OPTION) {
        file = fileChooser.getSelectedFile();
      }
      if (file == null) {
        return;
      }
      
      Element rootElement = RmaBaseXmlUtilities.buildElement(new FileReader(file));

      // A null root is treated as a file holding no records and reported in a warning dialog
      // rather than thrown.
      if (rootElement == null) {
        RMAIO.postWarning(_logRecordPanel.getComponent(), 
          "No log records defined in file");
        return;
      }
      
      Element currentRecordElement = rootElement.getChild("current-record-sequence");
      // -1 is passed as the fallback sequence, the same default XmlLogRecord uses when a record
      // has no sequence child.
      long currentRecordSequence = RmaBaseXmlUtilities.getContentAsLong(
          currentRecordElement, -1L);
      
      // Only direct children of the root named "record" become records; other children and deeper
      // elements are ignored.
      List<Element> recordElements = rootElement.getChildren(
          XmlLogRecord.ELEMENT);
      
      List<XmlLogRecord> xmlLogRecords = new ArrayList<XmlLogRecord>();
      
      for (int ii = 0; ii < recordElements.size(); ii++) {
        Element element = recordElements.get(ii);
        // Each XmlLogRecord is rebuilt from the element's XML, so one malformed record throws and
        // aborts the whole load.
        xmlLogRecords.add(new XmlLogRecord(element));
      }
      
      _logRecordPanel.setLogRecordList(xmlLogRecords);
      _logRecordPanel.setCurrentRecordSequence(currentRecordSequence);
    }
  }
