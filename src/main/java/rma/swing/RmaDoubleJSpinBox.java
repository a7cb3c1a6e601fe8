/*
 * Makes the spin box work on decimals by building its text field as an RmaJDecimalField and
 * stepping that field's value by _increment, wrapping to the opposite bound when a step would
 * leave the range. Each method casts _valueField to RmaJDecimalField, which holds while that field
 * is the one built by createTextField.
 */
package rma.swing;

import rma.util.RMAIO;

/**
 * <p> RmaDoubleJSpinBox is a special RmaJSpinBox class that handles doubles.
 * The precision of the values displayed can be set by the setPrecision method.</p>
 *
 * @see RmaJSpinBox
 */
@Deprecated
public class RmaDoubleJSpinBox extends RmaJSpinBox {

	/**
	 * Step used by spinUp and spinDown; setValue does not use it.
	 */
	double _increment = 1.0;
	/**
	 * Passed to the field for display and used by setValue to round incoming values.
	 */
	int _precision = 2;
	
	public RmaDoubleJSpinBox() {
		super();
	}
	
	public void setPrecision(int precision) {
		_precision = precision;
		((RmaJDecimalField)_valueField).setPrecision(_precision);
	}

	public void setIncrement(double inc) {
		_increment = inc;
	}

    @Override
    protected RmaJTextField createTextField() {
        // The field starts with a range of 0 to 100 until setMinimum or setMaximum changes it.
        RmaJDecimalField decField = new RmaJDecimalField(0, 4);
        decField.setValue(-Float.MAX_VALUE);
        decField.setMinValue(0.0);
        decField.setMaxValue(100.0);
        return decField;
    }
    
	@Override
	protected void spinUp() {
        double newVal;
        double curVal = ((RmaJDecimalField)_valueField).getValue();
        if ( isUndefined() )
        {
            // An undefined value always restarts at 0, whatever the current minimum is.
            newVal = 0;
        }
		else
        {
			double maxVal = ((RmaJDecimalField)_valueField).getMaxValue();
			double minVal = ((RmaJDecimalField)_valueField).getMinValue();
			// With increment 1, max 100 and current 99.5, the sum 100.5 exceeds the max, so the
			// value wraps to the minimum.
			if (curVal + _increment <= maxVal) {
				newVal = curVal + _increment;
			} else {
				newVal = minVal;
			}
		}
		((RmaJDecimalField)_valueField).setValue(newVal);
		super.spinUp();	
	}
	
	@Override
	protected void spinDown() {
        double newVal;
		double curVal = ((RmaJDecimalField)_valueField).getValue();
        if ( isUndefined() )
        {
            newVal = 0;
        }
		else
        {
			double maxVal = ((RmaJDecimalField)_valueField).getMaxValue();
			double minVal = ((RmaJDecimalField)_valueField).getMinValue();
			// With increment 1, min 0 and current 0.5, the difference -0.5 is below the min, so
			// the value wraps to the maximum.
			if (curVal - _increment >= minVal) {
				newVal = curVal - _increment;
			} else {
				newVal = maxVal;
			}
		}
		((RmaJDecimalField)_valueField).setValue(newVal);
		super.spinDown();	
	}
	
	/**
	 * Only values set here are rounded; results of spinning are stored unrounded.
	 */
	public void setValue(double d) {
		double round = RMAIO.round(d, _precision);
		((RmaJDecimalField)_valueField).setValue(round);
	}
	
	public double getValue() {
		return ((RmaJDecimalField)_valueField).getValue();
	}
	
	public void setMaximum(double newVal) {
		((RmaJDecimalField)_valueField).setMaxValue(newVal);
	}
	
	public void setMinimum(double newVal) {
		((RmaJDecimalField)_valueField).setMinValue(newVal);
	}
	

}
