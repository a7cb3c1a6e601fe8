package rma.swing;

import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Locale;

import javax.swing.UIManager;
import javax.swing.text.Document;
import javax.swing.table.TableModel;

import rma.swing.text.DecimalNumberDocument;
import rma.swing.text.RmaDecimalVerifier;
import rma.util.RMAConst;

/**
 * A text field for a decimal number shown with a number of decimal places
 * (the precision).  Its DecimalNumberDocument takes only what can make a
 * number; the RmaDecimalVerifier checks the value against the minimum and
 * maximum (Double.NEGATIVE_INFINITY: none).  An undefined value
 * (-Float.MAX_VALUE) shows as an empty field.
 */
public class RmaJDecimalField extends RmaJTextField
{
    /**
     * -Float.MAX_VALUE stands for undefined and shows as an empty field.
     */
    private double _value = -Float.MAX_VALUE;
    private double _minValue = Double.NEGATIVE_INFINITY;
    private double _maxValue = Double.NEGATIVE_INFINITY;
    /**
     * Locale.US keeps the decimal separator a point, which Double.parseDouble reads back.
     */
    private DecimalFormat _formatter = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.US);

    public RmaJDecimalField(double value, int precision)
    {
        super();
        // No grouping separators, so the text parses back as it is shown.
        _formatter.setGroupingUsed(false);
        setHorizontalAlignment(RIGHT);
        setInputVerifier(RmaDecimalVerifier.getVerifier());
        Font font = UIManager.getFont("NumericField.font");
        if (font != null)
            setFont(font);
        // The precision is set before the value, so the first text already has the right number of
        // places.
        setPrecision(precision);
        setValue(value);
    }

    protected Document createDefaultModel()
    {
        return new DecimalNumberDocument();
    }

    /**
     * @param precision the number of decimal places shown.
     */
    public void setPrecision(int precision)
    {
        // Reformats the current value with the new precision. For example, 1.23456 with precision
        // 2 shows "1.23".
        double value = getValue();
        _formatter.setMinimumFractionDigits(precision);
        _formatter.setMaximumFractionDigits(precision);
        setValue(value);
    }

    private String toText(double value)
    {
        // Values that isValidValue rejects show as empty text.
        return RMAConst.isValidValue(value) ? _formatter.format(value) : "";
    }

    public void setValue(double value)
    {
        _value = value;
        setText(toText(value));
    }

    /**
     * @return the value set, or the number typed since; -Float.MAX_VALUE
     * when the field is empty or holds no number.
     */
    public double getValue()
    {
        String text = getText().trim();
        // An unchanged text returns the full value set rather than its rounded text: 1.23456 shows
        // as "1.23", but getValue gives 1.23456.
        if (text.equals(toText(_value)))
            return _value;
        try
        {
            // Commas are dropped, so "1,234.5" reads as 1234.5.
            return Double.parseDouble(text.replace(",", ""));
        }
        catch (NumberFormatException e)
        {
            return -Float.MAX_VALUE;
        }
    }

    public void setMinValue(double minValue)
    {
        _minValue = minValue;
    }

    public double getMinValue()
    {
        return _minValue;
    }

    public void setMaxValue(double maxValue)
    {
        _maxValue = maxValue;
    }

    public double getMaxValue()
    {
        return _maxValue;
    }

    /**
     * When a table column is set with setMinMaxTable, sets the minimum and
     * maximum to the smallest and largest number in that column.
     */
    public void getTableMinMax()
    {
        if (_minMaxTable == null)
            return;
        TableModel model = _minMaxTable.getModel();
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        // Cells that are not numbers, including null ("null"), are skipped. With no number in the
        // column, min stays above max and the limits are kept.
        for (int row = 0; row < model.getRowCount(); row++)
        {
            try
            {
                double value = Double.parseDouble(String.valueOf(model.getValueAt(row, _minMaxTableCol)));
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
            catch (NumberFormatException e)
            {
                // not a number: no limit from this cell
            }
        }
        if (min <= max)
        {
            _minValue = min;
            _maxValue = max;
        }
    }

    protected boolean validateData(boolean showErrors)
    {
        return RmaDecimalVerifier.getVerifier().verify(this);
    }
}
