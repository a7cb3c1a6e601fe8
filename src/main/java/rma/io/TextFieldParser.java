package rma.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/* <summary>
 * This class writes complete lines of fixed width columns to an output
 * and parses fixed width entries from strings. The user must specify
 * the column width for each column.
 *
 * </summary>
 *
 */
public class TextFieldParser
{
	public static final int JUSTIFY_LEFT = 0;
	public static final int JUSTIFY_RIGHT = 1;

	// reader closed by closeFile()
	BufferedReader reader = null;
	BufferedWriter writer = null;

	// a list of the column widths
	int[] columnWidths = null;
	int[] justifications = null;

	/* <summary
	 * Sets the output file based on the argument outputFile.
	 *
	 * </summary
	 *
	 * <param
	 * "outputFile">the file that will actually be written to</param>
	 */
	public void setOutputFile(File outputFile)
		throws IOException
	{
		// FileWriter overwrites an existing file and uses the platform default charset.
		setOutputWriter (new BufferedWriter (new FileWriter (outputFile)));
	}

	/** <summary>
	 * Sets the writer used to output the data.
	 *
	 * The file or stream passed to BufferedWriter must be valid.
	 *
	 * </summary>
	 *
	 * <param name="defaultWriter">a writer connected to an output stream</param>
	 */
	public void setOutputWriter(BufferedWriter defaultWriter)
	{
		writer = defaultWriter;
	}

	/**<summary>
	 * Flushes and closes the current output and closes the reader,
	 * if they are set.
	 *
	 * </summary>
	 */
	public void closeFile()
		throws IOException
	{
		try
		{
			if (writer != null)
			{
				writer.flush();
				writer.close();
			}
		}
		catch (IOException e)
		{
			throw e;
		}

		try
		{
			if (reader != null)
			{
				reader.close();
			}
		}
		catch (IOException e)
		{
			throw e;
		}
	}

	/* <summary
	 * Sets the widths of each column based on the
	 * value of the input array that represents
	 * the width of the columns.
	 *
	 * </summary
	 * <param name="widths"> an array of the widths of the columns</param>
	 */
	public void setColumnWidths(int[] widths)
	{
		columnWidths = widths;
	}

	/**<summary>
	 * Set the justification for each column in the
	 * array. The array index corresponds to the column
	 * index.
	 *
	 * </summary>
	 *
	 * <param
	 * justify">array of justify values (JUSTIFY_LEFT or JUSTIFY_RIGHT)</param>
	 */
	public void setColumnJustifacation(int[] justify)
	{
		justifications = justify;
	}

	/**<summary>
	 * Writes out a single line of data from the input
	 * array to the output writer.
	 * The width of each column will be adjusted to match
	 * as defined by the array columnWidths[]
	 *
	 * </summary>
	 *
	 * <param name="line">a line containing data for each column.</param>
	 */
	public void writeLine(String[] line)
		throws IOException
	{
		// check to see if line is null
		if (line == null)
			return;

		try
		{
			// A null line has already returned above, so it is skipped silently even when no
			// writer is set.
			if (writer == null)
				throw new IOException("No File Specified");
		}
		catch (IOException e)
		{
			throw e;
		}

		// totalWidth needs setColumnWidths to have been called; with null widths this throws
		// NullPointerException before anything is written.
		StringBuffer outputLine = new StringBuffer(totalWidth());

		try
		{
			// Only the first min(columnWidths.length, line.length) values are written; extra
			// values are dropped and a short line gives a shorter output line.
			for (int i=0; (i<columnWidths.length && i<line.length); i++)
			{
				// A null element in line throws NullPointerException here.
				StringBuffer currLine = new StringBuffer(line[i]);
				int justify = JUSTIFY_LEFT;

				// use the column's justification when one is given,
				// otherwise default to left justification
				if ((justifications != null) && (i<justifications.length))
				{
					justify = justifications[i];
				}

				//if the length of the current line is greater than the maximum
				// width 'trim' the string down, else insert a white space
				if (line[i].length() > columnWidths[i])
				{
					// Any justification value other than JUSTIFY_RIGHT is treated as left.
					if (justify == JUSTIFY_RIGHT)
					{
						// Over-long values are cut from the side opposite their justification:
						// "abcdef" in a width of 4 becomes "cdef" right-justified and "abcd"
						// left-justified.
						currLine.delete(0,line[i].length()-columnWidths[i]);
					}
					else
					{
						currLine.setLength(columnWidths[i]);
					}
				}
				else if (line[i].length() == columnWidths[i])
				{
					// do nothing
				}
				else
				{
					// add padding to make each column have the correct length
					if (line[i].length() < columnWidths[i])
					{
						// Short values are padded to the width: "ab" in a width of 5 becomes "
						// ab" right-justified and "ab   " left-justified.
						int padding = columnWidths[i] - line[i].length();

						if (justify == JUSTIFY_RIGHT)
						{
							for (int j=0; j<padding; j++)
							{
								currLine.insert(0,' ');
							}
						}
						else
						{
							for (int j=0; j<padding; j++)
							{
								currLine.append(' ');
							}
						}
					}
				}

				// add each column to the output string buffer
				outputLine.append(currLine);
			}

			// write the line to the output
			writer.write(outputLine.toString());
			writer.newLine();
		}
		catch (IOException e)
		{
			throw e;
		}
	}

	/**<summary>
	 * Method used to perform simple addition of array elements.
	 *
	 * </summary>
	 *
	 * <returns>sum total of the values stored in the columnWidths[] array.</returns>
	 */
	private int totalWidth()
	{
		// add up the elements of the columnWidths array
		int returnInt = 0;
		for (int i=0; i < columnWidths.length; i++)
		{
			returnInt += columnWidths[i];
		}

		return returnInt;
	}

	/* <summary>
	 * Takes a string containing fixed width cells and returns
	 * an array of strings containing each cell, split by the
	 * column widths.
	 *
	 * </summary>
	 *
	 * <param name="inputString">a string containing fixed width cell
	 * entries.</param>
	 *
	 * <returns>an array of strings in each cell of the table.</returns>
	 */ 
	public String[] parseString(String inputString)
	{

		if ((columnWidths == null) || (columnWidths.length == 0))
		{
			// Without widths the input comes back whole and untrimmed as the only token.
			return new String[] {inputString};
		}

		// information
		int currIndex = 0;

		// return values
		String[] returnTokens = new String[columnWidths.length];

		// The result always has one slot per column, and columns starting past the end of the
		// input stay null: widths {3,3,3} and "ab cd" give "ab", "cd", null.
		for (int i=0; i<returnTokens.length; i++)
		{
			if (currIndex < inputString.length())
			{
				// The last reachable column takes whatever remains, even when that is shorter than
				// its width.
				if (currIndex + columnWidths[i] >= inputString.length())
				{
					returnTokens[i] = inputString.substring(currIndex).trim();
				}
				else
				{

					returnTokens[i] = inputString.substring(currIndex, currIndex+columnWidths[i]).trim();
				}
				currIndex += columnWidths[i];
			}
		}

		return returnTokens;
	}
}
