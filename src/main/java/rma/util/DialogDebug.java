/*
 * Builds an AWT dialog, modal or not, with a centered message label above a full-width Close
 * button, stacked in one GridBagLayout column; pressing Close disposes the dialog through a
 * DialogDebug$SymAction listener.
 */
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
	/**
	 * The title argument becomes the label's text, not the window title, which the other
	 * constructor sets to DialogDebug.
	 */
	public DialogDebug(Frame parent, String title, boolean modal) {
		this(parent, modal);
		messageLabel.setText(title);
	}

	public DialogDebug(Frame parent, boolean modal) {
		super(parent, modal);
		setLayout(new GridBagLayout());
		setVisible(false);
		// The size is 430 by 270 plus the frame insets, which matches the label's 247 pixels plus
		// the button's 23.
		setSize(insets().left + insets().right + 430, insets().top + insets().bottom + 270);
		messageLabel = new Label("", Label.CENTER);
		messageLabel.setBounds(insets().left + 0, insets().top + 0, 430, 247);
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		// Both weights of 1.0 let the label take all extra space when the dialog is resized, while
		// the button only stretches horizontally.
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(messageLabel, gbc);
		add(messageLabel);
		closeButton = new Button();
		closeButton.setLabel("Close");
		closeButton.setBounds(insets().left + 0, insets().top + 247, 430, 23);
		closeButton.setBackground(Color.lightGray);
		gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(closeButton, gbc);
		add(closeButton);
		setTitle("DialogDebug");
		DialogDebug$SymAction lSymAction = new DialogDebug$SymAction(this);
		closeButton.addActionListener(lSymAction);
	}

	Label messageLabel;
	Button closeButton;

	void closeDialog(ActionEvent event) {

		dispose();
	}
}
