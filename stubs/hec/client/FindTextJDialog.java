/*
 * Stand-in for hec.client.FindTextJDialog of the maker's client library,
 * which cannot be had: a small find dialog with the search text, match
 * case, wrap around and the direction. Find hides it with the choices
 * kept; Cancel, Escape or closing it leave it canceled.
 */
package hec.client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class FindTextJDialog extends JDialog
{
	public static final int FORWARD = 1;
	public static final int BACKWARD = -1;

	private final JTextField _searchField = new JTextField(20);
	private final JCheckBox _matchCaseBox = new JCheckBox("Match case");
	private final JCheckBox _wrapAroundBox = new JCheckBox("Wrap around");
	private final JRadioButton _forwardButton = new JRadioButton("Forward", true);
	private final JRadioButton _backwardButton = new JRadioButton("Backward");
	private boolean _canceled = true;

	public FindTextJDialog(JDialog parent, boolean modal)
	{
		super(parent, "Find", modal);
		buildControls();
	}

	public FindTextJDialog(JFrame parent, boolean modal)
	{
		super(parent, "Find", modal);
		buildControls();
	}

	private void buildControls()
	{
		JPanel text = new JPanel(new FlowLayout(FlowLayout.LEFT));
		text.add(new JLabel("Find:"));
		text.add(_searchField);
		JPanel options = new JPanel(new GridLayout(2, 2));
		options.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		ButtonGroup direction = new ButtonGroup();
		direction.add(_forwardButton);
		direction.add(_backwardButton);
		options.add(_matchCaseBox);
		options.add(_forwardButton);
		options.add(_wrapAroundBox);
		options.add(_backwardButton);
		JButton find = new JButton("Find");
		JButton cancel = new JButton("Cancel");
		ActionListener close = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_canceled = !"Find".equals(e.getActionCommand());
				setVisible(false);
			}
		};
		find.addActionListener(close);
		cancel.addActionListener(close);
		getRootPane().registerKeyboardAction(close, "Cancel", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		getRootPane().setDefaultButton(find);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(find);
		buttons.add(cancel);
		getContentPane().add(text, BorderLayout.NORTH);
		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	}

	public void setVisible(boolean visible)
	{
		if (visible)
		{
			_canceled = true;
			Window owner = getOwner();
			setLocationRelativeTo(owner != null && owner.isShowing() ? owner : null);
			_searchField.selectAll();
		}
		super.setVisible(visible);
	}

	public boolean isCanceled()
	{
		return _canceled;
	}

	public String getSearchText()
	{
		return _searchField.getText();
	}

	public int getSearchDirection()
	{
		return _forwardButton.isSelected() ? FORWARD : BACKWARD;
	}

	public boolean isMatchCase()
	{
		return _matchCaseBox.isSelected();
	}

	public void setMatchCase(boolean matchCase)
	{
		_matchCaseBox.setSelected(matchCase);
	}

	public void setMatchCaseEnabled(boolean enabled)
	{
		_matchCaseBox.setEnabled(enabled);
	}

	public boolean isWrapAround()
	{
		return _wrapAroundBox.isSelected();
	}

	public void setWrapAroundEnabled(boolean enabled)
	{
		_wrapAroundBox.setEnabled(enabled);
	}
}
