/*
 * Splits fixed-width text lines into trimmed column strings and formats values back into
 * fixed-width lines, both driven by one array of column widths. setColumnSizes must be called
 * first, because it precomputes each column's start offset for parseLine. formatString reuses one
 * shared buffer on every call.
 */
package rma.util;

import java.util.Arrays;

/**
   Utility to read fixed width flat file
*/
public class FixedWidthFileReader
{

int[] columnSizes= null;
int[] columnOffsets= null;
StringBuffer buffer= new StringBuffer();

public FixedWidthFileReader()
{
}

public FixedWidthFileReader(int[] sizes)
{
	setColumnSizes(sizes);
}

public void setColumnSizes(int[] sizes)
{
	columnSizes= sizes;
	columnOffsets= new int[ columnSizes.length];
	Arrays.fill(columnOffsets, 0);
	int i=0;
	for(i=1;i < columnSizes.length; i++)
	{
		// The offsets are running sums: sizes {3, 8, 8} give offsets {0, 3, 11}.
		columnOffsets[i]= columnSizes[i-1] + columnOffsets[i-1];
	}
}

/**
 Get the column sizes for this file
*/
public int[] getColumnSizes()
{
	return columnSizes;
}

/**
	Parse a line of flat file text into columns
*/
public String[] parseLine(String line)
{
	if ( (line == null) || (columnSizes == null) || (columnSizes.length == 0) )
	{
		return new String[0];
	}
	
	String[] columns= new String[ columnSizes.length];
	Arrays.fill(columns, "");
	
	int i=0;
	boolean doneflag=false;
		
	for(i=0; (doneflag == false) && (i < columns.length); i++)
	{
		// The column that reaches the line's end takes the rest of the line and ends the loop,
		// leaving later columns empty. With sizes {3, 8}, "RH 0.060" gives "RH" and then "0.060",
		// since 3 + 8 = 11 is past the length of 8.
		if ( (columnOffsets[i] + columnSizes[i]) >= line.length())
		{
			columns[i]= line.substring(columnOffsets[i], line.length()).trim();
			doneflag= true;
		}
		else
		{
			columns[i]= line.substring(columnOffsets[i], columnOffsets[i] + columnSizes[i]).trim();
		}
	}

	return columns;

}//end parseLine(String line)

public String formatString(String... columns)
{
	int max=0,i=0;
	String str= "";
	buffer.setLength(0);
	
	if (columnSizes == null)
	{
		return "";
	}
	
	for(i=0; i < columnSizes.length; i++)
	{
		max= max + columnSizes[i];
	}
	
	// A null array yields a blank line exactly as wide as the sum of all sizes.
	if (columns == null)
	{
		for(i=0; i < max; i++)
		{
			buffer.append(' ');
		}
		return buffer.substring(0);
	}
	
	StringBuffer column;
	
	for(i=0; (i < columns.length) && (i < columnSizes.length); i++)
	{
		column= new StringBuffer( (columns[i] == null) ? "": columns[i]);
		
		// Short values are right-justified with spaces added on the left, and long values keep
		// only their first size characters; for size 5, "RH" becomes "   RH".
		if (column.length() < columnSizes[i])
		{
			int j= column.length();
			while(j < columnSizes[i])
			{
				column.insert(0, ' ');
				j++;
			}
		}
		else 
		if (column.length() > columnSizes[i])
		{
			// Crop to fit
			column= new StringBuffer( column.substring(0, columnSizes[i]) );
		}
		
		buffer.append(column);
	}
	
	// Ensure the full width of the column has been generated.
	i=buffer.length();
	while(i < max)
	{
		i++;
		buffer.append(' ');
	}
	
	return buffer.substring(0);
	
}

public static void main(String[] args)
{


	FixedWidthFileReader r= new FixedWidthFileReader();

	r.setColumnSizes(new int[0]);
	String cmp;
	
	cmp= r.formatString( (String[])null);	
	
	cmp= r.formatString(r.parseLine("SQ 203.6   454.0"));
	cmp= r.formatString(r.parseLine("XS 129.0   463.8   133.0   463.0   136.2   462.1   139.0   461.2   141.0   460.0"));
	cmp= r.formatString(r.parseLine("XS 129.0   463.8   133.0   463.0   136.2   462.1   139.0   461.2   141.0   460.0   141.0   460.0"));
	cmp= r.formatString(r.parseLine("RH 0.060"));
	cmp= r.formatString(r.parseLine("ST   0.0      24     1.0     1.0     0.0     1.0     0.0"));
	
}//end main()

}//end class FixedWidthFileReader
