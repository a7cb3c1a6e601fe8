/*
 * Shows a table of jar files with their path, specification ID and implementation ID, loaded from
 * a client table or from one of three remote servers chosen with radio buttons. Callers supply the
 * client table and the server references through the setters before showing the dialog, and
 * setVisible(true) then disables the radio button of each server still null. Each radio button
 * click calls a loader that fetches a Hashtable of JarInfo values and passes it to setJars, which
 * rebuilds the rows. A second setJars form switches the table to five columns that compare client
 * and server IDs per jar name.
 */
package rma.swing;

import hec.csinterface.RmiApp;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rma.swing.table.RmaTableModelInterface;
import rma.util.JarInfo;
import rma.util.JarVersion;

public class JarVersionDialog extends RmaJDialog implements ButtonCmdPanelListener
{
	String _msg;
	Frame _parent;
	/**
	 * Each server reference stays null until its setter is called; a null reference makes the
	 * matching loader return without touching the table.
	 */
	RmiLogin _loginServer = null;
	RmiApp _caviServer = null;
	RmiFileManager _fileManager = null;
	Hashtable _clientJars = null;
	JPanel msgPanel;
	JPanel tablePanel;
	JPanel buttonPanel;
	JPanel rbbuttonPanel;
	ButtonCmdPanel cmdPanel;
	JTextArea textMsg;
	RmaJTable jarTable;
	JRadioButton clientRadio;
	JRadioButton loginRadio;
	JRadioButton caviRadio;
	JRadioButton fileRadio;

	public JarVersionDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		_parent = parent;
		buildControls();
		setAlwaysOnTop(true);
	}

	/**
	 * Unlike the Frame constructor, this one leaves _parent null and does not set always-on-top.
	 */
	public JarVersionDialog(Dialog parent, boolean modal, String title)
	{
		super(parent, modal);
		setTitle(title);
		buildControls();
	}

	public JarVersionDialog(Frame parent, boolean modal, String title)
	{
		this(parent, modal);
		setTitle(title);
	}

	protected void buildControls()
	{
		Container contentPanel = getContentPane();
		contentPanel.setLayout(new GridBagLayout());
		setBackground(Color.lightGray);
		// This setVisible(false) runs the override below before any radio button exists; with
		// false it only reaches the superclass call.
		setSize(400, 300);
		setVisible(false);
//msg panel
		msgPanel = new JPanel(new GridBagLayout());
		contentPanel.add(msgPanel,
			new RmaGridBagConstraints(0, 0, 1, 1, 1, 2,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5), 0, 0));
		textMsg = new JTextArea();
		// Disabled so the message is display-only, with black disabled text so it is not drawn
		// greyed out.
		textMsg.setEnabled(false);
		textMsg.setLineWrap(true);
		textMsg.setDisabledTextColor(Color.black);
		JScrollPane textJsp = new JScrollPane(textMsg);
		msgPanel.add(textJsp, 
			new RmaGridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
//table panel
		tablePanel = new JPanel(new GridBagLayout());
		contentPanel.add(tablePanel,
			new RmaGridBagConstraints(0, 1, 1, 2, 1, 6,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5), 0, 0));
		String[] columnLabels = {"Jar File", "Path", "Spec. ID", "Impl. ID"};
		// add tool tips to JarVersion Dialog
		jarTable = new RmaJTable(this, columnLabels)
		{
			public String getToolTipText( MouseEvent e)
			{
					// Column 0 shows the jar's full path as a tooltip only when the cell holds a
					// JarInfo object, which the two-table setJars stores; any other cell, or a
					// point outside the rows, gets the default tooltip.
					int mouseColumn = jarTable.columnAtPoint(e.getPoint());
					if( mouseColumn == 0 )
					{
						int mouseRow = jarTable.rowAtPoint(e.getPoint());
						if( mouseRow != -1 )
						{
							Object obj = jarTable.getValueAt(mouseRow, mouseColumn);
							if( obj instanceof JarInfo)
							{
								JarInfo jarInfo = (JarInfo)obj;
								return jarInfo.jarPath;
							}
						}
					}
				return( super.getToolTipText(e) );
			}
		};

		// The sorter wraps the table's original model and replaces it as the table's model; the
		// header mouse listener is attached through the sorter.
		RmaJTableSorter jarTableSorter = new RmaJTableSorter((RmaTableModelInterface)jarTable.getModel());
		jarTable.setModel(jarTableSorter);
		jarTableSorter.addMouseListenerToHeaderInTable(jarTable);
		jarTable.setNumColumns(4);
		jarTable.setMlHeaderRenderer();
		jarTable.setEnabled(false);
		jarTable.setCellSelectionEnabled(false);
		jarTable.setRowSelectionAllowed(true);
		tablePanel.add(jarTable.getScrollPane(),
			new RmaGridBagConstraints(0, 0, 1, 2, 1, 2,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
//radio button panel
		rbbuttonPanel = new JPanel(new GridBagLayout());
		contentPanel.add(rbbuttonPanel,
			new RmaGridBagConstraints(0, 3, 
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 
				1, 1, 
				GridBagConstraints.SOUTHWEST, 
				GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5), 0, 0));
	
		clientRadio = new JRadioButton("Client");
		clientRadio.setMnemonic('C');
		rbbuttonPanel.add(clientRadio,
			new RmaGridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		loginRadio = new JRadioButton("Login Server");
		loginRadio.setMnemonic('L');
		rbbuttonPanel.add(loginRadio,
			new RmaGridBagConstraints(1, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		caviRadio = new JRadioButton("Application Server");
		caviRadio.setMnemonic('A');
		rbbuttonPanel.add(caviRadio,
			new RmaGridBagConstraints(2, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		fileRadio = new JRadioButton("File Manager");
		fileRadio.setMnemonic('F');
		rbbuttonPanel.add(fileRadio,
			new RmaGridBagConstraints(3, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
//button panel
		buttonPanel = new JPanel(new GridBagLayout());
		contentPanel.add(buttonPanel,
			new RmaGridBagConstraints(0, 4, 
				GridBagConstraints.RELATIVE,
				GridBagConstraints.RELATIVE, 
				1, 1, 
				GridBagConstraints.SOUTHWEST, 
				GridBagConstraints.BOTH,
				new Insets(5, 5, 0, 5), 0, 0));
		cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON);
		buttonPanel.add(cmdPanel,
			new RmaGridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// The group makes the four sources mutually exclusive.
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(clientRadio);
		btnGrp.add(caviRadio);
		btnGrp.add(loginRadio);
		btnGrp.add(fileRadio);
		cmdPanel.addCmdPanelListener(this);
		registerEnterKey(true);
		registerEscapeKey(true);
		// Selecting the client button programmatically fires no action event, so the table is not
		// filled here; it is filled when a caller uses setJars or the user clicks a source.
		clientRadio.setSelected(true);
		caviRadio.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				loadCaviServerJars();								
			}
		});
		clientRadio.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				loadClientJars();
			}			
		});
		loginRadio.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				loadLoginServerJars();
			}
		});
		fileRadio.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				loadFileManagerJars();
			}
			
		});

	}

	private void hideDialog()
	{
		setVisible(false);
	}
	private void loadLoginServerJars()
	{
		if (_loginServer == null)
			return;
		try
		{
			// A RemoteException is logged to standard output and leaves an empty table instead of
			// the previous listing.
			setJars(_loginServer.getJarVersions());	
		}
		catch (RemoteException e)
		{
			System.out.println("Error getting list of jars from login server " + e);
			setJars(new Hashtable());
		}
	}

	private void loadClientJars()
	{
		// Passes whatever was last given to setClientJars.
		setJars(_clientJars);
	}

	private void loadCaviServerJars()
	{
		if (_caviServer == null)
			return;
		try
		{
			setJars(_caviServer.getJarVersions());	
		}
		catch (RemoteException e)
		{
			System.out.println("Error getting list of jars from cavi server " + e);
			setJars(new Hashtable());
		}
	}

	private void loadFileManagerJars()
	{
		if (_fileManager == null)
			return;
		try
		{
			setJars(_fileManager.getJarVersions());	
		}
		catch (RemoteException e)
		{
			System.out.println("Error getting list of jars from fileManager " + e);
			setJars(new Hashtable());
		}
	}

	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// Only the OK command hides the dialog; other IDs are ignored.
		if (e.getID() == ButtonCmdPanel.OK_BUTTON)
			hideDialog();
	}

	/**
	 * Empty override, so the dialog's enter-key hook does nothing here.
	 */
	protected void enterKeyPressed()
	{
	}

	public void setClientJars(Hashtable jars)
	{
		_clientJars = jars;
	}
	public void setLoginServer(RmiLogin s)
	{
		_loginServer = s;
	}

	public void setFileManager(RmiFileManager f)
	{
		_fileManager = f;
	}
	public void setCaviServer(RmiApp s)
	{
		_caviServer = s;
	}

	public void setVisible(boolean flag)
	{
		if (flag)
		{
			// Each show resets the position to the same screen point and disables the radio
			// buttons for servers not set; buttons disabled here are not re-enabled by this
			// method.
			setLocation(50, 50);
			if(_fileManager == null)
				fileRadio.setEnabled(false);
			if(_caviServer == null)
				caviRadio.setEnabled(false);
			if(_loginServer == null)
				loginRadio.setEnabled(false);
		}
		super.setVisible(flag);
	}

	public void setJars(Hashtable jars)
	{
			// The table is emptied first, so each call replaces the listing; rows follow the
			// Hashtable's enumeration order, which is unspecified.
			jarTable.clearCells();
			jarTable.deleteCells();
			JarInfo ji = null;
			Enumeration e = jars.elements();
			while (e.hasMoreElements())
			{
				ji = (JarInfo)e.nextElement();
				Vector vc = new Vector(4);
				// The row order matches the four column labels: jarVersion fills Spec. ID and
				// jarDate fills Impl. ID.
				vc.add(ji.jarName);
				vc.add(ji.jarPath);
				vc.add(ji.jarVersion);
				vc.add(ji.jarDate);
				jarTable.appendRow(vc);

			}
	}
	public void setJars(Hashtable jarOnClient, Hashtable jarOnServer)
	{
		// Switches the table to five columns; only jars present in the client table get a row,
		// matched to the server table by jarName.
		String[] columnLabels = {"Jar File", "Client\nSpec. ID", "Server\nSpec. ID", "Client\nImpl ID", "Server\nImpl ID"};
		jarTable.setNumColumns(5);
		jarTable.setColumnLabels(columnLabels);
		jarTable.setNumColumns(5);
		jarTable.setMlHeaderRenderer();
		jarTable.deleteCells();
		JarInfo ji;
		Enumeration e = jarOnClient.elements();
		while (e.hasMoreElements())
		{
			ji = (JarInfo)e.nextElement();
			Vector vc = new Vector(5);
			// Column 0 holds the JarInfo itself, which lets the tooltip show its path.
			vc.add(ji);
			JarInfo jserver = (JarInfo)jarOnServer.get(ji.jarName);
			vc.add(ji.jarVersion);		// client spec
			vc.add(ji.jarDate);			// client impl
			if (jserver != null) 
			{
				vc.add(jserver.jarDate);
				// After the three appends the row is [info, client version, client date, server
				// date]; inserting the server version at index 2 gives [info, client version,
				// server version, client date, server date], which matches the labels.
				vc.insertElementAt(jserver.jarVersion, 2);	// server spec
			}
			else
			{
				// With no server entry both server cells are blank, placed by the same
				// append-then-insert order.
				vc.add("");
				vc.insertElementAt("", 2);		// server spec - blank
			}
			jarTable.appendRow(vc);
		}
	}

	public void setMsg(String msg)
	{
		_msg = msg;
		textMsg.setText(_msg);
	}

	/**
	 * Hides or shows the whole source-selection row.
	 */
	public void setRadioButtonPanelVisible(boolean visible)
	{
		rbbuttonPanel.setVisible(visible);
	}

	public static void main(String[] args) 
	{
		new JarVersion(true);
	}
}
