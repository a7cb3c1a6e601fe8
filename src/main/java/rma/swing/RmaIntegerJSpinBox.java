/*
 * Integer version of the spin box: createTextField builds an RmaJIntegerField, and spinUp and
 * spinDown step its value by _increment, wrapping to the opposite bound when a step would leave
 * the range, before calling the base class. The casts to RmaJIntegerField hold while _valueField
 * is the field built here.
 */
package rma.swing;

/**
 * <p> RmaIntegerJSpinBox is a special RmaJSpinBox class that handles integers.</p>
 *
 * @see RmaJSpinBox
 */
@Deprecated
public class RmaIntegerJSpinBox extends RmaJSpinBox {

	/**
	 * Step size for both spin directions; setValue ignores it.
	 */
	int _increment = 1;
	
	public RmaIntegerJSpinBox() {
		super();
	}
	
	public void setIncrement(int inc) {
		_increment = inc;
	}

    @Override
    protected RmaJTextField createTextField() {
        RmaJIntegerField intField = new RmaJIntegerField(Integer.MIN_VALUE, 3);
        // The range starts as 0 to 100 until setMinimum or setMaximum changes it.
        intField.setMinValue(0);
        intField.setMaxValue(100);
        return intField;
    }
    
	@Override
	protected void spinUp() {
        int newVal;
        int curVal = ((RmaJIntegerField)_valueField).getValue();
        if ( isUndefined() )
        {
            // An undefined value restarts at 0 in both directions, regardless of the bounds.
            newVal = 0;
        }
		else
        {
			int maxVal = ((RmaJIntegerField)_valueField).getMaxValue();
			int minVal = ((RmaJIntegerField)_valueField).getMinValue();
			// With increment 5, max 100 and current 98, the sum 103 exceeds the max, so the value
			// wraps to the minimum 0.
			if (curVal + _increment <= maxVal) {
				newVal = curVal + _increment;
			} else {
				newVal = minVal;
			}
		}
		((RmaJIntegerField)_valueField).setValue(newVal);
		super.spinUp();	
	}
	
	@Override
	protected void spinDown() {
        int newVal;
		int curVal = ((RmaJIntegerField)_valueField).getValue();
        if ( isUndefined() )
        {
            newVal = 0;
        }
		else
        {
			int maxVal = ((RmaJIntegerField)_valueField).getMaxValue();
			int minVal = ((RmaJIntegerField)_valueField).getMinValue();
			// With increment 5, min 0 and current 2, the difference -3 is below the min, so the
			// value wraps to the maximum 100.
			if (curVal - _increment >= minVal) {
				newVal = curVal - _increment;
			} else {
				newVal = maxVal;
			}
		}
		((RmaJIntegerField)_valueField).setValue(newVal);
		super.spinDown();	
	}
	
	public void setValue(int i) {
		((RmaJIntegerField)_valueField).setValue(i);
	}
	
	public int getValue() {
		return ((RmaJIntegerField)_valueField).getValue();
	}
	
	public void setMaximum(int newVal) {
		((RmaJIntegerField)_valueField).setMaxValue(newVal);
	}
	
	public void setMinimum(int newVal) {
		((RmaJIntegerField)_valueField).setMinValue(newVal);
	}

}
