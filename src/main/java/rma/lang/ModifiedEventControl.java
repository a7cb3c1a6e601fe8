package rma.lang;

/**
 * An object whose modified events can be ignored for a while.
 */
public interface ModifiedEventControl
{
    /**
     * @param ignore true: changes do not set the modified flag.
     */
    void setIgnoreModifiedEvents(boolean ignore);

    /**
     * @return true while changes do not set the modified flag.
     */
    boolean isIgnoringModifiedEvents();
}
