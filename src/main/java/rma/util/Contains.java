package rma.util;

/**
 * Substring search.
 */
public class Contains
{
    private boolean _matchStart;

    /**
     * @param matchStart true: the key must begin the text; false: the key
     * may stand anywhere in it.
     */
    public Contains(boolean matchStart)
    {
        _matchStart = matchStart;
    }

    /**
     * @return true when <b>text</b> holds <b>key</b>.
     */
    public boolean contains(String text, String key)
    {
        // Case counts; an empty key is found in any text.
        if (_matchStart)
        {
            return text.startsWith(key);
        }
        return text.indexOf(key) > -1;
    }
}
