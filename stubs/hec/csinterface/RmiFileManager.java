/*
 * Stand-in for the maker's RmiFileManager (the remote interface of its file manager server),
 * which cannot be had: only the member this library calls.
 * RmiStandInServer implements it.
 */
package hec.csinterface;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface RmiFileManager extends Remote
{
	/**
	 * @return the rma.util.JarInfo of each jar on the server's class path, by jar name.
	 */
	Hashtable getJarVersions() throws RemoteException;
}
