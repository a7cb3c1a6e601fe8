package rma.util;

import java.io.Serializable;

/**
 * The name, path and versions of a jar file, as read from its manifest by
 * JarVersion; a server hands them to its clients to compare.
 */
public class JarInfo implements Serializable
{
	/**
	 * Fixed, so the JarInfo copies handed from a server to its clients stay compatible while the
	 * fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/** The file name of the jar. */
	public String jarName;
	/** The full path of the jar. */
	public String jarPath;
	/** Its Specification-Version, or "". */
	public String jarVersion;
	/** Its Implementation-Version, or "". */
	public String jarDate;

	/**
	 * @return the jar's name.
	 */
	public String toString()
	{
		return jarName;
	}
}
