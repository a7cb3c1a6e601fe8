/*
 * Cuts one fixed-width field out of a text line and converts it to a string, boolean, double, int
 * or short. parse stores the slice and returns this, so a conversion call can be chained onto it.
 */
package rma.util;

public class Format
{
private String text;

public Format()
{
text= "";
}



public Format(String line, int column, int totalColumns)
{
	parse(line, column, totalColumns);
}


public Format parse(String line, int column, int totalColumns)
{
int start, stop;

    try
    {
	    // totalColumns acts as the field width: column 2 with width 10 spans characters 20 to 30,
	    // clipped to the line's end; a start past the end or a null line gives an empty field.
	    start= column*totalColumns;
	    stop= ((column+1)*totalColumns);
	    if (stop > line.length())
	    {
	        stop= line.length();
	    }
	    text= line.substring(start,stop );
	}
	catch (Exception e)
	{
	    text= "";
	}

	return this;
}


public String parseString()
{
	return text.trim();
}



public boolean parseBoolean()
{
	boolean b= false;
	String temp= text.trim();
	
	// Only T or F, in either case, is recognized; anything else yields false.
	if (temp.equalsIgnoreCase("F"))
	{
		b= false;
	}
	else
	if (temp.equalsIgnoreCase("T"))
	{
		b= true;
	}

	return b;
}




public double parseDouble()
{
	return parseDouble(0.0);
}//end parseDouble()

public double parseDouble(double nullValue)
{
	String temp= text.trim();	

	if ( temp.length() == 0 )
	{
		// A blank field returns nullValue, but text that does not parse returns 0.0 after the
		// exception is printed.
		return nullValue;
	}
	
	double value= 0.0;
	
	try
	{
		value= Double.parseDouble(temp);
	}
	catch(Exception e)
	{
		value= 0.0;
		System.out.println(e);
	}

	return value;

}//end parseDouble(double)

public int parseInt()
{
	String temp= text.trim();

	if ( temp.length() == 0 )
	{
		return 0;
	}
	
	int value=0;
	
	try
	{
		value= Integer.parseInt(temp);
	}
	catch(Exception e)
	{
		value= 0;
		System.out.println(e);
	}

	return value;
	
}

public short parseShort()
{
	String temp= text.trim();		
	if ( temp.length() == 0 )
	{
		return 0;
	}
	
	short value=0;
	
	try
	{
		value= Integer.valueOf(temp).shortValue();
	}
	catch(Exception e)
	{
		value= 0;
		System.out.println(e);
	}

	return value;

}

}//end class Format
