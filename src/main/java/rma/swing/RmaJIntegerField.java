/*
 * Text field for whole numbers that keeps the last known number in _value. When a parameter id is
 * set, reads convert the number from a display units system to a data units system. Every read
 * goes through getValueAsDbl, which picks the plain or converted path by _paramId. Both paths
 * reuse _value while the text is unmodified, and otherwise re-parse the text with a US-locale
 * formatter that uses no grouping. Integer.MIN_VALUE marks an undefined value, limit or parameter
 * id, and an undefined value shows as empty text.
 */
package rma.swing;

import hec.data.DataSetException;
import hec.data.Parameter;
import hec.data.ParameterValue;
import hec.data.Units;

import java.awt.Font;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.Document;

import rma.services.units.UnitsComponent;
import rma.swing.text.IntegerDocument;
import rma.swing.text.RmaIntegerVerifier;
import rma.util.RMAIO;

public class RmaJIntegerField extends RmaJTextField implements UnitsComponent {
   private IntegerDocument ind = new IntegerDocument();
   // Integer.MIN_VALUE marks an undefined value
   private int _minValue = Integer.MIN_VALUE;
   /**
    * Uses the same undefined marker, so validateData skips any limit still at MIN_VALUE.
    */
   private int _maxValue = Integer.MIN_VALUE;
   private int _value = Integer.MIN_VALUE;
   private int _displayUnitsType = 0;
   /**
    * Units system the text is shown in; setValue(ParameterValue) and setDisplayUnitsSystem change
    * it.
    */
   private int _displayUnitsSystem = 0;
   /**
    * While this is MIN_VALUE, reads skip unit conversion and getDisplayUnitsString returns an
    * empty string.
    */
   private int _paramId = Integer.MIN_VALUE;
   /**
    * Units system that converted reads report in; when it equals _displayUnitsSystem, no
    * conversion is done.
    */
   private int _dataUnitsSystem = 0;
   private Toolkit toolkit;
   /**
    * US symbols with grouping off, so 1234 formats as "1234" rather than "1,234", and typed text
    * parses the same way whatever the default locale.
    */
   private DecimalFormat decimalFormatter;

   public RmaJIntegerField() {
      this.toolkit = Toolkit.getDefaultToolkit();
      this.decimalFormatter = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.US);
      this.decimalFormatter.setGroupingUsed(false);
      this.setHorizontalAlignment(SwingConstants.RIGHT);
      // Installs the shared verifier only when RMAIO reports version 2 or higher; otherwise
      // validateData does the range check itself.
      if (RMAIO.getJavaVersion() >= 2) {
         this.setInputVerifier(RmaIntegerVerifier.getVerifier());
      }

      // A look-and-feel font stored under NumericField.font replaces the default font when one is
      // defined.
      Font font = UIManager.getFont("NumericField.font");
      if (font != null) {
         this.setFont(font);
      }

   }

   public RmaJIntegerField(int initialValue, int columns) {
      super(columns);
      this.toolkit = Toolkit.getDefaultToolkit();
      this.decimalFormatter = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.US);
      this.decimalFormatter.setGroupingUsed(false);
      this.setHorizontalAlignment(SwingConstants.RIGHT);
      if (RMAIO.getJavaVersion() >= 2) {
         this.setInputVerifier(RmaIntegerVerifier.getVerifier());
      }

      Font font = UIManager.getFont("NumericField.font");
      if (font != null) {
         this.setFont(font);
      }

      // Sets both the cached value and the text, so passing Integer.MIN_VALUE starts the field
      // empty.
      this.setValue(initialValue);
   }

   /**
    * While the text is unmodified and the cache is defined, returns the cache. Otherwise it
    * re-parses the text, dropping any fraction by the int cast, and stores MIN_VALUE when the
    * parse fails, for example on empty text.
    */
   private double getPlainValueAsDbl() {
      if (!this.isModified() && this._value != Integer.MIN_VALUE) {
         return this._value;
      } else {
         try {
            this._value = (int)this.decimalFormatter.parse(this.getText()).doubleValue();
         } catch (ParseException e) {
            this._value = Integer.MIN_VALUE;
         }

         return this._value;
      }
   }

   /**
    * The parse only tests whether the text is a number. On success the result comes from getValue,
    * which may apply unit conversion. For example, empty text with undefVal -1 returns -1.
    */
   public int getValueUndefined(int undefVal) {
      double result = undefVal;

      try {
         result = this.decimalFormatter.parse(this.getText()).doubleValue();
         result = this.getValue();
      } catch (ParseException e) {
         ;
      }

      return (int)result;
   }

   public int getValueUndefined() {
      return this.getValueUndefined(Integer.MIN_VALUE);
   }

   // Returns the value converted from the display units system to the data units system
   private double getConvertedValueAsDbl() {
      double result = 0.0D;
      // Unchanged text means the cached _value is taken to be in display units and converted. On a
      // DataSetException the error is printed and 0.0 is returned.
      if (!this.isModified() && this._value != Integer.MIN_VALUE) {
         if (this._dataUnitsSystem != this._displayUnitsSystem) {
            double[] vals = new double[]{this._value};
            String displayUnits = Parameter.getUnitsStringForSystem(this._paramId, this._displayUnitsSystem);
            String dataUnits = Parameter.getUnitsStringForSystem(this._paramId, this._dataUnitsSystem);

            try {
               Units.convertUnits(vals, displayUnits, dataUnits);
               result = vals[0];
            } catch (DataSetException e) {
               System.out.println("EXCEPTION <RMAIntegerField.getParamValueAsDouble()> : " + e.getMessage());
            }
         } else {
            result = this._value;
         }

         return result;
      } else {
         // Edited text is parsed and converted, and the converted result is cached in _value after
         // truncation; a parse failure caches and returns MIN_VALUE.
         try {
            result = this.decimalFormatter.parse(this.getText()).doubleValue();
            if (this._dataUnitsSystem != this._displayUnitsSystem) {
               double[] vals = new double[]{result};
               String displayUnits = Parameter.getUnitsStringForSystem(this._paramId, this._displayUnitsSystem);
               String dataUnits = Parameter.getUnitsStringForSystem(this._paramId, this._dataUnitsSystem);

               try {
                  Units.convertUnits(vals, displayUnits, dataUnits);
                  result = vals[0];
               } catch (DataSetException e) {
                  System.out.println("EXCEPTION <RMAIntegerField.getParamValueAsDouble()> : " + e.getMessage());
               }
            }
         } catch (ParseException e) {
            result = Integer.MIN_VALUE;
         }

         this._value = (int)result;
         return result;
      }
   }

   /**
    * Truncates the double toward zero; an undefined field yields Integer.MIN_VALUE.
    */
   public int getValue() {
      return (int)this.getValueAsDbl();
   }

   public double getValueAsDbl() {
      // Conversion applies only once a ParameterValue has supplied a parameter id.
      return this._paramId == Integer.MIN_VALUE ? this.getPlainValueAsDbl() : this.getConvertedValueAsDbl();
   }

   public Double getTextAsDbl() {
      return new Double(this.getValueAsDbl());
   }

   public Integer getTextAsInteger() {
      return new Integer(this.getValue());
   }

   /**
    * The value is written before the parameter id and display system are set, so the text is a
    * plain formatted number, and later reads treat it as being in the ParameterValue's units
    * system.
    */
   public void setValue(ParameterValue p) {
      this.setValue(p.getValue());
      this._paramId = p.getParameterId();
      this._displayUnitsSystem = p.getUnitSystem();
   }

   public void setValue(int value) {
      this._value = value;
      if (value == Integer.MIN_VALUE) {
         this.setText("");
      } else {
         this.setText(this.decimalFormatter.format(value));
      }

   }

   /**
    * Truncates the fraction for both cache and text, so 3.9 shows as "3". Only negative infinity
    * clears the text; NaN casts to 0 and shows as "0".
    */
   public void setValue(double value) {
      this._value = (int)value;
      if (value == Double.NEGATIVE_INFINITY) {
         this.setText("");
      } else {
         this.setText(this.decimalFormatter.format(this._value));
      }

   }

   /**
    * JTextField calls this while it is being built, so each field starts with an IntegerDocument
    * as its model.
    */
   protected Document createDefaultModel() {
      return new IntegerDocument();
   }

   public void setMinValue(int minValue) {
      this._minValue = minValue;
   }

   public int getMinValue() {
      return this._minValue;
   }

   public void setMaxValue(int maxVal) {
      this._maxValue = maxVal;
   }

   public int getMaxValue() {
      return this._maxValue;
   }

   /**
    * On version 2 or higher the shared verifier decides and doPopup is ignored. Otherwise, empty
    * text passes when empty is allowed, and a value outside a defined limit builds a message
    * prefixed by the component's name. The field's own focus listener is detached while errorMsg
    * runs and reattached after it.
    */
   protected boolean validateData(boolean doPopup) {
      if (RMAIO.getJavaVersion() >= 2) {
         return RmaIntegerVerifier.getVerifier().verify(this);
      } else if (this.getText().length() < 1 && this.isEmptyOk()) {
         return true;
      } else {
         StringBuffer sb = new StringBuffer();
         // For example, with min 5 and text "3" the message reads "Value must be at least 5",
         // followed by " or empty" when empty text is allowed.
         if (this._minValue != Integer.MIN_VALUE && this.getValue() < this._minValue) {
            sb.append("Value must be at least " + this._minValue);
         }

         if (this._maxValue != Integer.MIN_VALUE && this.getValue() > this._maxValue) {
            sb.append("Value must be less than or equal to " + this._maxValue);
         }

         if (sb.length() > 0) {
            if (this.getName() != null) {
               sb.insert(0, this.getName() + " ");
            }

            if (this.isEmptyOk()) {
               sb.append(" or empty");
            }

            if (doPopup) {
               this.removeFocusListener(this);
               this.errorMsg(sb.toString());
               this.addFocusListener(this);
            }

            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Returns an empty string when no parameter is set; otherwise returns the parameter's units for
    * the given system.
    */
   public String getDisplayUnitsString(int unitsSystem) {
      return this._paramId == Integer.MIN_VALUE ? "" : Parameter.getUnitsStringForSystem(this._paramId, unitsSystem);
   }

   public void setDisplayScaleFactor(int unitsSystem, double factor) {
   }

   /**
    * Records the new system first. Then, for a field with a parameter and a defined value, it
    * converts the current number from the old system's units to the new system's units and
    * rewrites the text through setValue(double), which truncates. With no parameter or an
    * undefined value, the text is left as it is.
    */
   public void setDisplayUnitsSystem(int displayUnitsSystem) {
      int currUnitsSystem = this._displayUnitsSystem;

      this._displayUnitsSystem = displayUnitsSystem;
      if (this._paramId == Integer.MIN_VALUE) {
         return;
      }

      int inval = 0;
      // Edited text is re-parsed through the plain path, and a parse failure leaves MIN_VALUE,
      // which stops the conversion.
      if (this.isModified()) {
         try {
            inval = (int)this.getPlainValueAsDbl();
         } catch (Exception e) {
            ;
         }

         if (inval == Integer.MIN_VALUE) {
            return;
         }
      } else {
         if (this._value == Integer.MIN_VALUE) {
            return;
         }

         inval = this._value;
      }

      String displayUnits = Parameter.getUnitsStringForSystem(this._paramId, currUnitsSystem);
      String paramUnits = Parameter.getUnitsStringForSystem(this._paramId, this._displayUnitsSystem);
      double[] vals = new double[]{inval};

      try {
         Units.convertUnits(vals, displayUnits, paramUnits);
         this.setValue(vals[0]);
      } catch (DataSetException e) {
         System.out.println("EXCEPTION <RMAIntegerField.setDisplayUnitsSystem()> : " + e.getMessage());
      }

   }

   /**
    * An IntegerDocument enforces the length itself; any other model falls back to the parent's
    * handling.
    */
   public void setMaxLength(int ml) {
      Document m = this.getDocument();
      if (m instanceof IntegerDocument) {
         ((IntegerDocument)m).setLength(ml);
      } else {
         super.setMaxLength(ml);
      }

   }
}
