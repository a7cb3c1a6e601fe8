/*
 * Undecorated window that shows an image beside formatted text, plus an optional link, centred on
 * the screen, and closes itself after a delay or when clicked. The constructor builds the layout,
 * turns the plain text into HTML line by line, shows the window, and starts a daemon thread that
 * sleeps for delayMillis and then hides and disposes the window on the event thread. While open,
 * losing focus pulls the window back to the front. Building an instance is enough to display it.
 */
package rma.swing;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

import rma.util.RMAIO;

/**
 * Class to show a welcoming identifying self and maybe contact
 * info for a program or an abount splash screen
 * 
 */
public class SplashWindow extends JWindow
{
    //instance variables
    private String _urlText;
    private javax.swing.JLabel _urlLabel;

    public static final String STANDARD_HEC_INFO =
"\n<br><br>For more information contact:\n" +
"<br><FONT SIZE=4>Example Modeling Group</FONT>\n" +
"Example Division\n" +
"Example Agency\n" +
"100 Example Avenue\n" +
"Exampleville, XX 00000";
    public static final String HEC_URL = "www.modeling-group.example";
    
    

    /**
     * public constructor 
     * @param splashText -- The text to show
     * @param urlText -- the optional text of a URL -- if it has a value, then the text is made into a live link
     * @param parent -- The parent JFrame of the JWindow
     * @param delayMillis -- how long to display splash screen
     * @param imageURLStr -= the URL for the welcome picture
     */
    public SplashWindow(String splashText, String urlText, Frame parent, final int delayMillis, String imageURLStr)
    {
        super(parent);
        
        // A null image path falls back to the default image path, which ImageIcon reads as a file
        // name.
        if (imageURLStr == null)
        {
            imageURLStr = "Images/heclogo2.gif";
        }
        
        getContentPane().setLayout(new GridBagLayout());
        
        // All content sits in one panel that fills the window, framed by a raised bevel outside a
        // 3-pixel line in the text-field foreground colour.
        JPanel insidePanel = new JPanel(new GridBagLayout());
        LineBorder lBorder = new LineBorder(UIManager.getColor("TextField.foreground"),3);
        
        insidePanel.setBorder(BorderFactory.createCompoundBorder(new BevelBorder(BevelBorder.RAISED),lBorder));
        GridBagConstraints gridBagConsts = new GridBagConstraints();
        gridBagConsts.gridx = 0;
        gridBagConsts.gridy = 0;
        gridBagConsts.gridwidth = 1;
        gridBagConsts.weightx = 1.0;
        gridBagConsts.weighty = 1.0;
        gridBagConsts.anchor = GridBagConstraints.CENTER;
        gridBagConsts.fill = GridBagConstraints.BOTH;
        gridBagConsts.insets = RmaInsets.insets(0,0,0,0);
        getContentPane().add(insidePanel,gridBagConsts);
        
        JLabel hecIconLabel = new JLabel(new ImageIcon(imageURLStr));
        GridBagConstraints low2GridBagConsts = new GridBagConstraints();
        low2GridBagConsts.gridx = 0;
        low2GridBagConsts.gridy = 0;
        low2GridBagConsts.gridwidth = 1;
        low2GridBagConsts.anchor = GridBagConstraints.NORTHWEST;
        low2GridBagConsts.fill = GridBagConstraints.NONE;
        low2GridBagConsts.insets = RmaInsets.insets(5,5,0,5);
        insidePanel.add(hecIconLabel,low2GridBagConsts);
        
        JLabel my2LowerLabel = new JLabel(new ImageIcon("Images/hecanimlog_bottom.gif"));
        
        GridBagConstraints my2LowerLabelGridBagConsts = new GridBagConstraints();
        my2LowerLabelGridBagConsts.gridx = 0;
        my2LowerLabelGridBagConsts.gridy = 1;
        my2LowerLabelGridBagConsts.gridwidth = 1;
        my2LowerLabelGridBagConsts.anchor = GridBagConstraints.NORTHWEST;
        my2LowerLabelGridBagConsts.fill = GridBagConstraints.NONE;
        my2LowerLabelGridBagConsts.insets = RmaInsets.insets(0,5,0,5);
        
        // Delimiters are returned as tokens, so each newline arrives as its own token and can
        // become a line break; the first token is the title, so splashText must hold at least one
        // token or nextToken throws.
        StringTokenizer st = new StringTokenizer(splashText, "\n", true);
        StringBuffer buf = new StringBuffer(splashText.length() + 20);
        buf.append("<html><FONT FACE=\"Arial\">");
        buf.append("<FONT SIZE=18>");
        buf.append(st.nextToken());
        buf.append("</FONT><br>");
        // Skips the newline right after the title, because the title already ends with its own
        // break.
        if (st.hasMoreTokens())
            st.nextToken();
        
        int cntLines = st.countTokens();
        
        boolean setLarge = false;
        
        // A line starting with Version is enlarged and also enlarges the next text line. With
        // main's text, Version 1.0 is size 6, its newline becomes a break, and <br><br>For more
        // information contact: is also size 6; later lines stay at the default size.
        while(st.hasMoreTokens())
        {
            String pa = st.nextToken();
            if (pa.equals("\n"))
            {
                buf.append("<br>");
            }
            else if (pa.startsWith("Version"))
            {
                buf.append("<FONT SIZE=6>");
                buf.append(pa);
                buf.append("</FONT>");
                setLarge = true;
            }
            else
            {
                if (setLarge == true)
                {
                    setLarge = false;
                    buf.append("<FONT SIZE=6>");
                    buf.append(pa);
                    buf.append("</FONT>");
                }
                else
                {
                    buf.append(pa);
                }
            }
        }
        JLabel splashLabel = new JLabel(buf.toString());
        
        GridBagConstraints lowerGridBagConsts = new GridBagConstraints();
        // Column 1 spanning both image rows puts the text to the right of the image.
        lowerGridBagConsts.gridx = 1;
        lowerGridBagConsts.gridy = 0;
        lowerGridBagConsts.gridheight = 2;
        lowerGridBagConsts.anchor = GridBagConstraints.NORTHWEST;
        lowerGridBagConsts.fill = GridBagConstraints.BOTH;
        lowerGridBagConsts.insets = RmaInsets.insets(5,5,0,5);
        insidePanel.add(splashLabel,lowerGridBagConsts);
        
        // Without urlText no link label is made, _urlText stays null and no hover or click
        // handling is added.
        if (urlText != null)
        {
            _urlText = urlText;
            _urlLabel = new JLabel("<html>" + urlText + "</html>");
            GridBagConstraints urlGridBagConsts = new GridBagConstraints();
            urlGridBagConsts.gridx = 1;
            urlGridBagConsts.gridy = 2;
            urlGridBagConsts.gridheight = GridBagConstraints.REMAINDER;
            urlGridBagConsts.anchor = GridBagConstraints.NORTHWEST;
            urlGridBagConsts.fill = GridBagConstraints.NONE;
            urlGridBagConsts.insets = RmaInsets.insets(5,5,0,5);
            insidePanel.add(_urlLabel,urlGridBagConsts);
        }
            
        
        splashLabel.setBackground(getContentPane().getBackground());
        // The window is centred from the screen size: on a 1920x1080 screen the 400x300 window
        // goes to 760, 390.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        
        setSize(400, 300);
        
        Dimension sSize = getSize();
        setLocation(dim.width / 2 - sSize.width / 2,
                    dim.height / 2 - sSize.height / 2);

        // the link is opened through cmd.exe, so it is only made live for OS type 0
        if (_urlLabel != null && RMAIO.getOSType() == 0)
        {
            _urlLabel.addMouseListener(new java.awt.event.MouseAdapter()
            {
            	public void mouseClicked(MouseEvent evt)
            	{
            	    // cmd.exe /c start hands the URL text to the Windows start command, which
            	    // opens it with the associated program.
            	    String[] args = {"cmd.exe", "/c", "start", getUrlText(SplashWindow.this)};
                    try
                    {
            	    Runtime.getRuntime().exec(args);
                    }
                    catch (IOException ioe)
                    {
                        System.out.println("Exception running " + args + " " + evt);
                    }
            	}
            	
            	public void mouseEntered(MouseEvent evt)
            	{
                    // Hovering shows the link blue and underlined; leaving restores the plain
                    // text.
                    getUrlLabel(SplashWindow.this).setText("<html><font=+0 color=blue><u>" + getUrlText(SplashWindow.this) + "</u></font></html>");
            	}

            	public void mouseExited(MouseEvent evt)
            	{
                    getUrlLabel(SplashWindow.this).setText("<html>" + getUrlText(SplashWindow.this) + "</html>");
            	}
            });
        }

        // dismiss the window when it is clicked
       this.addMouseListener(new java.awt.event.MouseAdapter() {
            // A press on the window hides and disposes it at once, without waiting for the delay.
            public void mousePressed(java.awt.event.MouseEvent e) {
               SplashWindow.this.setVisible(false);
               SplashWindow.this.dispose();
           }
       });

        /**
         * Define what to do when it is time to dismiss the window
         */
        Runnable hideWinRunner = new Runnable()
        {
            public void run()
            {
                SplashWindow.this.setVisible(false);
                SplashWindow.this.dispose();
            }
        };

        /**
         * Define what to do in a thread that will delay the given time and then execute the
         * close splash window
         */
        Runnable waitRunner = new Runnable()
        {
            public void run()
            {
                try
                {
                    // invokeAndWait runs the hide on the event thread and blocks this thread until
                    // it finishes; an interruption or a failure in the runner is only printed.
                    Thread.sleep(delayMillis);
                    SwingUtilities.invokeAndWait(hideWinRunner);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        
        
        addFocusListener(new FocusAdapter()
        {
            /**
             * When the focus changes, bring this always to front
             */
            public void focusLost(FocusEvent e)
            {
                // toFront runs now and again after pending events, so the window comes back on top
                // even after the newly focused window has been raised.
                toFront();
                Runnable r = new Runnable()
                {
                    public void run()
                    {
                        toFront();
                        repaint();
                    }
                };
                SwingUtilities.invokeLater(r);
            }
            
        });
        
        // The window is shown first; the focus request is queued so it runs after the showing has
        // been processed.
        setVisible(true);
        
        Runnable requestFocusRunner = new Runnable()
        {
            public void run()
            {
                SplashWindow.this.requestFocus();
            }
        };
        
        SwingUtilities.invokeLater(requestFocusRunner);
        
        Thread splashThread = new Thread(waitRunner,"SplashThread");
        // As a daemon, the timer thread does not keep the JVM running by itself.
        splashThread.setDaemon(true);
        splashThread.start();
        
    }

    public void dispose()
    {
        super.dispose();
    }
    
    /**
     * For testing
     * @param args
     */
    public static void main(String[] args)
    {
        // Shows the splash for 15000 ms, 15 seconds; the constructor displays it, so the reference
        // is not used.
        final SplashWindow splash = new SplashWindow("ResSim\nVersion 1.0" + STANDARD_HEC_INFO, HEC_URL,new Frame(),15000,"Images/rss/dam256contrastbrighter.gif");
    }

    /**
     * Static accessors let the anonymous listeners in the constructor read the given window's URL
     * text and link label.
     */
    static String getUrlText(SplashWindow splash)
    {
        return splash._urlText;
    }

    static JLabel getUrlLabel(SplashWindow splash)
    {
        return splash._urlLabel;
    }

}
