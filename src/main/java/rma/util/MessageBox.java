/*
 * Shows a multi-line message in a frame as rows of a list, with an OK button underneath.
 * Constructors store the text and title, but the text is split into rows only when
 * setVisible(true) runs, so each show rebuilds the list from the stored message. The OK button,
 * closing the window and the Escape key all just hide the frame without disposing it, so the same
 * instance can be shown again.
 */
package rma.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

import rma.swing.list.RmaListModel;

public class MessageBox extends JFrame {
	String _message;

	boolean fComponentsAdjusted = false;

	JList messageList;
	JButton OkayButton;


	public MessageBox() {
		getContentPane().setLayout(new GridBagLayout());
		setVisible(false);
		// These absolute sizes and bounds only seed the window; once the content pane lays out,
		// the GridBagLayout constraints decide the real placement.
		setSize(getInsets().left + getInsets().right + 519, getInsets().top + getInsets().bottom + 276);
		messageList = new JList();
		messageList.setBounds(getInsets().left + 2, getInsets().top + 2, 515, 244);
		messageList.setCellRenderer( createTitleListRenderer() );

		// The list ends its row and takes all spare width and height, so it grows with the window.
		GridBagConstraints constraints = new GridBagConstraints();		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(2, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(messageList, constraints);
		getContentPane().add(messageList);
		OkayButton = new JButton();
		OkayButton.setActionCommand("button");
		OkayButton.setText("OK");
		OkayButton.setBounds(getInsets().left + 243, getInsets().top + 250, 33, 24);

		// With no weighty and fill NONE, the button keeps its preferred size on its own row,
		// centered by the default anchor.
		GridBagConstraints buttonConstraints = new GridBagConstraints();		buttonConstraints.gridwidth = GridBagConstraints.REMAINDER;
		buttonConstraints.weightx = 1.0;
		buttonConstraints.fill = GridBagConstraints.NONE;
		buttonConstraints.insets = new Insets(2, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(OkayButton, buttonConstraints);
		getContentPane().add(OkayButton);
		setTitle("\"Message goes here\"");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				if (event.getSource() == MessageBox.this)
					dismiss(event);
			}
		});

		OkayButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (event.getSource() == OkayButton)
					dismiss(event);
			}
		});

		// Escape key hides the window
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible( false );
			}
		};
		// Fires on key release while focus is anywhere inside the frame.
		this.getRootPane().registerKeyboardAction(listener, escape, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
	}



	public MessageBox(String message) {
		this();
		this._message = message;
		setTitle( "RAS Warning!" );
	}

	public MessageBox(String message, String title) {
		this();
		this._message = message;
		setTitle( title );

	}

	/**
	 * Every show moves the frame to (50,50) and then reloads the rows from the stored message.
	 */
	public void setVisible(boolean b) {
		if ( b ) {
			setLocation(50, 50);
			super.setVisible(b);
			loadMessage( this._message );
		} else {
			super.setVisible(b);
		}
	}

	/* Renderer that never draws cells as selected or focused */
	protected ListCellRenderer createTitleListRenderer() {
		return new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Both flags are forced to false so no row ever looks selected or focused.
				return super.getListCellRendererComponent(l, value, index, false, false);
			}
		};
	}


	/**
	 * The size is read before the native peer exists, then grown once by the real insets; the flag
	 * stops a second addNotify from growing it again, e.g. 519x276 with insets 25/4/4/4 becomes
	 * 527x305.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		// Each direct child of the frame is shifted by the left and top insets so it clears the
		// border.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	private void loadMessage( String text ) {
		// Empty tokens are skipped, so "a\n\nb" gives two rows, not three.
		StringTokenizer st = new StringTokenizer( text, "\n", false );
		String[] lines = new String[ st.countTokens() ];
		for ( int i = 0; i < lines.length; i++ ) {
			lines[i] = (String) st.nextElement();
		}
		RmaListModel<String> model =
        	new RmaListModel<String>(false, lines);
      	this.messageList.setModel(model);
	}


	/**
	 * The two overloads let the window listener and the button listener share the same hide
	 * behaviour.
	 */
	void dismiss(WindowEvent event) {
		// Hide the window
		setVisible(false);
	}

	void dismiss(ActionEvent event) {
		// Hide the window
		setVisible(false);
	}

}
