/*
 * Stand-in for hec.util.XMLUtilities, a class of the maker's other product
 * that cannot be had: only the member that rma calls.
 */
package hec.util;

import org.jdom.Element;

public class XMLUtilities
{
    /**
     * @return The attribute <b>name</b> of <b>element</b> as a double, or
     * <b>defaultValue</b> when it is missing or not a number.
     */
    public static double getAttributeValueAsDouble(Element element, String name, double defaultValue)
    {
        String value = element.getAttributeValue(name);
        if (value == null)
        {
            return defaultValue;
        }
        try
        {
            return Double.parseDouble(value.trim());
        }
        catch (NumberFormatException e)
        {
            return defaultValue;
        }
    }
}
