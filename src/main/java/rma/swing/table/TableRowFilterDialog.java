package rma.swing.table;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;

/**
 * This dialog displays a {@link TableRowFilterPanel} and provides OK and
 * Cancel buttons. When OK is pressed the table filter is applied.
 */
public class TableRowFilterDialog extends RmaJDialog {
    private JTable _table;
    private TableRowFilterPanel _filterPanel;
    private ButtonCmdPanel _cmdPanel; 
    /**
     * Starts false, is set true by Cancel and false by OK, and keeps its value until the next
     * button press.
     */
    protected boolean _canceled;

    public TableRowFilterDialog(JDialog owner, JTable table, String title) {
        super(owner, true);
        this.setTitle(title);
        _table = table;
        initContentPane();
        addCommandListener();
        this.pack();
        // Set the pack size with some extra height.
        Dimension size = this.getSize();
        // Only the JDialog-owned dialog adds 50 pixels of height to the packed size. The
        // JFrame-owned one keeps the packed size.
        this.setSize(size.width, size.height+50);
        // A starting position only. TableHeaderFilterPanel moves the dialog again before showing
        // it.
        this.setLocationRelativeTo(getParent());
    }

    public TableRowFilterDialog(JFrame owner, JTable table, String title) {
        super(owner, true);
        this.setTitle(title);
        _table = table;
        initContentPane();
        addCommandListener();
        this.pack();
        this.setLocationRelativeTo(getParent());
    }

    private void initContentPane() {

        getContentPane().setLayout(new GridBagLayout());
        _filterPanel = new TableRowFilterPanel(_table);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_filterPanel, gbc);

        /*
         * Creates a Panel and adds it to the Dialog Window to display the
         * filter commands OK and Cancel.
         */
        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON + ButtonCmdPanel.CANCEL_BUTTON);
        gbc.gridx = 0;
        // Row 10 just places the command panel below the filter panel. GridBagLayout gives the
        // empty rows in between no space.
        gbc.gridy = 10;
        gbc.weightx = 1.0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5555;
        getContentPane().add(_cmdPanel, gbc);

        /* Set the icon for this RMA window if one is specified. */
        Image iconImage = RmaImage.loadURLImage(this, "Images/rts32.gif");
        // If the image fails to load, the window keeps its default icon.
        if (iconImage != null) {
            this.setIconImage(iconImage);
        }
    }
   
    /**
     * Add the listener to receive action events from the filter panel for
     * the OK or Cancel buttons.
     */
    private void addCommandListener() {
        /*
         * A listener is registered with the command panel so it can receive
         * notifications that the OK or Cancel button was pressed.
         */
        _cmdPanel.addCmdPanelListener(new ButtonCmdPanelListener() {
            @Override
            public void buttonCmdActionPerformed(ActionEvent evt) {
                // The event ID tells which button was pressed. Any other ID is ignored.
                switch (evt.getID()) {
                    case ButtonCmdPanel.CANCEL_BUTTON: // Cancel
                        _canceled = true;
                        setVisible(false);
                        break;
                    case ButtonCmdPanel.OK_BUTTON: // OK
                        // The filter is applied before the dialog hides, so sorter listeners
                        // already see the new filter while it is still open.
                        _filterPanel.filterTableAction();
                        _canceled = false;
                        setVisible(false);
                        break;
                }
            }
        });
    }

    /**
     * Return the formatted filter string created with the filter dialog.
     * @return The formatted filter string.
     */
    public String getFilter() {
        return _filterPanel.getFilter();
    }

    /**
     * Format and set the filter with the specified search column (searchCol)
     * and the search string (searchFilter).
     * @param searchCol The search column.
     * @param searchFilter The search string.
     */
    public void setFilter(String searchCol, String searchFilter) {
        _filterPanel.setFilter(searchFilter, searchCol);
    }

}
