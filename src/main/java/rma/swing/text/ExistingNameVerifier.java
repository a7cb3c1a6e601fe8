package rma.swing.text;

import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * Check that the name of the object doesn't match any of the existing names.
 */
public class ExistingNameVerifier extends InputVerifier
{
  List existingNames;
  private String originalName;

  public ExistingNameVerifier(List existingNames)
  {
    this.existingNames = existingNames;
  }

  public boolean verify(JComponent input)
  {
    // A null or empty list accepts any text.
    if ( existingNames == null || existingNames.size() == 0 )
      return true;

    // The component must be a JTextComponent; any other kind throws ClassCastException.
    String newString = ((JTextComponent) input).getText();
    // The object may keep its own name even though that name is in the list.
    if ( newString.equals(originalName))
      return true;

    // Comparison is exact and case-sensitive.
    for(int i = 0; i < existingNames.size(); i++ ) {
      if (newString.equals(existingNames.get(i)))
        return verifyFailed(input, newString);
    }

    return true;
  }

  /**
   * Verification failed due to a duplicate name; display a dialog box
   * to inform the user.  Subclasses may override this method to
   * perform additional work.
   */
  protected boolean verifyFailed(JComponent input, String candidate)
  {
    try {
      // Set input verifier to null so that focus loss isn't recognized.
      input.setInputVerifier(null);
      JOptionPane.showMessageDialog(input,
        candidate+" is already in use.  Please enter a new name." ,
        "Duplicate Name",
        JOptionPane.WARNING_MESSAGE);
    }
    finally {
      // Restored in finally so the check stays attached even if the dialog throws.
      input.setInputVerifier(this);
    }

    return false;

  }// End verifyFailed...

  public void setOriginalName(String name)
  {
    originalName = name;
  }


}
