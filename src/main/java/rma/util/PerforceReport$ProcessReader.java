package rma.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** *************************************************************************
   *  This class is a general purpose process reader for P4 sessions.  
   *  It reads the output of an attached process on its own thread and
   *  collects the lines as messages of the report.
   */
  public final class PerforceReport$ProcessReader extends Thread 
  {
    /** The reader that reads the output of the running process. */
    private BufferedReader reader = null;

    /** Indicates whether the current process/thread has finished running. */
    private volatile boolean finished = false;

    /** The p4 process being executed. */
    private Process process = null;

    /** Indicates when reader thread should remain alive. */
    private volatile boolean running = false;

    /** Indicates when the reader has a process attached. */
    private volatile boolean readerAttached = false;

    /** The report that owns this reader. */
    final PerforceReport report;

    
    /** Constructor */
    PerforceReport$ProcessReader(PerforceReport report, Process process) {
      // Fields are set and the process attached before start, so the new thread sees them when run
      // begins.
      super();
      this.report = report;
      running = true;
      attachProcess(process);
      start();
    }

    
    /** Attaches a new process. */
    private void attachProcess(Process process) {
      // readerAttached is written last, after reader is built, so run never sees the flag with a
      // stale reader.
      this.process = process;
      finished = false;
      reader = new BufferedReader(
          new InputStreamReader(this.process.getInputStream()));
      readerAttached = true;
    }

    
    /** Test if the current thread has finished running. */
    public boolean isFinished() {
      return finished;
    }

    
    /**
     * Acts on whatever reader PerforceReport.getProcessReader returns, which need not be this one.
     * The interrupt wakes the idle sleep so the loop sees running cleared.
     */
    public void stopReader() {
      if (PerforceReport.getProcessReader() != null) {
        PerforceReport.getProcessReader().running = false;
        PerforceReport.getProcessReader().interrupt();
      }
    }

    
    /** 
     *  While running, reads all output lines of an attached process into the
     *  report's message list; without an attached process it sleeps until
     *  interrupted or the sleep ends.
     */
    public void run() {
      String line = "";

      while (running == true) {
        if (readerAttached == true) {
          // Earlier output is cleared when each attached process starts being read.
          PerforceReport.getMessageFormatter(report).clearMessages();
          try {
            // Blocks until the process closes its standard output; the error stream is not read
            // here.
            while ((line = reader.readLine()) != null) {
              PerforceReport.getMessageFormatter(report).addMessage(line);
            }
          }
          catch (IOException ioe) {
            System.out
                .println("[ProcessReader] (run) Error reading data from process!"
                    + System.getProperty("line.separator") + ioe.toString());
          } finally {
            // Runs after normal end or IOException, so isFinished turns true and the thread
            // returns to idle.
            process = null;
            finished = true;
            readerAttached = false;
          }

        } else {
          try {
            // Idle for 600000 ms; attaching does not interrupt this sleep, so a newly attached
            // process may wait that long to be read.
            Thread.sleep(600000);
          } catch (InterruptedException ie) {
          }
        }
      }
    } // end of run()

    /** Attaches a new process to the given reader. */
    static void attach(PerforceReport$ProcessReader reader, Process process) {
      reader.attachProcess(process);
    }
  } // end of class ProcessReader
