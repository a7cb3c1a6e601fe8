package rma.util;

/**
 * Thrown for an illegal time interval length.
 */
public class IllegalTimeIntervalLengthException extends Exception
{
    public IllegalTimeIntervalLengthException(String message)
    {
        // Checked, so the AbstractTimeInterval constructors must declare it.
        super(message);
    }
}
