package rma.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** *************************************************************************
 *  Runs a <I>p4</I> (Perforce command-line client) command and collects the
 *  lines it outputs and its error lines, so that they can be displayed on
 *  several lines in the UI.  The output is read by the PerforceReport$ProcessReader
 *  thread, which is kept and reused for each command; the error lines are
 *  read on the calling thread.
 *  <p>
 *  The p4 program run is the one named by the system property
 *  <code>PerforceReport.p4</code>, or <code>p4</code> on the path.
 */
public class PerforceReport
{
  /** The system property that names the p4 program to run. */
  public static final String P4_PROPERTY = "PerforceReport.p4";

  /** The reader of the output of the p4 processes, reused for each command. */
  private static PerforceReport$ProcessReader processReader = null;

  /** Collects the messages and error messages of the last command. */
  private final PerforceReport$MessageFormatter messageFormatter;

  /** Indicates whether all of the lines of the last command have been collected. */
  private boolean finished = false;


  /** Constructor. */
  public PerforceReport()
  {
    messageFormatter = new PerforceReport$MessageFormatter(this);
  }


  /**
   *  Returns the reader of the output of the p4 processes, or null before
   *  the first command.  Its stopReader() ends its thread.
   */
  public static PerforceReport$ProcessReader getProcessReader() {
    return processReader;
  }


  /** Returns the formatter that collects the messages of the given report. */
  static PerforceReport$MessageFormatter getMessageFormatter(PerforceReport report) {
    return report.messageFormatter;
  }


  /**
   *  Runs p4 with the given arguments and returns when all of its output
   *  lines and error lines have been collected.
   *
   *  @param  args  The p4 command and its arguments, e.g. "changes", "-m", "5".
   *  @throws IOException  if the p4 program cannot be run or its errors read.
   */
  public void runCommand(String[] args) throws IOException, InterruptedException
  {
    // The reader is static and shared by every report, so the class lock lets only one command run
    // at a time.
    synchronized (PerforceReport.class) {
      // Reset first, so that isFinished() is false for as long as this command runs.
      finished = false;
      String[] command = new String[args.length + 1];
      command[0] = System.getProperty(P4_PROPERTY, "p4");
      System.arraycopy(args, 0, command, 1, args.length);
      Process process = Runtime.getRuntime().exec(command);

      // the reader writes to the report it was made for
      if (processReader != null && processReader.report != this) {
        // Stopping ends the old thread; a new reader is made for this report just below.
        processReader.stopReader();
        processReader = null;
      }
      if (processReader == null) {
        processReader = new PerforceReport$ProcessReader(this, process);
      }
      else {
        // The idle reader is handed the new process; the interrupt wakes it from its timed sleep
        // so that it starts reading.
        PerforceReport$ProcessReader.attach(processReader, process);
        processReader.interrupt();
      }

      ArrayList errorMessages = new ArrayList(10);
      BufferedReader errorReader = new BufferedReader(
          new InputStreamReader(process.getErrorStream()));
      String line;
      // The error stream is read to its end here while the reader drains the output, so that
      // neither pipe fills and stalls p4.
      while ((line = errorReader.readLine()) != null) {
        errorMessages.add(line);
      }
      errorReader.close();

      // The reader clears the messages before it reads, so the errors are
      // added once it has finished; it is left asleep, ready to be attached.
      while (!processReader.isFinished()
          || processReader.getState() != Thread.State.TIMED_WAITING) {
        // Polls every 10 ms with no time limit, holding the class lock, so other commands wait
        // until this one is done.
        Thread.sleep(10);
      }
      for (int i = 0; i < errorMessages.size(); i++) {
        messageFormatter.addErrorMessage((String)errorMessages.get(i));
      }
      // Set only after the error lines are added, so a true isFinished() means both lists are
      // complete.
      finished = true;
    }
  }


  /** Returns the next output line of the last command, or null after the last one. */
  public String getNextMessage() {
    return messageFormatter.getNextMessage();
  }


  /** Returns the number of output lines of the last command. */
  public int getNumMessages() {
    return messageFormatter.getNumMessages();
  }


  /** Returns the next error line of the last command, or null after the last one. */
  public String getNextErrorMessage() {
    return messageFormatter.getNextErrorMessage();
  }


  /** Test if all of the lines of the last command have been collected. */
  public boolean isFinished() {
    return finished;
  }
}
