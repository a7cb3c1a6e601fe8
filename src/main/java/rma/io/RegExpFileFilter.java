package rma.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Supports a file filter implementation using regular expression.  We use
 * the java.util.regex package to accomplish this.
 *
 * Supports:
 * <div>FileFilter</div>
 * <div>FilenameFilter</div>
 *
 */
public class RegExpFileFilter implements FileFilter, FilenameFilter 
{
	// regular expressions for filtering
	private List  	   regExps;
	
	// RegExp strings compiled into patterns
	private List       patterns;
	
	// if false, accept files/directories which match
	// if true, reject files/directories which match
	private boolean   invert;
		
	// NOTE: accept and filename filter methods in FilenameFilter
	// are intended for directory listings, and not all directories
	// should be accepted, e.g. './', '../'.  To allow all directories
	// accepted, this flag must be set to true
	private boolean   acceptDirectories = false;
	
	private String    description = "";

	/**
	 * Constructs a RegExpFileFilter with a collection of regular
	 * expression strings.
	 *
	 * @param regExps A collection of regular expression strings.
	 */
	public RegExpFileFilter(List regExps)
	{
		this(regExps, false);
	}

	/**
	 * Constructs a RegExpFileFilter with a collection of regular expressions
	 * strings and an invert flag.
	 *
	 * @param regExps A collection of regular expression Strings
	 * @param invert  Passing a value of true will cause the accept and filename
	 *                filter methods to "reject" files matching a filter as opposed
	 *                to accepting them.
	 */
	public RegExpFileFilter(List regExps, boolean invert)
	{
		this.regExps = regExps;
		this.invert = invert;

		compilePatterns();
	}

	/**
	 * Sets the acceptDirectories flag to <code>flag</code> which is
	 * used by the FilenameFilter method to determine if directories
	 * are accepted regardless of the filters.
	 *
	 * @param flag true to accept all directories
	 */
	public void setAcceptDirectories(boolean flag)
	{
		acceptDirectories = flag;
	}

	/**
	 * Compiles regular expression strings into a list of compiled patterns.
	 * Allows better performance when accepting files than compiling the
	 * pattern each time a file is checked.
	 */
	private void compilePatterns()
	{
		// A null list throws NullPointerException here, so the constructor needs a non-null list.
		patterns = new ArrayList(regExps.size());

		for (int i=0; i<regExps.size(); i++)
		{
			// Every element must be a String, and an invalid expression makes Pattern.compile
			// throw PatternSyntaxException out of the constructor.
			Pattern pattern = Pattern.compile((String)regExps.get(i));

			if (pattern != null)
			{
				patterns.add(pattern);
			}
		}
	}

	/**
	 * Determines if the file name in dir is accepted by this filter.
	 *
	 * If acceptDirectories is true, directories are always accepted.
	 * Otherwise, determines if the path name is a match for any of the
	 * regular expression filters compiled into the filter.
	 *
	 * Based on invert flag, accepts or rejects the path name on success.
	 *
	 * @param dir The directory which contains name.
	 * @param name The path name.
	 *
	 * @return true if the path name fulfills the filtering requirements
	 * of this object
	 *
	 */
	@Override
	public boolean accept(File dir, String name)
	{
		// The name is joined to the directory path, so the patterns see the full path rather than
		// the bare file name.
		File file = new File(dir.getPath() + File.separator + name);
		
		// When the flag is false, directories get no special case and are filtered by the patterns
		// like files.
		if (acceptDirectories)
		{
			// automatically accept directories
			if (file.isDirectory())
				return true;
		}

		// check file against expressions
		return accept(file);
	}

	/**
	 * Determines if pathname is a match for any of the regular expression
	 * filters compiled into filter.
	 *
	 * @param pathname The path name.
	 *
	 * @return If invert is false, the method returns true if the pathname
	 * parameter is a match.  If invert is true, the method returns false if
	 * the pathname parameter is a match for any of the regular filters.
	 */
	@Override
	public boolean accept(File pathname)
	{
		// A null or empty pattern list accepts every file, and the invert flag is then ignored.
		if ((patterns != null) && (patterns.size() != 0))
		{
			// matches() needs the whole path string to match, directory part included: for the
			// path "logs/a.log" the pattern ".*.log" accepts it, while the pattern "a.log" does
			// not.
			String path = pathname.getPath();
			int numPatterns = patterns.size();

			for (int i=0; i<numPatterns; i++)
			{
				Pattern pattern = (Pattern)patterns.get(i);

				// Without invert the first matching pattern accepts; with invert any matching
				// pattern rejects, so every pattern must miss for the file to pass.
				if (invert) 
				{
					// Check if expression matches - if so, reject this file
					if (pattern.matcher(path).matches()) 
					{
						return false;
					}
				}
				else 
				{
					// check if expression matches, if so, accept file.
					if (pattern.matcher(path).matches())
					{
						return true;
					}
				}
			}

			// if we reach this point, and invert is true, then
			// this file did not match any pattern to reject
			if (invert) 
			{
				return true;
			}
			else
			{
				// no match in exclusive filter means this file is rejected
				return false;
			}
		}

		// if no regular expressions, always accept
		return true;
	}

	/**
	 * Sets the description of this filter.
	 * A null description is ignored.
	 *
	 * @param desc The file type description of this filter
	 */
	public void setDescription(String desc)
	{
		// A null keeps the previous description, so getDescription never returns null.
		if (desc == null)
		{
			return;
		}

		description = desc;
	}

	/**
	 * Returns the description of this filter.
	 *
	 * @return The file type description of this filter
	 */
	public String getDescription()
	{
		return description;
	}

	// For testing
	public static void main(String[] args)
	{
		if (args.length < 1)
		{
			System.out.println("USAGE: RegExpFileFilter directory filter [filter] [...]");
			return;
		}

		System.out.println("Directory=" + args[0]);
		File dir = new File(args[0]);

		List filters = new ArrayList();

		for (int i=1; i<args.length; i++)
		{
			System.out.println("Filter=" + args[i]);
			filters.add(args[i]);
		}

		// With only a directory argument, files are listed against this default pattern.
		if (filters.size() == 0)
		{
			// default to a set of *.log files
			filters.add(".*.log");
		}

		// File.list returns null when the path is not a directory or cannot be read, so that case
		// is also reported as no matches.
		String[] foundFileNames = dir.list(new RegExpFileFilter(filters));

		if (foundFileNames != null)
		{
			System.out.println("Found " + foundFileNames.length + " matches");

			for (int i=0; i<foundFileNames.length; i++)
			{
				System.out.println(foundFileNames[i]);
			}
		}
		else
		{
			System.out.println("No matches");
		}
	}
}
