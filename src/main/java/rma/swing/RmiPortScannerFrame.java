/*
 * Swing window that asks an RMI registry which names are bound at a host and port the user types,
 * and can also describe each bound object. Pressing Check runs checkRmiPortAction, which
 * normalises the URL, calls Naming.list and writes one name per line to the read-only output area.
 * When the full-info box is ticked, appendServerInfo then looks up each name and appends its
 * class, the interfaces that class declares and their public methods. Errors go to the status
 * field at the bottom. buildControls must create the button before addListeners wires it, as the
 * constructor does.
 */
package rma.swing;

import hec.client.ClientLookAndFeel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.rmi.Naming;
import java.rmi.Remote;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class RmiPortScannerFrame extends RmaJFrame
{
    //instance vars
    private RmaJTextField _urlFld;
    private RmaJTextArea _outputFld;
    private JButton _checkBtn;
    private RmaJTextField _statusTxt;
    /**
     * When selected, each listed name is also looked up and its class, interfaces and methods are
     * appended to the output.
     */
    private RmaJCheckBox _fullInfoCheck;
    
    /** Constructor */
    public RmiPortScannerFrame()
    {
        super();
        buildControls();
        addListeners();
        // pack lays out the components, but the fixed 400x400 size set next replaces the packed
        // size; the frame is then centred on the screen.
        pack();
        setSize(400,400);
        setLocationRelativeTo(null);
    }
    
    /** build the ui */
    protected void buildControls()
    {
        getContentPane().setLayout(new GridBagLayout());
        
        setTitle("Check RMI Servers");
        
        JLabel urlLbl = new JLabel("URL:");
        // One constraints object is reused for every component, so any field not reset carries
        // over to the next component.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(10,5,0,5);
        getContentPane().add(urlLbl,gbc);
        _urlFld = new RmaJTextField();
        urlLbl.setLabelFor(_urlFld);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(10,5,0,5);
        getContentPane().add(_urlFld,gbc);
        _checkBtn = new JButton("Check");
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_checkBtn,gbc);
        // Only a hint of the expected host:port form; the URL field is not filled from it, and an
        // empty field is refused.
        JLabel defaultLbl = new JLabel("(localhost:1901)");
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS0505;
        getContentPane().add(defaultLbl,gbc);
        
        _fullInfoCheck = new RmaJCheckBox("Display Full Info");
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_fullInfoCheck,gbc);
 
        _outputFld = new RmaJTextArea();
        _outputFld.setTabSize(4);
        _outputFld.setEditable(false);
        
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1.0;
        // The output area is the only component with vertical weight, so it takes all extra height
        // when the frame is resized.
        gbc.weighty = 1.0;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(new JScrollPane(_outputFld),gbc);
        
        _statusTxt = new RmaJTextField();
        _statusTxt.setEditable(false);
        
        // gridwidth is still 3 from the output area, so the status field also spans all three
        // columns.
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.SOUTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_statusTxt,gbc);
    }
    
    private void addListeners()
    {
        _checkBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                checkRmiPortAction();
            }
        });
    }
    
    /** when the user pushes the button */
    protected void checkRmiPortAction()
    {
        // Called from the button's listener on the event thread, so the window does not respond
        // until the registry calls below return or fail.
        String url = _urlFld.getText();
        try
        {
        if (url.length() == 0)
        {
            _statusTxt.setText("No URL Entered");
            return;
        }
        }
        catch(Exception ignoredException)
        {
            throw(ignoredException);
        }
        
        int slashIdx = url.indexOf("/");
        // A URL with no slash gets a leading //, so localhost:1901 becomes //localhost:1901 before
        // it reaches Naming.list.
        if (slashIdx == -1)
        {
            url = "//" + url;
        }
        
        _statusTxt.setText("");
        _outputFld.setText("");
        
        try
        {
            // The names come back in URL form, so each can be passed straight to Naming.lookup in
            // appendServerInfo.
            String[] list = Naming.list(url);
            StringBuffer txt = new StringBuffer();
            if (list != null)
            {
                for(int idx = 0;idx < list.length;idx++)
                {
                    txt.append(list[idx]);
                    txt.append("\n");
                }
              
                try
                {                
                    if (_fullInfoCheck.isSelected() == true)
                    {
                        appendServerInfo(txt, list);
                    }
                }
                catch(Exception ignoredException)
                {
                    throw(ignoredException);
                }
            }
            
            _outputFld.setText(txt.toString());
            
        }
        catch(Exception e)
        {
            // Any failure, such as a malformed URL or an unreachable registry, leaves the cleared
            // output empty and shows the exception message as the status.
            _statusTxt.setText(e.getMessage());
            System.out.println(e);
        }
    }

	/**
	 * Builds one block per bound name, listing its class, each interface and that interface's
	 * public methods, indented with tabs.
	 */
	private void appendServerInfo(StringBuffer txt, String[] list)
	{
		for(int idx = 0;idx < list.length;idx++)
		{
			try
			{
			    Remote remote = Naming.lookup(list[idx]);
			    txt.append("Info for " + list[idx]);
			    txt.append("\n");
			    txt.append("Class is " + remote.getClass().getName() );
			    txt.append("\n");
			    // getInterfaces returns only the interfaces declared directly by this class, not
			    // those of its superclasses.
			    Class[] classes = remote.getClass().getInterfaces();
			    txt.append("Interfaces implemented are:");
			    txt.append("\n");
			    for(int idx2 = 0;idx2 < classes.length;idx2++)
			    {
			        txt.append("\t" + classes[idx2].getName());
			        txt.append("\n");
			        // now we want to get the methods
			        Method[] methods = classes[idx2].getMethods();
			        try
			        {
				        if (methods != null && methods.length > 0)
				        {
				            txt.append("\t\tMethods:");
				            txt.append("\n");
				            for(int idx3 = 0;idx3 < methods.length;idx3++)
				            {
				                txt.append("\t\t" + methods[idx3].toString());
				                txt.append("\n");
				            }
				        }
			        }
			        catch(Exception ignoredException)
			        {
			        	throw(ignoredException);
			        }
			    }
			    
			}
			catch(Exception e)
			{
			    // The loop carries on with the remaining names; each failure overwrites the
			    // status, so only the last failing name is shown.
			    _statusTxt.setText("Error retrieving object in registry for " + list[idx] + " Error=" + e);
			}
			
		}
	}
    
    public static void main(String[] args)
    {
        RmiPortScannerFrame monitor = new RmiPortScannerFrame();
        ClientLookAndFeel.setLookAndFeel();
        monitor.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        monitor.setVisible(true);
    }
    
}
