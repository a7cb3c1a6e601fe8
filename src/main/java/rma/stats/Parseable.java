package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;

//*****************************************************************************
/**
 * Interface that allows read and write to files.
 * 
 */
public interface Parseable {

  /**
   * Implementations write one block and read it back from an open stream.
   */
  public void write(BufferedWriter fout);

  public void read(BufferedReader fin);
} // end interface Parseable
