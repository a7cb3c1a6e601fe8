package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;

import rma.util.RMAIO;

//*****************************************************************************
/**
 * Integer that implements Parseable(read and write to files).
 */
@SuppressWarnings("javadoc")
public class ParseableInteger implements Parseable {
  int value;

  //---------------------------------------------------------------------------
  /**
   * Standard constructor.
   * 
   * @param value
   *          the initial value.
   */
  public ParseableInteger(int value) {
    this.value = value;
  } // end standard constructor

  //---------------------------------------------------------------------------
  /**
   * Get the value.
   * 
   * @return the integer value.
   */
  public int getValue() {
    return value;
  } // end getValue

  //---------------------------------------------------------------------------
  /**
   * Set the value.
   * 
   * @param value
   *          the new value.
   */
  public void setValue(int value) {
    this.value = value;
  } // end setValue

  //---------------------------------------------------------------------------
  /**
   * Write value to file
   * 
   * @param fout
   *          an opened BufferedWriter.
   */
  @Override
  public void write(BufferedWriter fout) {
    RMAIO.fout(fout, "Begin");
    // String concatenation writes the integer in decimal. The two leading spaces are part of the
    // line.
    RMAIO.fout(fout, "  Value:" + getValue());
    RMAIO.fout(fout, "End");
  } // end write

  //---------------------------------------------------------------------------
  /**
   * Read the value from file
   * 
   * @param fin
   *          a BufferedReader
   */
  @Override
  public void read(BufferedReader fin) {
    // Reads until an "End" line or end of stream, skipping blank lines and other keys. Every
    // exception is caught, so a bad integer prints a message, leaves the value unchanged and stops
    // reading at that line.
    try {
      String inStr = fin.readLine();
      while (inStr != null) {
        if (inStr.length() == 0) {
          inStr = fin.readLine();
          continue;
        }
        String type = RMAIO.getType(inStr, ":");
        String param = RMAIO.getParam(inStr, ":");
        // The generic "End" tag means the first "End" line ends this block.
        if (type.equals("End")) {
          return;
        } else if (type.equals("Value")) {
          setValue(Integer.parseInt(param));
        } // end if
        inStr = fin.readLine();
      } // end while
    } catch (Exception e) {
      System.out.println("Failed to read ParseableInteger Data. " + e);
      e.printStackTrace();
    } // end try//catch
  } // end read

} // end class ParseableInteger
