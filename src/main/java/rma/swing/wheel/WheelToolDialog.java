/*
 * Swing dialog that edits a Config. The constructor copies sensitivity, flags, scroll target and
 * mappings into widgets and the ActionsTableModel, then builds the layout and wires the buttons.
 * Edits live only in the widgets and the model until OK writes every value back into the Config,
 * calls save and disposes the dialog; Cancel disposes without touching the Config. The table model
 * reaches the Config through the static getConfig accessor, so conf must be set before setMappings
 * runs.
 */
package rma.swing.wheel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Configure dialog of the wheel tool.
 *
 */
public class WheelToolDialog extends JDialog {

  private Config conf;

  //---------------------------------------------------------------------------
  private JPanel panelCenter      = new JPanel();
  private JPanel panelOptions     = new JPanel();
  private JPanel panelButtons     = new JPanel();
  private JPanel panelWhat        = new JPanel();
  private JPanel panelHow         = new JPanel();

  private JLabel labelSensitivity = new JLabel("Sensitivity:");
   private JSlider     sliderSensitivity  = new JSlider(0, 100);

  private JCheckBox   checkReverse   = new JCheckBox("Reverse scrolling direction");
  private JCheckBox   checkFollowBar = new JCheckBox("Orientation according to scrollbar under cursor");

  private JRadioButton radioScrollCursor  = new JRadioButton("Component under cursor");
  private JRadioButton radioScrollFocused = new JRadioButton("Focused component");
  private JRadioButton radioScrollEditor  = new JRadioButton("Editor");

  private JButton      buttonOK      = new JButton("OK");
  private JButton      buttonCancel  = new JButton("Cancel");

  private JTable       tableActions;
  private JButton      buttonAdd    = new JButton("Add");
  private JButton      buttonDelete = new JButton("Delete");

  //---------------------------------------------------------------------------
  private ButtonGroup group       = new ButtonGroup();
  /**
   * Created during field initialization, before the constructor assigns conf, so the model must
   * not read the Config until setMappings is called.
   */
  private ActionsTableModel model = new ActionsTableModel(this);


  //===========================================================================
  //===========================================================================
  //===========================================================================
  /**
   * Initializes the dialog
   *
   * @param parent owner frame of the dialog
   * @param c configuration shown and edited by the dialog
   */
  public WheelToolDialog(Frame parent, Config c) {
    super(parent);
    // Any exception during setup is printed and swallowed, so the constructor still returns a
    // dialog.
    try {
      this.conf = c;

      /* Setup the components */
      sliderSensitivity.setValue(conf.sensitivity);
      checkReverse.setSelected(conf.reverse);
      checkFollowBar.setSelected(conf.followScrollbar);
      /* scroll target: 1 = editor, 2 = focused component, 3 = component under cursor */
      switch(conf.scrollTarget) {
        case 1: radioScrollEditor.setSelected(true);                break;
        case 2: radioScrollFocused.setSelected(true); break;
        case 3: radioScrollCursor.setSelected(true);  break;
      }
      // The group makes the three radio buttons mutually exclusive; a scrollTarget outside 1 to 3
      // leaves none selected.
      group.add(radioScrollCursor);
      group.add(radioScrollEditor);
      group.add(radioScrollFocused);
      // Must run after conf is assigned, because setMappings reads the mappings through getConfig.
      model.setMappings(conf.mappings);

      /* Setup dialog */
      initLayout();
      initListeners();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  //===========================================================================
  //===========================================================================
  //===========================================================================
  /**
   * Creates all the components.
   */
  private void initLayout() {
    /* slider */
    sliderSensitivity.setMinorTickSpacing(10);
    // With range 0 to 100 and minor spacing 10, the slider paints 11 tick marks.
    sliderSensitivity.setPaintTicks(true);

    /* options */
    panelOptions.setLayout(new GridBagLayout());
    // Row 0 puts the label in column 0 at natural size and the slider across columns 1-2,
    // stretched horizontally with weightx 1; rows 1 and 2 put each checkbox across all three
    // columns with that weight and fill.
    GridBagConstraints con = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0);
    panelOptions.add(labelSensitivity, con);
    con.weightx = 1.0;
    con.gridx = 1;
    con.gridwidth = 2;
    con.fill = GridBagConstraints.HORIZONTAL;
    panelOptions.add(sliderSensitivity, con);
    con.gridx = 0;
    con.gridwidth = 3;
    con.gridy++;
    panelOptions.add(checkReverse, con);
    con.gridy++;
    panelOptions.add(checkFollowBar, con);

    /* scroll destination */
    panelWhat.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"What to scroll"));
    panelWhat.setLayout(new FlowLayout());
    panelWhat.add(radioScrollCursor,  null);
    panelWhat.add(radioScrollFocused, null);
    panelWhat.add(radioScrollEditor,  null);

    /* action table */
    panelHow.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"How to scroll"));
    panelHow.setLayout(new BorderLayout());
    tableActions = new JTable(model);
    // The Action column edits through a combo of all action names, so setValueAt receives one of
    // those strings.
    JComboBox combo = new JComboBox();
    for(int i = 0; i < Config.Action.names.length; i++)
      combo.addItem(Config.Action.names[i]);
    // Looks the column up by header text, which must equal the model's "Action" column name.
    tableActions.getColumn("Action").setCellEditor(new DefaultCellEditor(combo));
    JScrollPane scrollpane = new JScrollPane(tableActions);
    // A five-row grid puts the two buttons in its top cells, each a fifth of the height, instead
    // of each taking half.
    JPanel panelEdit = new JPanel(new GridLayout(5,1));
    panelEdit.add(buttonAdd);
    panelEdit.add(buttonDelete);
    panelHow.add(panelEdit, BorderLayout.EAST);

    /* buttons */
    panelButtons.setLayout(new GridLayout(1,2));
    panelButtons.add(buttonOK, null);
    panelButtons.add(buttonCancel, null);

    /* center */
    panelCenter.setLayout(new BorderLayout());
    panelCenter.add(panelWhat, BorderLayout.NORTH);
    panelCenter.add(panelHow, BorderLayout.CENTER);

    /* border */
    EmptyBorder emptyBorder = new EmptyBorder(5,5,5,5);
    panelCenter.setBorder(emptyBorder);
    panelOptions.setBorder(emptyBorder);
    panelButtons.setBorder(emptyBorder);

    /* dialog */
    JComponent contentPane = (JComponent)getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(panelOptions, BorderLayout.NORTH);
    contentPane.add(panelCenter, BorderLayout.CENTER);
    contentPane.add(panelButtons, BorderLayout.SOUTH);
    // Builds the title "Wheel (0.85)".
    StringBuffer title = new StringBuffer("Wheel");
    title.append(" (");
    title.append("0.85");
    title.append(")");
    setTitle(title.toString());
    pack();
    panelHow.add(scrollpane, BorderLayout.CENTER);
  }

  //===========================================================================
  //===========================================================================
  //===========================================================================
  private void initListeners() {
    /* listeners */
    buttonOK.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        conf.sensitivity = sliderSensitivity.getValue();
        conf.reverse = checkReverse.isSelected();
        conf.followScrollbar = checkFollowBar.isSelected();

        // Checks each radio in turn; if none is selected scrollTarget keeps its old value. The
        // numbers are the same ones the constructor reads.
        if(radioScrollCursor.isSelected())            conf.scrollTarget = 3;
        else if(radioScrollEditor.isSelected())       conf.scrollTarget = 1;
        else if(radioScrollFocused.isSelected())      conf.scrollTarget = 2;

        // Replaces the map with a new one built from the table rows; rows with a repeated modifier
        // pair collapse into one entry.
        conf.mappings = model.getMappings();
        // All fields are written before save, so the saved Config holds every edited value.
        conf.save();
        dispose();
      }
    });
    buttonCancel.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Closes without copying anything back; widget and table edits are dropped with the
        // dialog.
        dispose();
      }
    });
    buttonAdd.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        model.addRow();
      }
    });
    buttonDelete.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Passes the selected indices in ascending order, which removeRows deletes from last to
        // first.
        model.removeRows(tableActions.getSelectedRows());
      }
    });
  }

  //===========================================================================
  //===========================================================================
  //===========================================================================
  /**
   * Shows the dialog with a default configuration.
   */
  public static void main(String []args) {
    // Runs the dialog on its own with a new, never-shown parent Frame and a newly constructed
    // Config.
    WheelToolDialog tool = new WheelToolDialog(new Frame(), new Config());
    tool.setVisible(true);
  }

  /**
   * Gives ActionsTableModel, a separate class in this package, access to the private conf.
   */
  static Config getConfig(WheelToolDialog dialog) {
    return dialog.conf;
  }
}
