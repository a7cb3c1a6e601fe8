/*
 * Shows an RmaSteppedComboBox squeezed to 50 pixels wide next to a plain JComboBox holding the
 * same four strings, so the two can be compared in one window.
 */
package rma.examples;

import hec.client.ClientLookAndFeel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import rma.swing.RmaSteppedComboBox;

public class SteppedComboBoxExample extends JFrame 
{

    public SteppedComboBoxExample()
    {
        super("SteppedComboBox Example");

        String[] data = {"A", "abcdefghijklmnopqrstuvwxyz", "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "0123456789"};

        RmaSteppedComboBox comboBox = new RmaSteppedComboBox(data);
        
        // make box really skinny to demo scrolling of selected item
        comboBox.setPreferredSize(new Dimension(50, comboBox.getPreferredSize().height));
        
        getContentPane().setLayout(new FlowLayout());
        getContentPane().add(comboBox);
        
        // add a second combo box to show difference in width from base class.
        getContentPane().add(new JComboBox(data));
    }

    public static void main(String[] args) 
    {
    	
		// Called before the frame is built, so its components are created under the chosen look
		// and feel.
		ClientLookAndFeel.setLookAndFeel();
		
		SteppedComboBoxExample frame = new SteppedComboBoxExample();
        // Ends the process on close, since a JFrame's default close operation only hides the
        // window.
        frame.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }});
  
      // FlowLayout lays the two boxes out in one row when they fit within this 300-pixel width.
      frame.setSize(300,100);
      frame.show();
    }
}
