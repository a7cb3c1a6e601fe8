/*
 * Builds an empty jar in a temporary folder whose manifest names the nested Plugin class under the
 * key TestPlugin, points the PLUGINS property at that folder, and checks that the loader finds the
 * key and calls the class's main. The static received field carries the arguments from main back
 * to the test, and the finally block clears PLUGINS.
 */
package rma.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlugInLoaderTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static Object[] received;

    /** The plug-in's main class, named in the jar's manifest. */
    public static class Plugin
    {
        /**
         * Storing the array lets the test check that the loader passed the same Object array it
         * was given.
         */
        public static void main(Object[] args)
        {
            received = args;
        }
    }

    @Test
    public void findsJarAndCallsPluginMain() throws Exception
    {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("TestPlugin", Plugin.class.getName());
        new JarOutputStream(new FileOutputStream(new File(folder.getRoot(), "s1test.jar")),
                            manifest).close();
        // A file that is not a jar sits beside the jar, so the search has to pass over it.
        new File(folder.getRoot(), "notes.txt").createNewFile();
        System.setProperty("PLUGINS", folder.getRoot().getPath());
        try
        {
            PlugInLoader.clearLogControls();
            assertTrue(PlugInLoader.doesPluginExist("TestPlugin"));
            assertFalse(PlugInLoader.doesPluginExist("OtherPlugin"));
            // Test is only a prefix of the manifest key, so it does not match.
            assertFalse(PlugInLoader.doesPluginExist("Test"));
            Object[] args = { "x" };
            PlugInLoader.loadPlugIns("TestPlugin", args, new PluginFileNameComparator());
            assertSame(args, received);
        }
        finally
        {
            System.clearProperty("PLUGINS");
        }
    }
}
