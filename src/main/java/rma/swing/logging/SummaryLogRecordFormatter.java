/*
 * Formats a java.util.logging LogRecord as a short text summary: the record's timestamp, a blank
 * line, then one body line. The body is chosen in order from the record's message, the thrown
 * exception's message, or a fixed fallback sentence. Head and tail text come unchanged from the
 * base Formatter.
 */
package rma.swing.logging;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public class SummaryLogRecordFormatter extends Formatter {

    /**
     * Day first, 24-hour clock, milliseconds to three digits; one static instance is shared by all
     * uses of this class.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "dd/MM/yyyy HH:mm:ss.SSS");

    @Override
    public String format(LogRecord record) {
        StringBuilder summary = new StringBuilder();

        // getMillis is epoch milliseconds, and the date format renders it in the JVM default time
        // zone.
        long lm = record.getMillis();
        Date d = new Date();
        d.setTime(lm);
        String dateString = dateFormat.format(d);

        summary.append(dateString);
        summary.append("\n\n");

        String logMessage = record.getMessage();

        Throwable t = record.getThrown();
        String className = record.getSourceClassName();
        String methodName = record.getSourceMethodName();

        // A record with both a message and a throwable shows only the message, used raw without
        // parameter substitution.
        if (logMessage != null) {
            summary.append(logMessage);
        } else if (t != null) {
            // Use the exception message as the log summary
            String message = t.getMessage();
            // A throwable with a null message adds nothing, so the summary ends after the blank
            // line under the timestamp.
            if (message != null) {
                summary.append(message);
            }
            // The stack trace is rendered but not included in the summary
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            pw.flush();
            sw.flush();
            sw.getBuffer();
            pw.close();
            try {
                sw.close();
            } catch (IOException e) {
            }
        } else {
            summary
                    .append("An error occurred that did not have an associated message or exception.");
        }

        // No line separator is added after the body.
        return summary.toString();
    }

    @Override
    public String getHead(Handler h) {
        // Formatter's default head and tail are empty strings.
        return super.getHead(h);
    }

    @Override
    public String getTail(Handler h) {
        return super.getTail(h);
    }
}
