package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.swing.RmaJDateField;

/**
 * This is the standard RmaJDateField verifier.  It checks
 * for dates
 */

public class RmaDateVerifier extends InputVerifier {
    /**
     * One shared instance, created on first request.
     */
    protected static RmaDateVerifier verifier = null;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();

    private RmaDateVerifier() {}

    public static RmaDateVerifier getVerifier() {
        if (verifier == null) {
            verifier = new RmaDateVerifier();
        }
        return (verifier);
    }

    @Override
public boolean verify(JComponent input) {
        return verify(input, true);
    }

    /**
     * @param input - component to be verified.
     * @param errorFlag - if TRUE, error will popup, false, it won't
     * @return true/false depending on whether it passes the test
     */

    public boolean verify(JComponent input, boolean errorFlag) {
        String errorMsg = null;
        RmaJDateField verifyField;
        if (input == null) {
            return false;
        }
        if (! (input instanceof RmaJDateField)) {
            return false;
        }
        verifyField = (RmaJDateField) input;
        // Fields that cannot be edited always pass.
        if (!verifyField.isEditable() || !verifyField.isEnabled()) {
            return true;
        }
        //now check for length
        DateDocument dd = verifyField.getDateDocument();
        int len = verifyField.getText().length();
        int failedOn = 0;
        String mask = verifyField.getFormat();
        dd.validate();
        // The length is read again after validate(), so the check uses the text as it stands
        // afterwards.
        int enteredLen = verifyField.getText().length();
        int requiredLen = mask.length();
        // Empty text passes only when isEmptyOk. Otherwise the text must be at least as long as
        // the mask; a 9-character mask needs 9 characters.
        if ((enteredLen == 0 && (! verifyField.isEmptyOk())) || enteredLen > 0 && enteredLen < requiredLen) {
            errorMsg = "Date Field must be of the format " + mask;
            failedOn = 1;
        } else {
            String wasEntered = verifyField.getText();
            
            //the date is invalid if the date document rejects
            //any of the entered characters
            if (! dd.checkValidChars(wasEntered, 0, false).equals(wasEntered) ) {
                errorMsg = "Invalid date. Must have the format " + mask;
                failedOn = 1;
            }
        }
        if (failedOn != 0) {
            // With errorFlag false the caller gets the result without a message.
            if (errorFlag) {
                verifyField.errorMsg(errorMsg);
            }
            return false;
        }
        return true;
    }
}
