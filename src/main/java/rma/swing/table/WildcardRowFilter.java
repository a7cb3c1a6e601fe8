package rma.swing.table;

import javax.swing.RowFilter;

/**
 * Keeps the rows whose column holds the text, ignoring case.  Text ending
 * in '*' keeps the rows whose value starts with the text before it.
 */
public class WildcardRowFilter extends RowFilter<Object, Object> {
   private String _text;
   private boolean _startsWith;
   private int _column;

   /**
    * @param text the text to look for.
    * @param column the model column to look in; -1 for any column.
    */
   public WildcardRowFilter(String text, int column) {
      // A trailing '*' is dropped and makes the match a prefix match: "ab*" keeps "Abc" but not
      // "xab".
      _startsWith = text.endsWith("*");
      _text = (_startsWith ? text.substring(0, text.length() - 1) : text).toLowerCase();
      _column = column;
   }

   public boolean include(Entry<? extends Object, ? extends Object> entry) {
      for (int i = 0; i < entry.getValueCount(); i++) {
         // Any negative column tries every column.
         if (_column >= 0 && i != _column) {
            continue;
         }
         // Both sides are lowercased, so case never matters.
         String value = entry.getStringValue(i).toLowerCase();
         if (_startsWith ? value.startsWith(_text) : value.contains(_text)) {
            return true;
         }
      }
      return false;
   }
}
