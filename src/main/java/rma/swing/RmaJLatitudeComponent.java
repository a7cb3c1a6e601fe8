/*
 * Location component fixed to the -90 to 90 range, starting from the text "UNDEFINED" and named
 * LATITUDE; the String constructor then replaces that text.
 */
package rma.swing;

public class RmaJLatitudeComponent extends RmaJLocationComponent {
   public RmaJLatitudeComponent(String rmaText) {
      this();
      this.setRMAText(rmaText);
   }

   public RmaJLatitudeComponent() {
      super("UNDEFINED", -90, 90);
      this.setComponentName("LATITUDE");
   }
}
