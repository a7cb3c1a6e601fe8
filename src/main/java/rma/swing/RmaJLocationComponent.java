package rma.swing;

/**
 * A field for a coordinate of a location in decimal degrees, between a
 * minimum and a maximum (see RmaJLatitudeComponent).  Empty text or the
 * undefined text given to setRMAText leaves it undefined (empty).
 */
public class RmaJLocationComponent extends RmaJDecimalField
{
    private String _undefinedText;

    public RmaJLocationComponent(String undefinedText, int min, int max)
    {
        // Starts undefined, with six decimal places.
        super(-Float.MAX_VALUE, 6);
        _undefinedText = undefinedText;
        setMinValue(min);
        setMaxValue(max);
    }

    /**
     * @param text the degrees, or the undefined text.
     */
    public void setRMAText(String text)
    {
        // Null, blank or the undefined text (any case) makes the field undefined. Other text is
        // set trimmed and is read as a number only by getValue.
        if (text == null || text.trim().length() == 0 || text.trim().equalsIgnoreCase(_undefinedText))
            setValue(-Float.MAX_VALUE);
        else
            setText(text.trim());
    }

    /**
     * @param name the name that starts the field's error messages.
     */
    public void setComponentName(String name)
    {
        // The name starts the field's error messages.
        setName(name);
    }
}
