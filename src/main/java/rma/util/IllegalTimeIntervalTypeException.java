package rma.util;

/**
 * Thrown for an illegal time interval type.
 */
public class IllegalTimeIntervalTypeException extends Exception
{
    public IllegalTimeIntervalTypeException(String message)
    {
        // Checked, so the AbstractTimeInterval constructors must declare it.
        super(message);
    }
}
