/*
 * Formats a log record as one JDOM element: sequence, millis and level first, then the message,
 * source class and method where present. One exception element follows for each throwable in the
 * cause chain, and each lists its stack frames. The returned string ends with a newline, so
 * records written one after another stay separated.
 */
package rma.swing.logging;

import java.util.logging.LogRecord;
import java.util.logging.XMLFormatter;

import org.jdom.Element;

import rma.util.RmaBaseXmlUtilities;

/**
 * An XMLFormatter whose record holds every exception of the thrown chain,
 * the causes too, each with its frames: the form XmlLogRecord reads.
 */
public class ImprovedXMLFormatter extends XMLFormatter {

    @Override
    public String format(LogRecord record) {
        Element recordElement = new Element(XmlLogRecord.ELEMENT);
        recordElement.addContent(new Element(XmlLogRecord.SEQUENCE).setText(Long.toString(record.getSequenceNumber())));
        recordElement.addContent(new Element(XmlLogRecord.MILLIS).setText(Long.toString(record.getMillis())));
        recordElement.addContent(new Element(XmlLogRecord.LEVEL).setText(record.getLevel().getName()));
        // formatMessage localizes the message and fills in its parameters. For example, "Read {0}"
        // with parameter 3 is written as "Read 3".
        if (record.getMessage() != null) {
            recordElement.addContent(new Element(XmlLogRecord.MESSAGE).setText(formatMessage(record)));
        }
        if (record.getSourceClassName() != null) {
            recordElement.addContent(new Element(XmlLogRecord.CLASS).setText(record.getSourceClassName()));
        }
        if (record.getSourceMethodName() != null) {
            recordElement.addContent(new Element(XmlLogRecord.METHOD).setText(record.getSourceMethodName()));
        }
        // Follows getCause until it returns null. A throwable with one cause gives two exception
        // elements, outermost first.
        for (Throwable t = record.getThrown(); t != null; t = t.getCause()) {
            Element exceptionElement = new Element(XmlLogRecord.EXCEPTION);
            // toString gives the class name and message, for example "java.io.IOException: disk
            // full".
            exceptionElement.addContent(new Element(XmlLogRecord.MESSAGE).setText(t.toString()));
            for (StackTraceElement frame : t.getStackTrace()) {
                Element frameElement = new Element(XmlLogRecord.FRAME);
                frameElement.addContent(new Element(XmlLogRecord.CLASS).setText(frame.getClassName()));
                frameElement.addContent(new Element(XmlLogRecord.METHOD).setText(frame.getMethodName()));
                // A negative line number means the line is unknown (-2 for a native method), and
                // such a line is left out.
                if (frame.getLineNumber() >= 0) {
                    frameElement.addContent(new Element(XmlLogRecord.LINE).setText(Integer.toString(frame.getLineNumber())));
                }
                exceptionElement.addContent(frameElement);
            }
            recordElement.addContent(exceptionElement);
        }
        return RmaBaseXmlUtilities.toXmlString(recordElement) + "\n";
    }
}
