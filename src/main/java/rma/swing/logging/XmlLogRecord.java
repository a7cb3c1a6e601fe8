/*
 * Wraps the JDOM element of one logged record and reads its fields from child elements by tag
 * name. Both constructors obtain the element through RmaBaseXmlUtilities.buildElement, the Element
 * one after serializing its argument to a string. Each getter passes a fallback for an absent
 * value: -1 for sequence, 0 for millis, null for text. Exception children with frame children are
 * rendered into stack-trace text that ThrownMessageStack carries.
 */
package rma.swing.logging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.jdom.JDOMException;

import rma.util.RmaBaseXmlUtilities;

public class XmlLogRecord {
    public static final String FRAME = "frame";
    public static final String EXCEPTION = "exception";
    public static final String METHOD = "method";
    public static final String CLASS = "class";
    public static final String MESSAGE = "message";
    public static final String LEVEL = "level";
    public static final String MILLIS = "millis";
    public static final String SEQUENCE = "sequence";
    public static final String LINE = "line";
    /**
     * Tab plus "at " matches the frame lines printed by Throwable.printStackTrace.
     */
    public static final String AT_STRING = "\tat ";
    /**
     * For "a.b.Outer$Inner" the greedy match leaves group 1 as "Outer", the top-level class that
     * names the source file.
     */
    public static final String withInnerParsingRegexp = ".*\\.(.*)\\$.*";
    public static final Pattern withInnerParsingPattern = Pattern.compile(withInnerParsingRegexp);
    /**
     * For "a.b.Foo" group 1 is "Foo"; a name with no dot does not match.
     */
    public static final String parsingRegexp = ".*\\.(.*)";
    public static final Pattern parsingPattern = Pattern.compile(parsingRegexp);
    public static final String ELEMENT = "record";
    private Element element;

    public XmlLogRecord(String elementString) throws JDOMException, IOException {
        this.element = rma.util.RmaBaseXmlUtilities.buildElement(elementString);
    }

    public XmlLogRecord(Element element) throws JDOMException, IOException {
        this.element = rma.util.RmaBaseXmlUtilities.buildElement(rma.util.RmaBaseXmlUtilities.toXmlString(element));
    }

    public String toXmlString() throws IOException {
        return rma.util.RmaBaseXmlUtilities.toXmlString(this.element);
    }

    public long getSequenceNumber() {
        return rma.util.RmaBaseXmlUtilities.getChildElementAsLong(this.element, SEQUENCE, -1L);
    }

    public long getMillis() {
        return rma.util.RmaBaseXmlUtilities.getChildElementAsLong(this.element, MILLIS, 0L);
    }

    /**
     * Level.parse accepts names such as "WARNING" or numbers such as "900"; a missing level (null)
     * or unknown text throws, is logged at FINE and yields null.
     */
    public Level getLevel() {
        String levelString = rma.util.RmaBaseXmlUtilities.getChildElementAsString(this.element, LEVEL, null);
        Level level = null;
        try {
            level = Level.parse(levelString);
        } catch (Exception ex) {
            Logger.getLogger(XmlLogRecord.class.getName()).log(Level.FINE, "Error parsing level", ex);
            return null;
        }
        return level;
    }

    public String getMessage() {
        return rma.util.RmaBaseXmlUtilities.getChildElementAsString(element, MESSAGE, null);
    }

    public void setMessage(String msg) {
    }

    public String getSourceClassName() {
        return rma.util.RmaBaseXmlUtilities.getChildElementAsString(this.element, CLASS, null);
    }

    public String getSourceMethodName() {
        return rma.util.RmaBaseXmlUtilities.getChildElementAsString(this.element, METHOD, null);
    }

    /**
     * Returns an empty list, never null, when there are no exception children; list order follows
     * the exception elements.
     */
    public List<ThrownMessageStack> getThrownMessageStackList() {
        List<ThrownMessageStack> thrownList = new ArrayList<ThrownMessageStack>();

        List<Element> exceptionElementList = this.element.getChildren(XmlLogRecord.EXCEPTION);

        if (exceptionElementList == null || exceptionElementList.isEmpty()) {
            return thrownList;
        }

        for (int ii = 0; ii < exceptionElementList.size(); ii++) {
            Element exceptionElement = exceptionElementList.get(ii);
            String exceptionMessage = rma.util.RmaBaseXmlUtilities.getChildElementAsString(exceptionElement, MESSAGE, null);

            List<Element> frameElementList = exceptionElement.getChildren(FRAME);
            // Stays null when an exception has no frames, so ThrownMessageStack.toString then
            // shows only the message.
            String exceptionStack = null;
            if (!frameElementList.isEmpty()) {
                StringBuffer stackBuffer = new StringBuffer();
                for (int jj = 0; jj < frameElementList.size(); jj++) {
                    Element frameElement = frameElementList.get(jj);
                    String classString = rma.util.RmaBaseXmlUtilities.getChildElementAsString(frameElement, CLASS, null);
                    String methodString = rma.util.RmaBaseXmlUtilities.getChildElementAsString(frameElement, METHOD, null);
                    int line = rma.util.RmaBaseXmlUtilities.getChildElementAsInt(frameElement, LINE, -1);
                    // Frames lacking class, method or line are skipped; if every frame is skipped
                    // the stack is an empty string rather than null.
                    if (classString != null && methodString != null && line != -1) {
                        StringBuilder frameString = new StringBuilder();
                        frameString.append(AT_STRING).append(classString).append(".").append(methodString).append("(").append(getSimpleClassName(classString)).append(".java:").append(line).append(")\n");
                        stackBuffer.append(frameString);
                    }
                }
                exceptionStack = stackBuffer.toString();
            }
            thrownList.add(new ThrownMessageStack(exceptionMessage, exceptionStack));

        }
        return thrownList;
    }

    /**
     * Returns null when neither pattern matches, which happens for a name without any dot.
     */
    public String getSimpleClassName(String fullQualifiedClassName) {
        String simpleClassName = null;

        // inner classes with $ are matched first
        Matcher m = withInnerParsingPattern.matcher(fullQualifiedClassName);
        if (m.matches()) {
            simpleClassName = m.group(1);
        }
        else {
            m = parsingPattern.matcher(fullQualifiedClassName);
            if (m.matches()) {
                simpleClassName = m.group(1);
            }
        }
        return simpleClassName;
    }
}
