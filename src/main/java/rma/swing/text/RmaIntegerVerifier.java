/*
 * Checks that an RmaJIntegerField holds a whole number within its optional minimum and maximum,
 * using one shared verifier instance. When the check fails, it shows a message that names the
 * field and returns false.
 */
package rma.swing.text;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.swing.RmaJIntegerField;

public class RmaIntegerVerifier extends InputVerifier {
    // Integer.MIN_VALUE marks an undefined minimum or maximum
    private static final int UNDEFINED = Integer.MIN_VALUE;
    protected static RmaIntegerVerifier verifier = null;

    private RmaIntegerVerifier() {
    }

    public static RmaIntegerVerifier getVerifier() {
        // Lazily creates the single shared instance on the first call.
        if(verifier == null)
          verifier = new RmaIntegerVerifier();
        return verifier;
    }

    @Override
    public boolean verify(JComponent input) {
        // Any component other than an RmaJIntegerField fails.
        if(!(input instanceof RmaJIntegerField))
            return false;
        RmaJIntegerField field = (RmaJIntegerField)input;
        // Empty text passes only when the field allows empty.
        if(field.getText().length() < 1 && field.isEmptyOk())
            return true;
        StringBuffer errorMsg = new StringBuffer();
        // UNDEFINED is read as text that is not a whole number, so it is checked before the
        // bounds.
        int value = field.getValueUndefined();
        if(value == UNDEFINED)
            errorMsg.append("Value must be a whole number");
        else if(field.getMinValue() != UNDEFINED && value < field.getMinValue())
            errorMsg.append("Value must be at least " + field.getMinValue());
        else if(field.getMaxValue() != UNDEFINED && value > field.getMaxValue())
            errorMsg.append("Value must be less than or equal to " + field.getMaxValue());
        if(errorMsg.length() == 0)
            return true;
        if(field.getName() != null)
            errorMsg.insert(0, field.getName() + " ");
        if(field.isEmptyOk())
            errorMsg.append(" or empty");
        // The verifier is detached while the message shows and is attached again afterwards, so
        // showing the message cannot run this check again.
        field.setInputVerifier(null);
        field.errorMsg(errorMsg.toString());
        field.setInputVerifier(this);
        return false;
    }
}
