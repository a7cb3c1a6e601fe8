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
    public boolean verify(JComponent jcomponent) {
        if(jcomponent == null)
            return false;
        if(!(jcomponent instanceof RmaJDecimalField))
            return false;
        RmaJDecimalField rndverifyfield = (RmaJDecimalField)jcomponent;
        boolean errorFlag = true;
        if(rndverifyfield.getText().length() < 1 &&  rndverifyfield.isEmptyOk())
            return true;
        StringBuffer errorMsg = new StringBuffer();
        rndverifyfield.getTableMinMax();
        double minValue = rndverifyfield.getMinValue();
        double maxValue = rndverifyfield.getMaxValue();
        if(minValue != Double.NEGATIVE_INFINITY) {
            if(rndverifyfield.getValue() < minValue) {
                errorMsg.append("Value must be at least " + minValue);
            }
        }
        if(maxValue != Double.NEGATIVE_INFINITY) {
            if(rndverifyfield.getValue() > maxValue)
              errorMsg.append("Value must be less than " + maxValue);
        }
        if(errorMsg.length() > 0) {
            if(rndverifyfield.getName() != null)
              errorMsg.insert(0, rndverifyfield.getName() + " ");
            if(rndverifyfield.isEmptyOk())
              errorMsg.append(" or empty");
            if(errorFlag) {
                rndverifyfield.setInputVerifier(null);
                rndverifyfield.errorMsg(errorMsg.toString());
                rndverifyfield.setInputVerifier(this);
            }
            return false;
        } else {
            return true;
        }
    }
}
