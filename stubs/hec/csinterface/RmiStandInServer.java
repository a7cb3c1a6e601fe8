/*
 * Stand-in for the maker's servers (the login server, the application
 * server and the file manager), which cannot be had: one plain RMI server
 * that implements their interfaces and answers getJarVersions() with the
 * jars of its own class path, so that rma.swing.JarVersionDialog can offer
 * the servers' jars and compare them with the client's on this machine.
 */
package hec.csinterface;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import rma.util.JarVersion;

public class RmiStandInServer implements RmiLogin, RmiApp, RmiFileManager
{
	private Registry _registry;

	public Hashtable getJarVersions()
	{
		return new JarVersion(false).getJarVersions();
	}

	/**
	 * Starts an RMI registry on the port of this machine and binds the
	 * server in it under the names RmiLogin, RmiApp and RmiFileManager.
	 * Its stubs call it back on localhost unless java.rmi.server.hostname is set.
	 */
	public static RmiStandInServer start(int port) throws RemoteException
	{
		if (System.getProperty("java.rmi.server.hostname") == null)
			System.setProperty("java.rmi.server.hostname", "localhost");
		RmiStandInServer server = new RmiStandInServer();
		server._registry = LocateRegistry.createRegistry(port);
		UnicastRemoteObject.exportObject(server, 0);
		server._registry.rebind("RmiLogin", server);
		server._registry.rebind("RmiApp", server);
		server._registry.rebind("RmiFileManager", server);
		return server;
	}

	/** Stops the server and its registry. */
	public void stop() throws RemoteException
	{
		UnicastRemoteObject.unexportObject(this, true);
		UnicastRemoteObject.unexportObject(_registry, true);
	}

	/**
	 * Serves on the port given (1099 unless given) until stopped.
	 */
	public static void main(String[] args) throws RemoteException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		start(port);
		System.out.println("Serving the jar versions in the RMI registry on localhost:" + port);
	}
}
