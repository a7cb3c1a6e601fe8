/*
 * Type-ahead matcher for RmaJList that finds the next item whose text starts with the typed
 * character, ignoring case, searching after the current selection and wrapping to the start.
 */
package rma.swing;

import java.io.Serializable;

import javax.swing.AbstractListModel;

class RmaJList$DefaultKeySelectionManager implements RmaJList$KeySelectionManager, Serializable {
   final RmaJList list;

   RmaJList$DefaultKeySelectionManager(RmaJList list) {
      this.list = list;
   }

   /**
    * The start is the first model index whose text equals the selection's text, so duplicate
    * labels resolve to the first one; with no selection, or a selection not found, the search
    * begins at index 0.
    */
   public int selectionForKey(char aKey, AbstractListModel model) {
      int startIndex = -1;
      Object sel = this.list.getSelectedValue();
      if (sel != null) {
         String selString = sel.toString();
         int i = 0;

         for(int c = model.getSize(); i < c; ++i) {
            if (selString.equals(model.getElementAt(i).toString())) {
               startIndex = i;
               break;
            }
         }
      }

      String key = ("" + aKey).toLowerCase();
      char testChar = key.charAt(0);
      ++startIndex;
      int i = startIndex;

      for(int c = model.getSize(); i < c; ++i) {
         String subElementString = model.getElementAt(i).toString().toLowerCase();
         if (subElementString.length() > 0 && subElementString.charAt(0) == testChar) {
            return i;
         }
      }

      // The wrap-around pass covers index 0 up to and including the selected index. For example,
      // with Apple, Banana, Avocado, Avocado selected and key 'a': start becomes 3, the first pass
      // finds nothing, and the second returns 0.
      i = 0;

      for(int c = startIndex; i < c; ++i) {
         String subElementString = model.getElementAt(i).toString().toLowerCase();
         if (subElementString.length() > 0 && subElementString.charAt(0) == testChar) {
            return i;
         }
      }

      return -1;
   }
}
