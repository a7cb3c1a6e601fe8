/*
 * Validates a decimal field when focus leaves it. Empty text passes if the field allows it;
 * otherwise the value is checked against the field's minimum and maximum. On failure it shows a
 * message naming the field. A single shared instance is handed out by getVerifier.
 */
package rma.swing.text;

import java.awt.Toolkit;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

import rma.swing.RmaJDecimalField;

public class RmaDecimalVerifier extends InputVerifier {
    protected static RmaDecimalVerifier verifier = null;
    private Toolkit toolkit = Toolkit.getDefaultToolkit();

    private RmaDecimalVerifier() {
    }

    public static RmaDecimalVerifier getVerifier() {
        if(verifier == null)
          verifier = new RmaDecimalVerifier();
        return verifier;
    }

    @Override
    public boolean verify(JComponent input) {
        if(input == null)
            return false;
        if(!(input instanceof RmaJDecimalField))
            return false;
        RmaJDecimalField field = (RmaJDecimalField)input;
        boolean errorFlag = true;
        if(field.getText().length() < 1 &&  field.isEmptyOk())
            return true;
        StringBuffer errorMsg = new StringBuffer();
        field.getTableMinMax();
        double minValue = field.getMinValue();
        double maxValue = field.getMaxValue();
        // A minimum of negative infinity means no lower bound, so that check is skipped.
        if(minValue != Double.NEGATIVE_INFINITY) {
            if(field.getValue() < minValue) {
                errorMsg.append("Value must be at least " + minValue);
            }
        }
        if(maxValue != Double.NEGATIVE_INFINITY) {
            if(field.getValue() > maxValue)
              errorMsg.append("Value must be less than " + maxValue);
        }
        // For example, a field named "Flow" with minimum 0, empty allowed and value -3 yields
        // "Flow Value must be at least 0.0 or empty".
        if(errorMsg.length() > 0) {
            if(field.getName() != null)
              errorMsg.insert(0, field.getName() + " ");
            if(field.isEmptyOk())
              errorMsg.append(" or empty");
            if(errorFlag) {
                // The verifier is detached while errorMsg runs and put back afterward, so focus
                // changes during the message cannot run this check again on the field.
                field.setInputVerifier(null);
                field.errorMsg(errorMsg.toString());
                field.setInputVerifier(this);
            }
            return false;
        } else {
            return true;
        }
    }
}
