package rma.util;

import java.util.ArrayList;

/** 
   *  This class handles collecting all of the messages
   *  output by the <I>p4</I> command so that the information can be displayed on 
   *  several lines in the UI.
   */
  public final class PerforceReport$MessageFormatter 
  {
    /** Stores all of the messages found so far. */
    private ArrayList messages;
    
    /** Stores all of the error messages found so far. */
    private ArrayList errorMessages;

    /** The index to the location in this.messages where the next message
     *  should be retrieved from.  Incremented using getNextMessage(). */
    private int messageIndex;

    /** The index to the location in this.errorMessages where the next error
     *  message should be retrieved from.  Incremented using getNextErrorMessage(). */
    private int errorIndex;

    /** The report that owns this formatter. */
    final PerforceReport report;

    
    /** Constructor. */
    PerforceReport$MessageFormatter(PerforceReport report) 
    {
      // Each list has its own read cursor, and only clearMessages resets them.
      this.report = report;
      messages = new ArrayList(10);
      errorMessages = new ArrayList(10);
      messageIndex = 0;
      errorIndex = 0;
    }

    
    /** 
     *  Appends a message to the list of messages.
     *
     *  @param  message  The next message to append to the list of 
     *                   messages to display.
     */
    public void addMessage(String message) {
      // Appending does not move the cursor, so a message added after getNextMessage returned null
      // is returned by the next call. A stored null cannot be told apart from the end of the list.
      messages.add(message);
    }

    
    /**
     *  Appends an error message to the separate error message list.
     *
     *  @param  errorMessage  The next error message to append to the list of 
     *                        error messages to display.
     */
    public void addErrorMessage(String errorMessage) {
      errorMessages.add(errorMessage);
    }

    
    /** Clear all of the message lists. */
    public void clearMessages() {
      // Lists and cursors are reset together so a cursor never points past its list.
      messages.clear();
      messageIndex = 0;
      errorMessages.clear();
      errorIndex = 0;
    }

    
    /** 
     *  Returns the next message in the list, then increments the
     *  indexes into the message list.
     *
     *  @return  The String message at this.messageIndex, or null
     *           if all messages have been retrieved.
     */
    public String getNextMessage() {
      String message;

      if(messageIndex >= messages.size()) {
        return null;
      }
      else {
        // The cursor moves before the read; e.g. the first call moves 0 to 1 and returns element
        // 0.
        messageIndex++;
        message = (String)messages.get(messageIndex - 1);
      }

      return message;
    }

    
    /**
     *  Returns the number of messages in the list.
     */
    public int getNumMessages() {
      // Counts every stored message, including those already read.
      return messages.size();
    }

    
    /**
     * Same cursor rule as getNextMessage, over the error list.
     */
    public String getNextErrorMessage() {
      String errorMessage;

      if(errorIndex >= errorMessages.size()) {
        return null;
      }
      else {
        errorIndex++;
        errorMessage = (String)errorMessages.get(errorIndex - 1);
      }

      return errorMessage;
    }
  }
