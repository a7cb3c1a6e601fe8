/*
 * Holds one exception's message and its rendered stack text, either of which may be null.
 */
package rma.swing.logging;

public class ThrownMessageStack {
    String message;
    String stack;
    
    public ThrownMessageStack(String message, String stack) {
      this.message = message;
      this.stack = stack;
    }
    
    public String getMessage() {
      return message;
    }
    
    public String getStack() {
      return stack;
    }
    
    public String toString() {
      StringBuilder string = new StringBuilder();
      
      if (message != null) {
        string.append(message);
      }
      // The stack starts on a new line, so with a null message the text begins with that newline.
      if (stack != null) {
        string.append("\n").append(stack);
      }
      return string.toString();
    }
  }
