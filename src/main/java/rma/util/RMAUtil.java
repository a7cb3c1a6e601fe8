package rma.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import rma.lang.Modifiable;
import rma.swing.JDialogHelp;
import rma.swing.colorchooser.DefaultHSBChooserPanel;
import rma.swing.colorchooser.DefaultRGBAChooserPanel;
import rma.swing.colorchooser.DefaultSwatchChooserPanel;

/**
* Utility functions.
*/
public class RMAUtil {
    /**
    * Current directory for file selection dialogs.
    */
    public static String CURRENT_DIRECTORY = null;

    /**
    * For use with native libraries
    */
    private static boolean libraryLoaded = false;

    /**
    * Start a color chooser and return the selected color.
    * @param parent The "parent" component, i.e. the one that invokes
    * this method.
    * @param input The starting color for the chooser.
    * @return The color chosen by the user. Returns <var>input</var>
    * if there is some kind of error.
    */
    public static Color colorChooser ( Component parent, Color input )
    {
        return colorChooser ( parent, input, null );
    }

    /**
    * Start a color chooser and return the selected color.
    * @param parent The "parent" component, i.e. the one that invokes
    * this method.
    * @param input The starting color for the chooser.
    * @param title Title of the dialog window
    * (<code>"Color Chooser"</code> if null)
    * @return The color chosen by the user. Returns <var>input</var>
    * if there is some kind of error.
    */
    public static Color colorChooser
    (
        Component parent, Color input, String title
    )
    {
        // The Cancel listener captures cc and input, so neither may be reassigned in this method.
        JColorChooser cc;
        // A null input starts the chooser at white.
        cc=new JColorChooser((input != null ? input : Color.white));

        // replace the default chooser panels with our own
        AbstractColorChooserPanel[] panels = cc.getChooserPanels();
        // Every default panel is removed, so only the three panels added below are shown.
        for (int i=0; i < panels.length; i++)
        {
            cc.removeChooserPanel ( panels[i] );
        }

        cc.addChooserPanel ( new DefaultSwatchChooserPanel() );
        cc.addChooserPanel ( new DefaultHSBChooserPanel() );
        DefaultRGBAChooserPanel p = new DefaultRGBAChooserPanel();
        // The starting alpha is passed on only when input is not null.
        if ( input != null ) p.setAlpha ( input.getAlpha() );
        cc.addChooserPanel ( p );

        // The dialog created below is modal. Showing it blocks until OK or Cancel, and the color
        // is read only after that.
        cc.getSelectionModel().setSelectedColor ( input );

        // create the dialog; Cancel puts the starting color back
        JDialog dialog =
            JColorChooser.createDialog
            (
                parent,
                ( title != null ? title : "Color Chooser" ),
                true, cc, null,
                new ActionListener()
                {
                    public void actionPerformed ( ActionEvent e )
                    {
                        // Restoring input here makes Cancel hand back the starting color, even if
                        // the user changed the selection before cancelling.
                        cc.setColor ( input );
                    }
                }
            );

        // show the dialog
        dialog.setVisible ( true );

        // retrieve the new color when the dialog returns
        Color retColor = cc.getColor();

        // return the new color or original if none selected
        return ( retColor != null ? retColor : input );
    }

    /**
    * Search the file systemof the 'native' platform for file to
    * be opened using a file selection dialog.
    * @param parent Parent of this new dialog
    * @param title Title of the file dialog
    * @param dir Starting directory (&quot;current directory&quot;)
    * @param fil Initial name of the file
    * @return Return an <code>io.File</code> containing the path info for
    * the file chosen.
    */
    public static File fileOpen
    (
        Frame parent, String title, String dir, String fil
    )
    {
        File fullpath = null;
        FileDialog browse = new FileDialog(parent,title,FileDialog.LOAD);
        // A null dir reopens in the directory left by the last open or save dialog.
        if (dir == null) dir = CURRENT_DIRECTORY;
        browse.setDirectory(dir);
        browse.setFile(fil);
        browse.setVisible(true);
        String file = browse.getFile();
        // This is updated even when the user cancels, so the next dialog starts wherever this one
        // was left.
        CURRENT_DIRECTORY = browse.getDirectory();
        if (file != null)
        {
            // The path is joined by plain concatenation, so the directory string must end with a
            // separator: "/data/" + "a.txt" gives "/data/a.txt".
            fullpath = new File(CURRENT_DIRECTORY + file);
        }
        // Returns null when no file was chosen.
        return fullpath;
    }

    /**
    * Provide access to the file system of the 'native' platform for file
    * save operations
    * @param parent Parent of this new dialog
    * @param title Title of the file dialog
    * @param dir Starting directory (&quot;current directory&quot;)
    * @param fil Initial name of the file
    * @return Return an <code>io.File</code> containing the path info for
    * the file chosen.
    */
    public static File fileSave
    (
        Frame parent, String title, String dir, String fil
    )
    {
        File fullpath = null;
        FileDialog browse =
            new FileDialog(parent,title,FileDialog.SAVE);
        // Shares the directory fallback and update with fileOpen, so open and save dialogs follow
        // each other.
        if (dir == null) dir = CURRENT_DIRECTORY;
        browse.setDirectory(dir);
        browse.setFile(fil);
        browse.setVisible(true);
        String file = browse.getFile();
        CURRENT_DIRECTORY = browse.getDirectory();
        if (file != null)
        {
            fullpath = new File(CURRENT_DIRECTORY + file);
        }
        return fullpath;
    }

    /**
    * Respond to user request for &quot;about this program&quot;
    * @param parent Parent for this new dialog, usually of one of the
    * program frames.
    * @param appname Well, what's the name of the application?
    * @param msg Message to display in the dialog
    * @param logo A nice little image to display in the &quot;about&quot; dialog.
    */
    public static void showAbout
    (
        Frame parent, String appname, String msg, ImageIcon logo
    )
    {
        if (logo != null )
        {
            JOptionPane.showMessageDialog(
                parent,
                msg,
                appname,
                JOptionPane.PLAIN_MESSAGE,
                logo);
            // Runs after the modal dialog has closed. parent must not be null here.
            parent.repaint();
        }
        else
        {
            JOptionPane.showMessageDialog(
                parent,
                msg,
                appname,
              JOptionPane.PLAIN_MESSAGE);
            parent.repaint();
        }
    }

    /**
    * Show the help dialog.
    * @param parent Parent of this new dialog, usually of one of the
    * program frames.
    * @param docroot Document root for the help
    * @param mapID Map target for this help session
    */
    public static void showHelp
    (
        Frame parent, String docroot, String mapID
    )
    {
        JDialogHelp help =
            new JDialogHelp ( parent, docroot, mapID );
        help.setVisible( true );
    }

    /**
    * Does an object match a partial string?
    * @param o An object
    * @param p Partial string
    * @return true if o matches p, false if not
    */
    public static boolean substringMatch ( Object o, Object p )
    {
        // p must not be null. A blank or all-space pattern matches any o, even null.
        String ps = p.toString().trim();
        if (  ( ps.equals("") )
        || ( ( o != null ) && ( o.toString().startsWith(ps) ) ) ) return true;
        return false;
    }

    /**
     * Set an ancestor (i.e. up the AWT container/component heirarchy
     * chain) as modified if it implements <code>rma.lang.Modifiable</code>.
     */
    public static void setParentModified ( Component child )
    {
        if ( child == null ) return;
        // Walks up until the first Modifiable ancestor and stops there. The child itself is never
        // marked.
        Container parent = child.getParent();
        if ( parent != null )
        {
            if ( parent instanceof Modifiable )
            {
                ( (Modifiable)parent ).setModified ( true );
            }
            else
            {
                setParentModified ( parent );
            }
        }
    }

    /**
     * Clear the modified flags of all children (and children's
     * children) of the specified Container that implement the
     * <code>Modifiable</code> interface.
     */
    public static void setChildrenUnmodified ( Container parent )
    {
        // parent must not be null.
        Component[] children = parent.getComponents();
        if ( children == null ) return;
        if ( children.length < 1 ) return;
        for ( int i=0; i < children.length; i++ )
        {
            // A Modifiable child is cleared but not descended into, so its own children keep their
            // flags.
            if ( children[i] instanceof Modifiable )
            {
                ( (Modifiable)children[i] ).setModified ( false );
            }
            else if ( children[i] instanceof Container )
            {
                setChildrenUnmodified ( (Container)children[i] );
            }
        }
    }

    /**
     * Search for buttons with text that matches the given String,
     * descending into nested containers.
     * @param buttonClass Class of the button
     * (<code>javax.swing.JRadioButton.class</code> for instance)
     * @param text Text to search for in the <code>AbstractButton.getText()</code>
     * result
     * @param search Container to search in
     * @return <code>AbstractButton</code> if one with matching text is found,
     * null if none is found
     */
    public static AbstractButton findButtonFromText
    (
        Class buttonClass, String text, Container search
    )
    {
        AbstractButton rc = null;
        for ( Component c : search.getComponents() )
        {
            // Buttons are matched but never searched inside, even though they are Containers.
            if ( c instanceof AbstractButton )
            {
                AbstractButton b = (AbstractButton)c;
                if
                (
                    ( buttonClass.isAssignableFrom(b.getClass()) )
                    &&
                    ( text.equals( b.getText() ) )
                )
                {
                    rc = b;
                    break;
                }
            }
            else if ( c instanceof Container )
            {
                // The search is depth-first, and the first match in component order wins.
                rc = findButtonFromText ( buttonClass, text, (Container)c );
                if ( rc != null ) break;
            }
        }
        return rc;
    }

    /**
     * Get the native handle of the window with the title
     * <b>windowTitle</b>.
     */
    private static native int getHwnd (String windowTitle);

    /**
     * Find the native hwnd for this window
     * (<b>w</b> must have a window title)
     */
    public static int getHwnd (Window w)
    {
        // If loading fails, the native lookup below throws UnsatisfiedLinkError when it is called.
        if (! (libraryLoaded) ) loadNativeLibrary ();
        String myTitle = null;
        if (w instanceof Dialog)
        {
            myTitle = ((Dialog)w).getTitle ();
        }
        else if (w instanceof Frame)
        {
            myTitle = ((Frame)w).getTitle ();
        }
        else
        {
            // Only Dialog and Frame carry titles, so any other Window gives -1.
            return -1;
        }

        // A window with a null title gives -1. An empty title is still passed to the native
        // lookup.
        if (myTitle != null)
            {
            return getHwnd (myTitle);
        }
        System.out.println(
            "Failed to find get hwnd for " + myTitle);
        return -1;
    } //getHwnd

    /**
     * Always on top
     */
    private static native void setWindowAlwaysOnTop (
        int wndOwnerPtr, boolean onTop
    );

    /**
     * Set a window "always on top".
     * @param w Window
     * @param onTop true to set always on top, false to set not always
     * on top.
     */
    public static void setWindowAlwaysOnTop (Window w, boolean onTop)
    {
        // Uses the AWT call alone, so no native library is loaded here.
        w.setAlwaysOnTop (onTop);
    }

    /**
     * Load the native library used by the native window functions.
     */
    private static void loadNativeLibrary ()
    {
            try
            {
            // The flag is set only on success, so a failed load is retried on every later call.
            // Failures are logged, not thrown.
            System.loadLibrary ("rmaUtil");
            libraryLoaded = true;
        }
        catch (Throwable t)
            {
            System.out.println(
                "loadLib: Failed to load library rmaUtil " + t);
            System.out.println(
                "loadLib: library path " + System.getProperty
                ("java.library.path"));
            }
    } //loadNativeLibrary

    /**
     * Minimize a window
     */
    public static void setWindowMinimized (Window w)
    {
        // frames get special treatment
        if (w instanceof JFrame)
        {
		((JFrame)w).setExtendedState (JFrame.ICONIFIED);
		// A JFrame is minimized through AWT without touching the native library.
		return;
	    }

        // The library is loaded before the null check, so a null window still triggers the load.
        if ( ! (libraryLoaded))
            {
            loadNativeLibrary ();
        }

        if (w == null)
        {
            return;
        }
        else
        {
            int hWnd = getHwnd (w);
            // A negative handle means the window or its title could not be resolved.
            if (hWnd < 0)
            {
                System.out.println("failed to find window pointer");
                return;
            }
            setWindowMinimized (hWnd);
        }
    } //setWindowMinimized

    private static native void setWindowMinimized ( int hPtr );

    /**
     * Maximize a window
     */
    public static void setWindowMaximized (Window w)
    {
        // frames get special treatment
        if (w instanceof JFrame)
        {
		((JFrame)w).setExtendedState (JFrame.MAXIMIZED_BOTH);
		// A JFrame is maximized through AWT without touching the native library.
		return;
	    }

        if ( ! (libraryLoaded))
            {
            loadNativeLibrary ();
        }

        if (w == null)
        {
            return;
        }
        else
        {
            // A negative handle stops here, and nothing else is done.
            int hWnd = getHwnd (w);
            if (hWnd < 0)
            {
                System.out.println("failed to find window pointer");
                return;
            }
            setWindowMaximized (hWnd);
        }
    } //setWindowMaximized

    private static native void setWindowMaximized ( int hPtr );

    /**
     * Get a text String that identifies a font.
     * @return A String in the form
     * <b>Font.getFamily()</b>-<b>Font.getStyle()</b>-<b>Font.getSize()</b><br>
     * where <b>Font.getStyle()</b> is *not* a numeric and is
     * "BOLD", "ITALIC", BOLDITALIC", or "PLAIN".
     */
    public static String getFontString(Font f)
    {
        // A null font gives an empty string rather than null.
        if (f == null) return "";

        String style = "PLAIN";
        if (f.isBold ()) {
            // For a bold italic 12-point "Dialog" font, the result is "Dialog-BOLDITALIC-12".
            style = (f.isItalic () ? "BOLDITALIC" : "BOLD");
        } else {
            style = (f.isItalic () ? "ITALIC" : "PLAIN");
        }
        return (f.getFamily () + "-" + style + "-" + f.getSize ());
    }

} // RMAUtil
