/*
 * Edits the table print title and the repeat-title flag held in a TablePrintProperties. setData
 * supplies the properties object, fillPanel copies its values into the controls, and savePanel
 * copies the controls back. Without properties, fillPanel and savePanel do nothing.
 */
package rma.swing.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

import rma.swing.DefaultJPanel;
import rma.swing.RmaInsets;

public class TitlePageSetupPanel extends DefaultJPanel
{
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextArea m_titleArea = new JTextArea();
	JCheckBox m_repeateTitle = new JCheckBox("Repeat Title on Every Page");
	/**
	 * Stays null until setData; fillPanel and savePanel skip all work while it is null.
	 */
	TablePrintProperties m_properties = null;
	
	public TitlePageSetupPanel()
	{
		try
		{
			layoutComponents();
		}
		catch (Exception e)
		{
			// A layout failure is only printed, leaving the panel partly built.
			e.printStackTrace();
		}
	}

	@Override
	public String getName()
	{
		// Fixed display name for this settings page.
		return "Table Title";
	}
	
	private void layoutComponents()
		throws Exception
	{
		this.setLayout(gridBagLayout1);
		
		JScrollPane scrollPane = new JScrollPane(m_titleArea);
	    scrollPane.setHorizontalScrollBarPolicy(
	    		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    scrollPane.setVerticalScrollBarPolicy(
	    		JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		JLabel label = new JLabel("Title:");
		this.add(label,
		         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
		         ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505, 0, 0));
		// Only the scroll pane takes vertical weight, so the title area absorbs extra height.
		this.add(scrollPane,
		         new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		         ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RmaInsets.INSETS5505, 0, 0));
		this.add(m_repeateTitle,
		         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		         ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RmaInsets.INSETS5555, 0, 0));
	}

	public void setData(TablePrintProperties props)
	{
		m_properties = props;
	}

	/**
	 * A null title is ignored, leaving the current text.
	 */
	public void setDefaultTitle(String title)
	{
		if(title == null)
			return;
		m_titleArea.setText(title);
	}
	
	@Override
	public void fillPanel()
	{
		if(m_properties == null)
			return;
		
		// An empty stored title keeps whatever the area already shows, so a title set by
		// setDefaultTitle before fillPanel survives.
		if(!m_properties.titleFormat.equals(""))
			m_titleArea.setText(m_properties.titleFormat);
		m_repeateTitle.setSelected(m_properties.repeatTitle);
	}
	
	@Override
	public boolean savePanel()
	{
		if(m_properties == null)
			return true;
		
		m_properties.titleFormat = m_titleArea.getText();
		m_properties.repeatTitle = m_repeateTitle.isSelected();
		return true;
	}

	class LabelDivider extends JPanel
	{
		public LabelDivider(String label)
		{
			super();
			this.setLayout(new GridBagLayout());
			this.add(new JLabel(label),
			         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			         ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
			         ,new Insets(5,5,5,5), 0, 0));
			// The separator takes all horizontal weight and a 15-pixel top inset, placing it lower
			// than the label's 5-pixel inset.
			this.add(new JSeparator(),
			         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			         ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL
			         ,new Insets(15,5,5,5), 0, 0));
		}
	}
}
