package rma.util;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;

public class DialogDebug extends java.awt.Dialog {
	public DialogDebug(Frame parent, String title, boolean modal) {
		this(parent, modal);
		label1.setText(title);
	}

	public DialogDebug(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(new GridBagLayout());
		setVisible(false);
		setSize(insets().left + insets().right + 430, insets().top + insets().bottom + 270);
		label1 = new Label("", Label.CENTER);
		label1.setBounds(insets().left + 0, insets().top + 0, 430, 247);
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = (float) 1.0;
		gbc.weighty = (float) 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(label1, gbc);
		add(label1);
		button1 = new Button();
		button1.setLabel("Close");
		button1.setBounds(insets().left + 0, insets().top + 247, 430, 23);
		button1.setBackground(Color.lightGray);
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(button1, gbc);
		add(button1);
		setTitle("DialogDebug");
		DialogDebug$SymAction lSymAction = new DialogDebug$SymAction(this);
		button1.addActionListener(lSymAction);
	}

	Label label1;
	Button button1;

	void closeDialog(ActionEvent event) {

		dispose();
	}
}
