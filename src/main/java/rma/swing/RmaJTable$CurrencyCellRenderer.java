/*
 * Shows numeric cells as right-aligned dollar amounts in a monospaced font at the current font
 * size. The base renderer fills a label first, then that label's text is parsed as a double, and
 * text that is not a number stays as it was. Zero shows as "0" followed by a point and one zero
 * per fraction digit, with no dollar sign. Other numbers get "$" before grouped digits with
 * exactly two decimals.
 */
package rma.swing;

import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import rma.swing.table.RmaCellRenderer;

public class RmaJTable$CurrencyCellRenderer extends RmaCellRenderer {
    int _align;
    /**
     * The default locale's number format is used, so the grouping and decimal symbols follow that
     * locale.
     */
    DecimalFormat df = ((DecimalFormat) DecimalFormat.getInstance());

    public RmaJTable$CurrencyCellRenderer() {
        this.df.setDecimalSeparatorAlwaysShown(true);
        this.df.setGroupingUsed(true);
        setFractionDigits(2);
    }

    /**
     * Pins both the minimum and maximum fraction digits to n, so 2 turns 1234.5 into "1,234.50" in
     * a US locale; with 0 the decimal point is dropped as well.
     */
    private void setFractionDigits(int n) {
        try {
            this.df.setMaximumFractionDigits(n);
            this.df.setMinimumFractionDigits(n);
            if (n == 0) {
                this.df.setDecimalSeparatorAlwaysShown(false);
            }
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel r = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Font f = r.getFont();
        r.setFont(new Font("monospaced", Font.PLAIN, f.getSize()));
        r.setHorizontalAlignment(SwingConstants.RIGHT);
        boolean flag = false;
        double v = 0.0d;
        try {
            // Parses the text the base renderer produced rather than the value, so any value whose
            // displayed text is numeric gets formatted.
            v = Double.valueOf(r.getText()).doubleValue();
            flag = true;
        } catch (NumberFormatException numberFormatException) {
        }
        try {
            if (flag) {
                // With two fraction digits 0.0 becomes "0.00"; -0.0 also equals 0.0 and takes this
                // branch.
                if (v == 0.0d) {
                    StringBuffer sb = new StringBuffer();
                    sb.append('0');
                    int m = this.df.getMaximumFractionDigits();
                    if (m > 0) {
                        sb.append('.');
                        int i = 0;
                        while (i < m) {
                            try {
                                sb.append('0');
                                i++;
                            } catch (NumberFormatException e) {
                                throw e;
                            }
                        }
                    }
                    r.setText(sb.toString());
                } else {
                    // For example, 1234.5 becomes "$1,234.50", and a negative value keeps its sign
                    // after the dollar, as in "$-12.00".
                    r.setText("$".concat(this.df.format(v)));
                }
            }
            return r;
        } catch (NumberFormatException e2) {
            throw e2;
        }
    }
}
