package rma.util;

import hec.csinterface.RmiApp;
import hec.csinterface.RmiFileManager;
import hec.csinterface.RmiLogin;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.Naming;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import rma.swing.JarVersionDialog;

/**
 * Reads the manifests of the jars on the class path (the jars the context
 * class loader sees) into a Hashtable of JarInfo by jar name, with their
 * specification and implementation versions, and shows them in a
 * JarVersionDialog when asked.
 * <p>
 * The dialog also offers the jars of the login server, the application
 * server and the file manager, if they are bound, under the names of their
 * interfaces (RmiLogin, RmiApp, RmiFileManager), in the RMI registry named
 * by the system property <code>JarVersion.registry</code>
 * (<code>host:port</code>, <code>localhost:1099</code> unless set).
 */
public class JarVersion
{
	/** The system property that names the servers' RMI registry, as host:port. */
	public static final String REGISTRY_PROPERTY = "JarVersion.registry";

	private final Hashtable _jars = new Hashtable();

	/**
	 * Reads the jar versions.
	 * @param showDialog whether to show them in a (modal) JarVersionDialog
	 */
	public JarVersion(boolean showDialog)
	{
		try
		{
			// Every manifest the context class loader sees, folders' included; addJar skips those
			// not in a jar.
			Enumeration<URL> manifests = Thread.currentThread().getContextClassLoader()
				.getResources("META-INF/MANIFEST.MF");
			while (manifests.hasMoreElements())
			{
				URL manifest = manifests.nextElement();
				// One unreadable manifest is reported and the others are still read.
				try
				{
					addJar(manifest);
				}
				catch (IOException e)
				{
					System.out.println("Error reading the jar manifest " + manifest + " " + e);
				}
			}
		}
		catch (IOException e)
		{
			System.out.println("Error reading the jar manifests " + e);
		}
		if (showDialog)
			showDialog();
	}

	private void addJar(URL manifestUrl) throws IOException
	{
		URLConnection connection = manifestUrl.openConnection();
		// Only manifests inside jars count.
		if (!(connection instanceof JarURLConnection))
			return;
		// Uncached, so the jar is read afresh and not held in the URL connection cache.
		connection.setUseCaches(false);
		JarInfo info = new JarInfo();
		File jar;
		try
		{
			jar = new File(((JarURLConnection)connection).getJarFileURL().toURI());
		}
		catch (Exception e)
		{
			return;		// not a jar file of this machine
		}
		info.jarName = jar.getName();
		info.jarPath = jar.getPath();
		InputStream in = connection.getInputStream();
		try
		{
			Attributes attributes = new Manifest(in).getMainAttributes();
			info.jarVersion = value(attributes, Attributes.Name.SPECIFICATION_VERSION);
			info.jarDate = value(attributes, Attributes.Name.IMPLEMENTATION_VERSION);
		}
		finally
		{
			in.close();
		}
		// Keyed by file name: of two jars with one name in different folders, the later replaces
		// the earlier.
		_jars.put(info.jarName, info);
	}

	private static String value(Attributes attributes, Attributes.Name name)
	{
		String value = attributes.getValue(name);
		// A missing attribute becomes "".
		return value == null ? "" : value;
	}

	/**
	 * @return the JarInfo of each jar on the class path, by jar name.
	 */
	public Hashtable getJarVersions()
	{
		// The table itself, not a copy: changes made by a caller show here.
		return _jars;
	}

	private void showDialog()
	{
		JarVersionDialog dialog = new JarVersionDialog((Frame)null, true, "Jar Versions");
		// The same table is both the client jars and the jars shown.
		dialog.setClientJars(_jars);
		dialog.setJars(_jars);
		String registry = System.getProperty(REGISTRY_PROPERTY, "localhost:1099");
		// An unbound or unreachable server gives null.
		dialog.setLoginServer((RmiLogin)lookup(registry, "RmiLogin"));
		dialog.setCaviServer((RmiApp)lookup(registry, "RmiApp"));
		dialog.setFileManager((RmiFileManager)lookup(registry, "RmiFileManager"));
		dialog.setMsg("The jars on the class path of this client; the servers are those of the RMI registry at " + registry + ".");
		// Modal, so this returns only once the dialog is closed; it is then disposed.
		dialog.setVisible(true);
		dialog.dispose();
	}

	private static Object lookup(String registry, String name)
	{
		try
		{
			// e.g. "//localhost:1099/RmiLogin"; any failure gives null.
			return Naming.lookup("//" + registry + "/" + name);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
