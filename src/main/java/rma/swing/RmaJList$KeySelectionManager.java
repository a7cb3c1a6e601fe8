/*
 * Maps a typed character to the list index to select, or to -1 when nothing matches.
 */
package rma.swing;

import javax.swing.AbstractListModel;

public interface RmaJList$KeySelectionManager {
   int selectionForKey(char keyChar, AbstractListModel model);
}
