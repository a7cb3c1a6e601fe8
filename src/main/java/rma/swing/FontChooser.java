/*
 * Builds a dialog with three single-selection lists: font families, styles and sizes. Every
 * selection change turns the three selections into a Font and shows it on a sample label. Creating
 * the dialog also shows it; for a modal dialog the constructor therefore returns only after it
 * closes. OK stores the chosen font and Cancel leaves it null; either button closes and disposes
 * the dialog, after which getSelectedFont gives the result.
 */
package rma.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A dialog for choosing a font by its family, style and size, with a
 * sample of the chosen font.  It shows itself when created; afterwards
 * getSelectedFont() gives the font chosen with OK, or null.
 */
public class FontChooser extends RmaJDialog implements ButtonCmdPanelListener, ListSelectionListener
{
	private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
	private static final Integer[] SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36, 48, 72};

	private RmaJList _familyList;
	private RmaJList _styleList;
	private RmaJList _sizeList;
	private JLabel _sampleLabel;
	/**
	 * Stays null unless OK is pressed.
	 */
	private Font _selectedFont = null;

	public FontChooser(Dialog parent, String title, boolean modal, Font font)
	{
		super(parent, title, modal);
		buildControls(font);
	}

	public FontChooser(Frame parent, String title, boolean modal, Font font)
	{
		super(parent, title, modal);
		buildControls(font);
	}

	protected void buildControls(Font font)
	{
		if (font == null)
			font = getFont();
		// The TreeSet merges the starting font's size into the standard sizes, sorted and without
		// duplicates, so a size such as 13 appears between 12 and 14 and can be preselected.
		TreeSet<Integer> sizes = new TreeSet<Integer>(Arrays.asList(SIZES));
		sizes.add(font.getSize());

		_familyList = new RmaJList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		_styleList = new RmaJList(STYLES);
		_sizeList = new RmaJList(sizes.toArray());

		JPanel listPanel = new JPanel(new GridLayout(1, 3, 5, 0));
		listPanel.add(createListPanel("Font:", _familyList, font.getFamily()));
		// Masking with BOLD|ITALIC leaves 0 to 3, which is also the index into STYLES: plain 0,
		// bold 1, italic 2, both 3; getChosenFont relies on the same correspondence.
		listPanel.add(createListPanel("Style:", _styleList, STYLES[font.getStyle() & (Font.BOLD | Font.ITALIC)]));
		listPanel.add(createListPanel("Size:", _sizeList, font.getSize()));
		listPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		getContentPane().add(listPanel, BorderLayout.CENTER);

		JPanel southPanel = new JPanel(new BorderLayout(0, 5));
		_sampleLabel = new JLabel("AaBbYyZz 0123", SwingConstants.CENTER);
		_sampleLabel.setPreferredSize(new Dimension(300, 80));
		_sampleLabel.setBorder(BorderFactory.createTitledBorder("Sample"));
		southPanel.add(_sampleLabel, BorderLayout.CENTER);
		ButtonCmdPanel cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON + ButtonCmdPanel.CANCEL_BUTTON);
		cmdPanel.addCmdPanelListener(this);
		southPanel.add(cmdPanel, BorderLayout.SOUTH);
		southPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// A null event is accepted because valueChanged ignores it; this shows the starting
		// selection in the sample before pack sizes the dialog.
		valueChanged(null);
		registerEscapeKey(true);
		pack();
		// Scrolling runs after pack, once the lists have their sizes, so the preselected rows are
		// brought into view.
		for (JList list : new JList[] {_familyList, _styleList, _sizeList})
			list.ensureIndexIsVisible(list.getSelectedIndex());
		setLocation();
		setVisible(true);
	}

	private JPanel createListPanel(String label, RmaJList list, Object selected)
	{
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A value not in the list leaves nothing selected, and getChosenFont then falls back to
		// its defaults.
		list.setSelectedValue(selected, true);
		list.addListSelectionListener(this);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JLabel(label), BorderLayout.NORTH);
		panel.add(new JScrollPane(list), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * @return the font of the family, style and size selected in the lists.
	 */
	private Font getChosenFont()
	{
		Object family = _familyList.getSelectedValue();
		// No selection gives index -1, which is clamped to 0 (plain); otherwise the index is the
		// style constant itself.
		int style = Math.max(_styleList.getSelectedIndex(), 0);
		Object size = _sizeList.getSelectedValue();
		return new Font(family != null ? (String)family : Font.DIALOG, style, size != null ? (Integer)size : 12);
	}

	/**
	 * Show the sample in the font selected.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		_sampleLabel.setFont(getChosenFont());
	}

	/**
	 * OK keeps the font selected; both OK and Cancel close the dialog.
	 */
	public void buttonCmdActionPerformed(ActionEvent evt)
	{
		// The event id is the button's flag, so only OK stores a font.
		if (evt.getID() == ButtonCmdPanel.OK_BUTTON)
			_selectedFont = getChosenFont();
		setVisible(false);
		dispose();
	}

	/**
	 * @return the font chosen with OK, or null if the dialog was canceled.
	 */
	public Font getSelectedFont()
	{
		return _selectedFont;
	}
}
