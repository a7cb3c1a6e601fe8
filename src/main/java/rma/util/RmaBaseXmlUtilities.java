package rma.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * JDOM helpers: build an element from XML text, write an element as XML
 * text and read numbers and text out of elements with a default.
 */
public class RmaBaseXmlUtilities
{
    /**
     * @return The root element of the XML text <b>xml</b>.
     */
    public static Element buildElement(String xml) throws JDOMException, IOException
    {
        // A JDOMException is thrown here, unlike in the Reader overload, which returns null.
        return new SAXBuilder().build(new StringReader(xml)).getRootElement();
    }

    /**
     * @return The root element of the XML read from <b>reader</b>; null when
     * what it reads is not XML.
     */
    public static Element buildElement(Reader reader) throws JDOMException, IOException
    {
        // Only parse errors become null; an IOException from the reader is still thrown.
        try
        {
            return new SAXBuilder().build(reader).getRootElement();
        }
        catch (JDOMException e)
        {
            Logger.getLogger(RmaBaseXmlUtilities.class.getName()).log(Level.FINE, "Not XML", e);
            return null;
        }
    }

    /**
     * @return <b>element</b> as XML text, written as it stands.
     */
    public static String toXmlString(Element element)
    {
        // Raw format adds no indentation or line breaks and keeps the text whitespace as it is.
        return toXmlString(element, org.jdom.output.Format.getRawFormat());
    }

    /**
     * @return <b>element</b> as XML text in the given format.
     */
    public static String toXmlString(Element element, org.jdom.output.Format format)
    {
        return new XMLOutputter(format).outputString(element);
    }

    /**
     * @return The text of the child <b>name</b> of <b>element</b>;
     * <b>defaultValue</b> when there is no such child.
     */
    public static String getChildElementAsString(Element element, String name, String defaultValue)
    {
        Element child = element.getChild(name);
        // A child that exists but is empty gives "", not the default.
        return child == null ? defaultValue : child.getText();
    }

    /**
     * @return The text of the child <b>name</b> of <b>element</b> as a long;
     * <b>defaultValue</b> when there is no such child or it is not a number.
     */
    public static long getChildElementAsLong(Element element, String name, long defaultValue)
    {
        return getContentAsLong(element.getChild(name), defaultValue);
    }

    /**
     * @return The text of the child <b>name</b> of <b>element</b> as an int;
     * <b>defaultValue</b> when there is no such child or it is not a number.
     */
    public static int getChildElementAsInt(Element element, String name, int defaultValue)
    {
        // The cast keeps the low 32 bits: 4294967297 becomes 1.
        return (int) getContentAsLong(element.getChild(name), defaultValue);
    }

    /**
     * @return The text of <b>element</b> as a long; <b>defaultValue</b> when
     * the element is null or its text is not a number.
     */
    public static long getContentAsLong(Element element, long defaultValue)
    {
        if (element == null)
        {
            return defaultValue;
        }
        try
        {
            // The text is trimmed, so " 42 " gives 42; "4.2" is not a long and gives the default.
            return Long.parseLong(element.getTextTrim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
