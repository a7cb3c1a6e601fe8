/*
 * Lays out a check box with an "Edit..." button beside it on one row; the check state is read and
 * written through the check box, while action listeners attach to the button only.
 */
package rma.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.UIManager;

public 	class JCheckBoxEditPanel extends EnabledJPanel
{
	private static final String uiClassID = "UnselectableJCheckBoxUI";	
   	static
   	{
       // Registers the delegate class name under uiClassID once, when the class loads; the check
       // box built below reports that ID, so UIManager resolves its look-and-feel delegate from
       // this entry.
       UIManager.put(uiClassID, "rma.swing.plaf.basic.BasicUnselectableJCheckBoxUI");
   	}
   	RmaJCheckBox _checkBox;
	JButton _button;
	
	public JCheckBoxEditPanel(String textForCheckbox)
	{
		super(new GridBagLayout());
		buildControls(textForCheckbox);
	}
	
	protected void buildControls(String textForCheckBox)
	{
		_checkBox = new RmaJCheckBox(textForCheckBox)
		{
			public String getUIClassID() {	return uiClassID; }
        };
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		// Only the check box has horizontal weight, so it takes all extra width while the button
		// keeps its natural size at the east edge.
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.insets(0, 5, 0, 5);
		add(_checkBox, gbc);

		_button = new JButton("Edit...");
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.insets(0, 5, 0, 5);
		add(_button, gbc);
	}
	
	public void setSelected(boolean b) { _checkBox.setSelected(b); }
	public boolean isSelected() { return _checkBox.isSelected(); }
	public void addActionListener(ActionListener l) { _button.addActionListener(l); }
	public void removeActionListener(ActionListener l) { _button.removeActionListener(l); }
}
