package rma.swing.table;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableRowSorter;

import rma.swing.RmaImage;
import rma.swing.RmaInsets;
import rma.util.RMAIO;

/**
 * The component used in the renderer of a table column header. This component
 * contains a label for the column header, a button to display the
 * filter dialog and a button to clear the filter.
 */
public class TableHeaderFilterPanel extends JPanel {

    private JButton _filterBtn; 
    private JButton _clearFilterBtn; 
    private TableRowFilterDialog _filterDialog;
    private String _filterBtnToolTip;
    private JTable _table;
    private String _title;
    private ImageIcon _defaultImg;
    private ImageIcon _searchImg;
    private RowSorterListener _sorterListener;

    /**
     * Builds the title label and two buttons, then wires the buttons. The filter dialog is only
     * created when first needed, because its owner is looked up from the window that holds this
     * panel at that moment.
     */
    public TableHeaderFilterPanel(JTable table, String title) {
        super(new GridBagLayout());
        _table = table;
        _title = title;
        addHeaderComponents(title);
        addListeners();
    }

    private void addHeaderComponents(String title) {
        JLabel titleLabel = new JLabel(title);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The label is the only cell with nonzero horizontal weight, so it takes all spare width.
        // The buttons keep their preferred size at the right.
        gbc.weightx = 0.001;
        gbc.weighty = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        this.add(titleLabel, gbc);

        /*
         * Create and add the Filter Button for this column.
         */
        _defaultImg = RmaImage.getImageIcon("Images/Search.gif");
        _searchImg = RmaImage.getImageIcon("Images/SearchBlue.gif");
        _filterBtn = new JButton(_defaultImg);
        _filterBtn.setToolTipText("Filter Table Contents");
        // Saved so the default tool tip can be restored whenever no filter is active.
        _filterBtnToolTip = _filterBtn.getToolTipText();
        _filterBtn.setMargin(RmaInsets.INSETS0000);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        this.add(_filterBtn, gbc);

        /*
         * Create and add the Clear Filter Button for this column.
         */
        _clearFilterBtn = new JButton();
        // Starts disabled. It is enabled by the sorter listener or by setFilter once a row filter
        // exists.
        _clearFilterBtn.setEnabled(false);
        _clearFilterBtn.setMargin(RmaInsets.INSETS0000);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        this.add(_clearFilterBtn, gbc);
    }

    /**
     * Add the listeners for this header's buttons.
     */
    protected void addListeners() {
        /*
         * Add the listener to bring up the table filter edit dialog
         */
        _filterBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                filterTableAction();
            }
        });


        /*
         * Add the listener to clear the table filter. 
         */
        _clearFilterBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearTableFilterAction();
            }
        });
    }

    /**
     * Clear the table of any row filter.
     */
    protected void clearTableFilterAction() {
        // Assumes the table's sorter is a TableRowSorter. Once the sorter listener is registered,
        // the sorter event that follows resets the clear button, icon and tool tip.
        if ((_table.getRowSorter() != null) && ((TableRowSorter<?>) _table.getRowSorter()).getRowFilter() != null) {
            ((TableRowSorter<?>) _table.getRowSorter()).setRowFilter(null);
        }
    }

    /**
     * Bring up the filter tool.
     */
    protected void filterTableAction() {
        // The dialog is created on the first click, not in the constructor.
        if (_filterDialog == null)
            createFilterDialog();
        /*
         * Add a listener for row sorter events. Once they have changed,
         * we give feedback to the user by changing the filter button
         * icon image and tool tip to show a table filter has been set.
         * The listener is added once, on the first click.
         */
        if (_sorterListener == null)
            ((TableRowSorter<?>) _table.getRowSorter()).addRowSorterListener(_sorterListener = new RowSorterListener() {
            @Override
            public void sorterChanged(RowSorterEvent e) {
                // The clear button follows whether the sorter has a filter. The blue icon and
                // filter tool tip show only when a filter is active and the dialog's filter text
                // is non-empty.
                if (_table.getRowSorter() != null && ((TableRowSorter<?>) _table.getRowSorter()).getRowFilter() != null) {
                    _clearFilterBtn.setEnabled(true);
                } else {
                    _clearFilterBtn.setEnabled(false);
                }
                String filter = _filterDialog.getFilter();
                if ((filter == null) || filter.length() == 0 || _clearFilterBtn.isEnabled() == false) {
                    _filterBtn.setToolTipText(_filterBtnToolTip);
                    _filterBtn.setIcon(_defaultImg);
                }
                else {
                    _filterBtn.setToolTipText(RMAIO.toHtmlString(filter));
                    _filterBtn.setIcon(_searchImg);
                }
            }
        });
        /*
         * Position the filter dialog just under the search icon and then show it.
         */
        Dimension filterSize = _filterDialog.getSize();
        // getLocationOnScreen needs the button to be showing, which holds when it has just been
        // clicked.
        Point btnLocation = _filterBtn.getLocationOnScreen();
        // Aligns the dialog's right edge with the button's right edge. For example, a button at
        // x=500 that is 20 wide and a dialog 300 wide give x=220, so the dialog spans 220 to 520.
        int dialogX = btnLocation.x - filterSize.width + _filterBtn.getSize().width;
        Point filterLoc = new Point(dialogX, btnLocation.y);
        // If the shifted corner falls outside this screen's bounds, the dialog opens at the
        // button's own location instead.
        if (getGraphicsConfiguration() != null && !getGraphicsConfiguration().getBounds().contains(filterLoc))
            filterLoc = btnLocation;
        _filterDialog.setLocation(filterLoc);
        _filterDialog.setVisible(true);
    }

    /**
     * Instantiate an instance of the filter edit dialog.
     */
    private void createFilterDialog() {
        // The owner is the window holding this header. Any owner that is not a JDialog goes to the
        // JFrame constructor.
        Window win = SwingUtilities.windowForComponent(this);
        if (win instanceof JDialog)
           _filterDialog = new TableRowFilterDialog((JDialog) win, _table, "Filter " + _title);
        else
           _filterDialog = new TableRowFilterDialog((JFrame) win, _table, "Filter " + _title);
    }

    /**
     * Set the filter using the specified filter column (searchCol) search string (searchStr).
     */
    public void setFilter(String searchCol, String searchStr) {
        // May be called before the filter button was ever pressed, so the dialog is created here
        // too.
        if (_filterDialog == null)
            createFilterDialog();
        _filterDialog.setFilter(searchCol, searchStr);
        // Enabled directly, because the sorter listener is only registered on the first button
        // click and may not exist yet.
        _clearFilterBtn.setEnabled(true);
    }

}
