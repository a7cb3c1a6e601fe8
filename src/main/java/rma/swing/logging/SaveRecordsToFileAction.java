/*
 * Writes the display's log records to a user-chosen file as one pretty-printed XML "record-set"
 * document. The root holds a current-record-sequence child followed by one element per record.
 * Each record element is rebuilt from XmlLogRecord.toXmlString. The XML text is built before the
 * save dialog appears, and failures are logged at WARNING through java.util.logging rather than
 * shown to the user.
 */
package rma.swing.logging;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.Format;

import rma.util.RMAIO;
import rma.util.RmaBaseXmlUtilities;

public class SaveRecordsToFileAction extends AbstractAction {

    private ILogRecordDisplay _logRecordDisplayInterface;

    public SaveRecordsToFileAction(ILogRecordDisplay logRecordDisplay) {
        super("Save");
        _logRecordDisplayInterface = logRecordDisplay;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            saveRecords();
        } catch (JDOMException ex) {
            Logger.getLogger(SaveRecordsToFileAction.class.getName()).log(Level.WARNING, "Error saving records to file", ex);
        } catch (IOException ex) {
            Logger.getLogger(SaveRecordsToFileAction.class.getName()).log(Level.WARNING, "Error saving records to file", ex);
        }
    }

    /**
     * The whole document is serialized before the dialog opens, so a record whose XML fails to
     * parse aborts the save before the user is asked for a file.
     */
    private void saveRecords() throws JDOMException, IOException {
        List<XmlLogRecord> logRecordList = _logRecordDisplayInterface.getLogRecordList();
        Element recordSetElement = new Element("record-set");

        // An empty list produces a warning dialog and no file, so an empty record-set is never
        // written.
        if (logRecordList.isEmpty()) {
            RMAIO.postWarning(_logRecordDisplayInterface.getComponent(),"Log record list is empty, no records to save.");
            return;
        }

        // The sequence is stored as decimal text, e.g. 42 becomes
        // <current-record-sequence>42</current-record-sequence>, which OpenRecordsFileAction reads
        // back.
        long currentRecordSequence = _logRecordDisplayInterface.getCurrentRecordSequence();
        Element currentRecordElement = new Element("current-record-sequence");
        currentRecordElement.setText(Long.toString(currentRecordSequence));
        recordSetElement.addContent(currentRecordElement);

        Iterator iterator = logRecordList.iterator();
        while (iterator.hasNext()) {
            XmlLogRecord xmlLog = (XmlLogRecord) iterator.next();
            Element logRecordElement = rma.util.RmaBaseXmlUtilities.buildElement(xmlLog.toXmlString());
            // detach() removes the parsed element from any parent it came with, since JDOM refuses
            // to add an element that already has a parent.
            recordSetElement.addContent(logRecordElement.detach());
        }

        Document document = new Document(recordSetElement);
        // Pretty format puts each element on its own indented line, so the saved file is readable
        // as plain text.
        Format format = Format.getPrettyFormat();

        String xmlString = rma.util.RmaBaseXmlUtilities.toXmlString(document.getRootElement(), format);

        JFileChooser fileChooser = new JFileChooser();
        File localFile = null;
        if (localFile != null) {
            fileChooser.setCurrentDirectory(localFile);
        }

        int i = fileChooser.showSaveDialog(_logRecordDisplayInterface.getComponent());
        File file = fileChooser.getSelectedFile();

        // a cancelled dialog may still report a selected file
        if (i != JFileChooser.APPROVE_OPTION || file == null) {
            return;
        }

        // FileWriter replaces an existing file without asking and encodes with the platform
        // default charset.
        FileWriter fileWriter = new FileWriter(file);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

        try {
            bufferedWriter.write(xmlString);
            bufferedWriter.flush();
            fileWriter.flush();
        } finally {
            // Closing the buffered writer also closes the file writer beneath it, so the second
            // close has no further effect.
            bufferedWriter.close();
            fileWriter.close();
        }
    }
}
