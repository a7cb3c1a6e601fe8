package rma.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Looks for and invokes the main() of plug-in classes. A plug-in is a
 * JAR file in the plugin directory whose manifest names the plug-in's
 * main classes.
 * 
 */
public class PlugInLoader {
    
    static String META_INF_DIR = "META-INF";
    
    static String MANIFEST_FILE_NAME = "MANIFEST.MF";
    
    /** MainClassName  attribute */
    private final static String MAIN_CLASS_ATTRIBUTE = "MainClass";
    
    /**
     * Collection of plugins that have already been loaded.
     */
    private static Set<String> loadedPlugins = Collections.synchronizedSet(new HashSet<String>());
    
    /**
     * Collection of plugins for which doesPluginExists() was called.
     */
    private static Set<String> checkedPlugins = Collections.synchronizedSet(new HashSet<String>());
    
    private static Logger logger = Logger.getLogger(PlugInLoader.class.getName());
    
    /**
     * Clear the collection of plugins that have already been loaded and checked.
     * Use where the loadPlugins method is invoked repeatedly. 
     */
    public static void clearLogControls() {
        // After clearing, the next check or load of a plugin logs as if it were the first.
        loadedPlugins.clear();
        checkedPlugins.clear();
    }
    
    public static boolean getLogFailureToLoad() {
        // True only when the system property is "true", ignoring case; unset means false.
        return Boolean.getBoolean("PluginLoader.LogFailureToLoad");
    }
    
    public static void setLogFailureToLoad(boolean value) {
        // Sets a JVM-wide property, so it changes logging for every caller.
        System.setProperty("PluginLoader.LogFailureToLoad", Boolean.toString(value));
    }
        
    /**
     * A plugin exists when some jar manifest has a line starting with the plugin name and a colon.
     * Returns at the first such jar. The name is recorded as checked even when an exception
     * escapes.
     */
    public static boolean doesPluginExist(String pluginName) {
        try {
            List<File> jars = listJarFiles(pluginName, null);
            
            for (File jar : jars) {
                
                List<String> mainClasses = findMainClasses(jar, pluginName);
                
                if (!mainClasses.isEmpty()) {
                    logger.log(Level.FINE, "Found plugin, '" + pluginName + "'" + 
                            " in jar '" + jar.getAbsolutePath() +
                            "' with main classes '" + mainClasses + "'.");
                    return true;
                }
            }
            
            // log the failure only the first time the plugin is checked.
            if (!checkedPlugins.contains(pluginName)) {
                
                File dir = getPluginDirectory();
                
                if (jars.isEmpty()) {
                    logger.log(Level.INFO, "Failed to find plugin, '" + 
                            pluginName + "', no jar files found in '" +
                            dir.getAbsolutePath() + "'.");
                } else {
                    logger.log(Level.INFO, "Failed to find plugin, '" + 
                            pluginName + "'," +
                            " in '" + dir.getAbsolutePath() + 
                            "'. Jars in directory: '" + jars.toString() + "'");
                }
                
            }
            
            return false;
        } finally {
            // indicate that the plugin has been checked.
            checkedPlugins.add(pluginName);
        }        
    }
    
    public static File getPluginDirectory() {
        // The PLUGINS system property overrides the default, a relative path resolved against the
        // working directory.
        String pluginsPath = System.getProperty("PLUGINS");
        if (pluginsPath==null) {
            pluginsPath = "jar/ext";
        }
        return new File(pluginsPath);
    }
    
    public static void loadPlugIns(String pluginName, Object[] args) {
        // Without a comparator, jars are tried in the order listFiles returns, which is
        // unspecified.
        loadPlugIns(pluginName, args, null);        
    }
    
    public static void loadPlugIns(String pluginName, Object[] args, 
            Comparator<File> comparator) {

        // Every call invokes the plugin's main classes again; loadedPlugins only suppresses
        // repeated found or failed logging.
        try {
            File dir = getPluginDirectory();
        
            List<File> jars = listJarFiles(pluginName, comparator);
            
            if (!loadedPlugins.contains(pluginName)) {
                if (!jars.isEmpty()) {
                    logger.log(Level.FINE, "Found plugin jar files, in '" + 
                            dir.getAbsolutePath() + "'. " +
                            "Jars in directory: '" + jars.toString() + "'");
                } else if (getLogFailureToLoad()) {
                    // A missing plugin logs at SEVERE only when PluginLoader.LogFailureToLoad is
                    // set, otherwise at FINE.
                    logger.log(Level.SEVERE, "Failed to find plugin jar files for, '" + 
                            pluginName + "'." +
                            " No jar files found in directory, '" +
                            dir.getAbsolutePath() + "'.");
                } else {
                    logger.log(Level.FINE, "Failed to find plugin jar files for, '" + 
                            pluginName + "'." +
                            " No jar files found in directory, '" +
                            dir.getAbsolutePath() + "'.");                    
                }
            }
            
            if (!jars.isEmpty()) {
                boolean pluginsFound = false;
                for (File jar : jars) {                
                    // There is no early exit: a plugin named in several jars runs once per jar and
                    // main class.
                    if (loadPluginFromJar(jar, pluginName, args)) pluginsFound = true;
                }
                if (!pluginsFound && !loadedPlugins.contains(pluginName)) {
                    if (getLogFailureToLoad()) {
                        logger.log(Level.SEVERE, "Failed to find plugin, '" + 
                                pluginName + "', in directory '" + 
                                dir.getAbsolutePath() + "'. " +
                                "Jar files: '" + jars + "'.");                        
                    } else {
                        logger.log(Level.FINE, "Failed to find plugin, '" + 
                                pluginName + "', in directory '" + 
                                dir.getAbsolutePath() + "'. " +
                                "Jar files: '" + jars + "'.");                        
                    }
                }
            }
        } finally {
            // indicate that the plugin has been loaded.
            loadedPlugins.add(pluginName);
        }
    }
    
    private static List<File> listJarFiles(String pluginName, Comparator<File> comparator) {
                    
        File dir = getPluginDirectory();
        
        File[] files = dir.listFiles( new WildCardFileFilter("*.jar") );
        
        // listFiles returns null for a missing or unreadable directory, treated here as no jars.
        if ( files == null || files.length == 0 ) return Collections.emptyList();
        
        if (comparator != null) {
            // Sorts in place; Arrays.asList then gives a fixed-size list backed by that array.
            Arrays.sort(files, comparator);
        }
        
        return Arrays.asList(files);                
    }
    
    private static boolean loadPluginFromJar(File jar, String pluginName, Object[] args) {

        List<String> mainClasses = findMainClasses(jar, pluginName);
        
        if (mainClasses.isEmpty()) return false;
        
        logger.log(Level.FINE, "In jar, " + jar + 
                ", found plugin, '" + pluginName + "' main classes: '" + 
                mainClasses + "'");
        
        for (String main : mainClasses) {
            // There can be more than one plugin in a jar - check them all.
            // If you have more than one plugin in a jar this method will
            // allow multiple plugins to load from the jar.
            invokeMain(pluginName, jar, main, args);
        }
        
        return true;
    }
    
    /**
     * Scans every entry; the manifest entry name matches without regard to case.
     */
    private static List<String> findMainClasses(File file, final String pluginName) {

        List<String> classes = new ArrayList<String> ();
        
        BufferedInputStream bis = null;
        
        try {
          bis = new BufferedInputStream(new FileInputStream(file));
        } catch ( FileNotFoundException fnfe ) {
          logger.log(Level.SEVERE, "ERROR: File not found, " + file, fnfe);
          return Collections.emptyList();
        }
        
        ZipEntry ze = null;
        ZipInputStream zis = null;
        
        try {
          
          zis = new ZipInputStream(bis); 
          
          while ( ( ze = zis.getNextEntry()) != null ) { 
            String entryName = ze.getName();
            
            if ( entryName.equalsIgnoreCase(META_INF_DIR + "/" + MANIFEST_FILE_NAME) ) {
              // This reader is never closed, since that would close the zip stream; reads stop at
              // the end of the current entry.
              BufferedReader br = new BufferedReader(new InputStreamReader(zis));
              
              String mainClass = null;
              
              // Collects every matching line; e.g. "Foo: a.A" and "Foo: b.B" give [a.A, b.B] for
              // plugin Foo.
              while((mainClass = readManifestAttribute(entryName, br, pluginName)) != null) {
                classes.add(mainClass);
              }
            }
          }
        } catch (Exception ex) {
          // Any failure discards classes collected so far and returns an empty list.
          logger.log(Level.SEVERE, "ERROR: unable to read '" + file + "'.", ex);
          return Collections.emptyList();
        } finally {
            try {
                // Closing the zip stream also closes the underlying file stream.
                if (zis != null) zis.close();
            } catch (IOException ex1) {
                logger.log(Level.SEVERE, "ERROR: unable to close '" + file + "'.", ex1);
            }
        }

        return classes;
    }
    
    private static String readManifestAttribute(String entryName, 
            BufferedReader br, String attribute) {
        
      String line = null;

      try {
          // Each call resumes where the previous one stopped, so repeated calls return successive
          // matches.
          while ( ( line = br.readLine()) != null ) {
              if ( line.startsWith( attribute + ":" ) && (line.indexOf(":") > -1)) { 
                  // The key match is case-sensitive; the value is the trimmed text after the first
                  // colon, e.g. "Foo: com.x.Main " gives "com.x.Main".
                  return line.substring( line.indexOf(":") + 1 ).trim();
              }
          }
      } catch ( IOException ioe ) {
          logger.log(Level.SEVERE, "Error reading manifest file, '" + 
              entryName + ",.", ioe);
          return null;          
      }
      
      return null;      
    }
    
    /**
     * Run the main method of a class defined by the given name 
     * defined in a file that is in the CLASSPATH of the application. 
     * The target class should have a public static void main 
     * method with a parameter of Object [].<p> For example:
     * <pre>
     * public static void main(Object[] args) { ... }
     * </pre><p>
     * 
     * @param pluginName     the name of the plugin being loaded
     * @param file           the jar the plugin was found in
     * @param mainClassName  the class name to invoke the main() of
     * @param args           array of objects to pass as arguments to the main()
     */
    private static void invokeMain(final String pluginName,
                                   final File   file, 
                                   final String mainClassName,
                                   final Object args[]) {
        
        // check to see if the main class was found
        if ( mainClassName == null ) return;
        
        Class loadedClass = null;
        
        try {
            // Resolved through PlugInLoader's class loader, so the class must already be on the
            // classpath; the jar is only read for its manifest.
            loadedClass = Class.forName(mainClassName);
        } catch (ClassNotFoundException cnfe) {
            // The stack trace is added only when FINE is enabled, though the message is logged at
            // SEVERE.
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.SEVERE, "Failed to find class, '" + 
                        mainClassName + "'.", cnfe);
            } else {
                logger.log(Level.SEVERE, "Failed to find class, '" + 
                        mainClassName + "'.");
            }                
            logger.log(Level.SEVERE, "Classpath is, '" + 
                System.getProperty("java.class.path") + "'");
            return;
        }

        // Matches public main(Object[]) only; a main(String[]) fails here and is logged.
        Class[] argList = {Object[].class};

        Method main = null;
        
        try {
            main = loadedClass.getMethod ("main", argList );            
            logger.log(Level.INFO, 
                    "Loading plugin, '" + pluginName + "', from jar: '" + 
                    file.getAbsolutePath() + "'.");
            // args is wrapped so reflection passes it as the single parameter instead of spreading
            // it. The receiver is null, so main must be static.
            main.invoke(null, new Object[]{args});                
        } catch (Exception ex) {
            // Failures, including exceptions thrown by main, are logged and not rethrown, so later
            // main classes and jars still run.
            logger.log(Level.SEVERE, "Error invoking main method for plug-in, '" + 
                    pluginName + "' for " + mainClassName, ex);
        } 
    }
}
