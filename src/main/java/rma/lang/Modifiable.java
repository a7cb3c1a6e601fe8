package rma.lang;

/**
 * An object that keeps a modified flag.
 */
public interface Modifiable
{
    /**
     * @return true when the object has been modified.
     */
    boolean isModified();

    /**
     * Set or clear the modified flag.
     */
    void setModified(boolean modified);
}
