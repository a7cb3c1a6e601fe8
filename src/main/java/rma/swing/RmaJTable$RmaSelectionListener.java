/*
 * Keeps an array of the indices selected in a list selection model, refreshed once each change
 * settles. The constructor stores the model as the column model when the type equals COL_MODEL and
 * as the row model for any other value. Each event's source becomes the model that
 * getSelectedIndices scans.
 */
package rma.swing;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RmaJTable$RmaSelectionListener implements ListSelectionListener {
    ListSelectionModel selectionSource;
    ListSelectionModel columnModel;
    ListSelectionModel rowModel;
    int[] selections;
    int modelType;
    public int COL_MODEL = 1;
    public int ROW_MODEL = 2;

    public RmaJTable$RmaSelectionListener(ListSelectionModel model, int type) {
        if (type == this.COL_MODEL) {
            this.columnModel = model;
        } else {
            this.rowModel = model;
        }
        this.modelType = type;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        this.selectionSource = (ListSelectionModel) e.getSource();
        // Events fired while the selection is still adjusting are skipped; only the settled event
        // refreshes the array.
        if (!e.getValueIsAdjusting()) {
            this.selections = getSelectedIndices(this.selectionSource.getMinSelectionIndex(), this.selectionSource.getMaxSelectionIndex());
        }
    }

    /**
     * Returns null until a settled selection event has arrived.
     */
    public int[] getSelections() {
        return this.selections;
    }

    /**
     * Scans min to max inclusive and keeps the selected indices in ascending order: min 2, max 6
     * with 2, 3 and 6 selected gives [2, 3, 6]. A -1 bound, which means nothing is selected, gives
     * an empty array.
     */
    public int[] getSelectedIndices(int min, int max) {
        if (min == -1 || max == -1) {
            return new int[0];
        }
        int[] selections = new int[((max - min) + 1)];
        int k = 0;
        for (int i = min; i <= max; i++) {
            if (this.selectionSource.isSelectedIndex(i)) {
                selections[k] = i;
                k++;
            }
        }
        int[] result = new int[k];
        System.arraycopy(selections, 0, result, 0, k);
        return result;
    }
}
