package rma.swing.wheel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Settings of the wheel tool. They are kept in the properties file
 * <code>.rmawheel.properties</code> in the user's home folder; a new
 * Config reads them from there.
 */
public class Config {

  /** The actions a wheel movement can do. */
  public static class Action {
    public static final String[] names = {"Scroll vertically", "Scroll horizontally",
                                          "Scroll a page vertically", "Scroll a page horizontally"};
  }

  /** Sensitivity of the wheel, 0 to 100. */
  public int sensitivity = 50;
  /** true to scroll the other way round. */
  public boolean reverse = false;
  /** true to scroll in the orientation of the scrollbar under the cursor. */
  public boolean followScrollbar = true;
  /** What to scroll: 1 = editor, 2 = focused component, 3 = component under cursor. */
  public int scrollTarget = 3;
  /** Modifier bits (8 = Ctrl, 4 = Shift) to the index of an action in Action.names. */
  public HashMap mappings = new HashMap();

  /**
   * The same file is read by the constructor and written by save.
   */
  private final File file = new File(System.getProperty("user.home"), ".rmawheel.properties");

  //---------------------------------------------------------------------------
  /**
   * Reads the saved settings; where none were saved, the defaults stay.
   */
  public Config() {
    // Defaults: no modifier scrolls vertically, Shift (4) horizontally and Ctrl (8) a page
    // vertically.
    mappings.put(new Integer(0), new Integer(0));
    mappings.put(new Integer(4), new Integer(1));
    mappings.put(new Integer(8), new Integer(2));
    // With no file the defaults stay.
    if(!file.isFile())
      return;
    Properties props = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      try {
        props.load(in);
      }
      finally {
        in.close();
      }
    }
    catch(IOException e) {
      // A read failure is only printed and the defaults stay.
      e.printStackTrace();
      return;
    }
    // A missing key keeps the default; a malformed number throws NumberFormatException out of the
    // constructor.
    sensitivity = Integer.parseInt(props.getProperty("sensitivity", String.valueOf(sensitivity)));
    reverse = Boolean.valueOf(props.getProperty("reverse", String.valueOf(reverse))).booleanValue();
    followScrollbar = Boolean.valueOf(props.getProperty("followScrollbar", String.valueOf(followScrollbar))).booleanValue();
    scrollTarget = Integer.parseInt(props.getProperty("scrollTarget", String.valueOf(scrollTarget)));
    // Once a file is read its mappings replace the defaults; a file with no mapping keys leaves
    // none.
    mappings = new HashMap();
    Iterator iter = props.keySet().iterator();
    while(iter.hasNext()) {
      String key = (String)iter.next();
      if(key.startsWith("mapping."))
        mappings.put(Integer.valueOf(key.substring(8)), Integer.valueOf(props.getProperty(key)));
    }
  }

  //---------------------------------------------------------------------------
  /**
   * Writes the settings to the properties file.
   */
  public void save() {
    Properties props = new Properties();
    props.setProperty("sensitivity", String.valueOf(sensitivity));
    props.setProperty("reverse", String.valueOf(reverse));
    props.setProperty("followScrollbar", String.valueOf(followScrollbar));
    props.setProperty("scrollTarget", String.valueOf(scrollTarget));
    Iterator iter = mappings.keySet().iterator();
    while(iter.hasNext()) {
      Object mod = iter.next();
      // Written as "mapping.<bits>", the form the constructor reads back.
      props.setProperty("mapping." + mod, String.valueOf(mappings.get(mod)));
    }
    try {
      OutputStream out = new FileOutputStream(file);
      try {
        props.store(out, "Wheel tool settings");
      }
      finally {
        out.close();
      }
    }
    catch(IOException e) {
      // A write failure is only printed; the settings stay in memory.
      e.printStackTrace();
    }
  }
}
