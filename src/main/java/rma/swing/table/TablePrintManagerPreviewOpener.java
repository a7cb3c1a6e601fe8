/*
 * Runnable that, when run, opens a PrintPreview window titled "Print Preview" for the held
 * TablePrintManager.
 */
package rma.swing.table;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

import rma.swing.PrintPreview;

// Create print preview window.
class TablePrintManagerPreviewOpener implements Runnable {
    /**
     * Set once at construction; its component is used to look up the enclosing window.
     */
    final TablePrintManager manager;

    TablePrintManagerPreviewOpener(TablePrintManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Window window = SwingUtilities.windowForComponent(manager.component);
        Object o = null;
        if (window instanceof Frame) {
            Frame frame = (Frame) window;
        }
        new PrintPreview((Frame) null, manager, "Print Preview");
    }
}
