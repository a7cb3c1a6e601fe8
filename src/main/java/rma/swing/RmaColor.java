package rma.swing;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.util.List;
import java.util.StringTokenizer;

import rma.util.RMAIO;

/**
 * The RmaColor class extends the java.awt.Color class by adding a default set of "light" and "dark" color
 * constants so that colors in our GUI are parseable from attribute files.
 * This full set of "light" and "dark" colors are not currently supported by the java.awt.Color class that
 * it extends.
 * 
 * The string representation of the colors in the RmaColor class consist of the "java.awt.Color" static
 * color objects, the predetermined "light" and "dark" colors that are in this class as static colors,
 * and string comma separated "int" values less than 256 that follow the format "red,green,blue,alpha"
 * in order. (i.e. 255,0,0,255 would be red). If the string does not contain a color such as "red" it will
 * attempt to read the commas to create a color.
 * 
 * There is also a "purple" color that does not exist in java.awt.Color and is included here as well.
 * 
 */
public class RmaColor extends Color
{

	/**
	 * The dark variants come from Color.darker(), so their RGB values are whatever darker()
	 * yields. parseColorString rebuilds names such as "darkred" the same way, and color2String
	 * matches the result back to this constant with equals.
	 */
	public static final Color darkred	= Color.red.darker();
	public static final Color lightred	= new Color(255, 90, 90);

	public static final Color darkblue		= Color.blue.darker();
	public static final Color lightblue	= new Color(0, 200, 255);

	public static final Color darkcyan	= Color.cyan.darker();
	public static final Color lightcyan	= new Color(150, 255, 255);

	public static final Color darkgreen	= Color.green.darker();
	public static final Color lightgreen	= new Color(150, 255, 150);

	public static final Color darkmagenta	= Color.magenta.darker();
	public static final Color lightmagenta	= new Color(255, 125, 255);

	public static final Color darkpink	= Color.pink.darker();
	public static final Color lightpink	= new Color(255, 210, 210);

	public static final Color darkyellow	= Color.yellow.darker();
	public static final Color lightyellow	= new Color(255, 255, 150);

	public static final Color darkorange	= Color.orange.darker();
	public static final Color lightorange = new Color(255, 200, 125);

	public static final Color purple = new Color(128, 0 , 128);
	/**
	 * lightpurple and darkpurple are derived from purple, and static fields initialize in text
	 * order, so purple must stay declared above them.
	 */
	public static final Color lightpurple	= purple.brighter();
	public static final Color darkpurple	= purple.darker();

	/**
	 * Filled on the first getColorList call and never rebuilt afterwards.
	 */
	private static List _colorList = null;

    public RmaColor( int r, int g, int b ) {
        super( r, g, b );
    }
    
    public RmaColor( int r, int g, int b, int a ) {
        super( r, g, b, a );
    }
    
    public RmaColor( int rgb ) {
        super( rgb );
    }
    
    public RmaColor( int rgba, boolean hasalpha ) {
        super( rgba, hasalpha );
    }

    public RmaColor( float r, float g, float b ) {
        super( r, g, b );
    }

    public RmaColor( float r, float g, float b, float a  )  {
        super( r, g, b, a );
    }
    
    public RmaColor( ColorSpace cspace, float[] components, float alpha ) {
        super( cspace, components, alpha );
    }
    
    
	/**
	 * Makes a color object from the RGB string values, or standard java.awt.Color values.
	 * These are defined by the color constant strings in this class and the comma separated
	 * RGB values.
	 *
	 * @param color the RGB string or the java.awt.Color String.
	 * @return A Color equivalent to the string object.
	 */
	public static Color parseColorString(String color) {
        
        if ( color == null ) {
            return null;
        }
        
		String lowerColor = color.toLowerCase();
		Color ret = null;


		// Exact names are tested before the substring tests below. "lightred" contains "red", so
		// without this match it would become Color.red.brighter() instead of the fixed lightred
		// constant.
		if ("darkGray".equalsIgnoreCase(lowerColor))
			return Color.darkGray;
        
		else if ("gray".equalsIgnoreCase(lowerColor))
			return Color.gray;
        
		else if ("lightGray".equalsIgnoreCase(lowerColor))
			return Color.lightGray;
        
		else if ("lightred".equalsIgnoreCase(lowerColor))
			return lightred;
        
		else if ("lightblue".equalsIgnoreCase(lowerColor))
			return lightblue;

		else if ("lightcyan".equalsIgnoreCase(lowerColor))
			return lightcyan;

		else if ("lightgreen".equalsIgnoreCase(lowerColor))
			return lightgreen;

		else if ("lightmagenta".equalsIgnoreCase(lowerColor))
			return lightmagenta;

		else if ("lightyellow".equalsIgnoreCase(lowerColor))
			return lightyellow;

		else if ("lightorange".equalsIgnoreCase(lowerColor))
			return lightorange;

		else if ("lightpink".equalsIgnoreCase(lowerColor))
			return lightpink;
		
		else if ("purple".equalsIgnoreCase(lowerColor))
			ret = purple;

		else if (lowerColor.indexOf("blue") > -1)
			ret = Color.blue;

		else if (lowerColor.indexOf("black") > -1)
			ret = Color.black;

		else if (lowerColor.indexOf("cyan") > -1)
			ret = Color.cyan;

		else if (lowerColor.indexOf("green") > -1)
			ret = Color.green;

		else if (lowerColor.indexOf("magenta") > -1)
			ret = Color.magenta;

		else if (lowerColor.indexOf("pink") > -1)
			ret = Color.pink;

		else if (lowerColor.indexOf("red") > -1)
			ret = Color.red;

		else if (lowerColor.indexOf("white") > -1)
			ret = Color.white;

		else if (lowerColor.indexOf("yellow") > -1)
			ret = Color.yellow;

		else if (lowerColor.indexOf("orange") > -1)
			ret = Color.orange;

		else if (lowerColor.indexOf("purple") > -1)
			ret = purple;

		// if an RGB string is being requested
		else if (lowerColor.indexOf(",") > -1)
			return parseRGBString(lowerColor);
		
        // accept a number without tags as a decimal number
		else {
            // Integer.parseInt admits only plain decimal text, so "#ff0000" and "0xff0000" return
            // null. A leading zero still makes Color.decode read the digits as octal. Example:
            // "16711680" gives 0xFF0000, which is red.
            try {
                Integer.parseInt(lowerColor);
                ret = Color.decode(lowerColor); 
            }
            catch( Exception e ) {
                // do nothing, return null below;
            }
        }

		// Null means no name matched and the text was not a decimal number.
		if (ret == null)
		{
			return null;
		}

		// Prefixes also apply to numeric input, so "dark..." never returns the decoded color
		// unchanged.
		if (lowerColor.startsWith("dark"))
		{
			return ret.darker();
		}

		else if (lowerColor.startsWith("bright") || lowerColor.startsWith("light"))
		{
			return ret.brighter();
		}

		return ret;
	}


	/**
	 * Returns the java.awt.Color String, if that is the style of enumerated color that is requested.
	 * Otherwise it will return the RBG string value of the color.
	 *
	 * @param color The color to be represented
	 * @return String representing this color.
	 */
	public static String color2String(Color color) {
		// Unnamed colors come back as an RGB string that parseColorString can read.
		return color2String(color, true);
	}


	/**
	 * Returns the java.awt.Color String, if that is the style of enumerated color that is requested.
	 * Otherwise it will return the RBG string value of the color.
	 *
	 * @param color The color to be represented
	 * @param with_rgb_value whether or not the rgb value string should be returned.  To save time and memory
	 * 		rgb values can be excluded if required.
	 * @return String representing this color.
	 */
	public static String color2String(Color color, boolean with_rgb_value) {

        if ( color == null ) {
            return null;
        }

		// Color.equals compares alpha too, so red with alpha 128 gets no name and falls through to
		// the RGB string.
		if ( color.equals(Color.red) ) {
			return "red";
		}
        
		else if ( color.equals(Color.blue) ) {
			return "blue";
        }
        
		else if ( color.equals(Color.black) ) {
			return "black";
        }
        
		else if ( color.equals(Color.cyan) ) {
			return "cyan";
        }
        
		else if ( color.equals(Color.green) ) {
			return "green";
        }
        
		else if ( color.equals(Color.magenta) ) {
			return "magenta";
        }
        
		else if ( color.equals(Color.pink) ) {
			return "pink";
        }
        
		else if ( color.equals(Color.white) ) {
			return "white";
        }
        
		else if ( color.equals(Color.yellow) ) {
			return "yellow";
        }
        
		else if ( color.equals(Color.orange) ) {
			return "orange";
        }
        
		else if ( color.equals(purple) ) {
			return "purple";
        }
        
		else if ( color.equals(Color.darkGray) ) {
			return "darkGray";
        }
        
		else if ( color.equals(Color.gray) ) {
			return "gray";
        }
        
		else if ( color.equals(Color.lightGray) ) {
			return "lightGray";
        }
        
		else if ( color.equals(darkred) ) {
			return "darkred";
        }
        
		else if ( color.equals(darkblue) ) {
			return "darkblue";
        }
        
		else if ( color.equals(darkcyan) ) {
			return "darkcyan";
        }
        
		else if ( color.equals(darkgreen) ) {
			return "darkgreen";
        }
        
		else if ( color.equals(darkmagenta) ) {
			return "darkmagenta";
		}

		else if ( color.equals(darkpink) ) {
			return "darkpink";
        }
        
		else if ( color.equals(darkyellow) ) {
			return "darkyellow";
        }
        
		else if ( color.equals(darkorange) ) {
			return "darkorange";
        }
        
		else if ( color.equals(darkpurple) ) {
			return "darkpurple";
        }
        
		else if ( color.equals(lightred) ) {
			return "lightred";
        }
        
		else if ( color.equals(lightblue) ) {
			return "lightblue";
        }
        
		else if ( color.equals(lightcyan) ) {
			return "lightcyan";
        }
        
		else if ( color.equals(lightgreen) ) {
			return "lightgreen";
        }
        
		else if ( color.equals(lightmagenta) ) {
			return "lightmagenta";
        }
        
		else if ( color.equals(lightpink) ) {
			return "lightpink";
        }
        
		else if ( color.equals(lightyellow) ) {
			return "lightyellow";
        }
        
		else if ( color.equals(lightorange) ) {
			return "lightorange";
        }
        
		else if ( color.equals(lightpurple) ) {
			return "lightpurple";
		}
		else if ( with_rgb_value ) {
			// The result contains commas, so parseColorString routes it to parseRGBString, which
			// gives a round trip.
			return getRGBString(color);
		}
		else {
			return "Custom";
        }
        
	}

	/**
	 * parses the Color to a comma separated String of RGB values ranging from 0-255.
	 *
	 * @param c The java Color to be converted to a String.
	 * @return String comma separated String of RGB values ranging from 0-255.
	 * @see #parseRGBString
	 */
	public static String getRGBString(Color c) {

		// Always four values including alpha, e.g. opaque red gives "255,0,0,255". A null color
		// throws NullPointerException here.
		int red = c.getRed();
		int grn = c.getGreen();
		int blu = c.getBlue();
		int alpha = c.getAlpha();

		StringBuffer buffer = new StringBuffer();
		buffer.append(red).append(',').append(grn).append(',').append(blu).append(',').append(alpha);

		return buffer.toString();
	}

	/**
	 * parses the String into a Color.
	 *
	 * @param rgb_string The comma separated RGB String (0-255,0-255,0-255,0-255).
	 * @return Color The corresponding color object, or java.awt.Color.black if the string can not be parsed.
	 */
	public static Color parseRGBString(String rgb_string) {

        // Unlike parseColorString, null gives black rather than null.
        if ( rgb_string == null ) {
            return Color.black;
        }

		// StringTokenizer merges adjacent commas, so "255,,0" has two tokens and yields black.
		StringTokenizer tokenizer = new StringTokenizer(rgb_string, ",", false);
		int tkn_count = tokenizer.countTokens();

        // Do not require the alpha value
        int alpha = 255;
		// Fewer than three tokens gives black. Tokens after the fourth are ignored.
		if( tkn_count < 3 ) {
			return Color.black;
		}
		
		int red = RMAIO.parseInt(tokenizer.nextToken());
		int green = RMAIO.parseInt(tokenizer.nextToken());
		int blue = RMAIO.parseInt(tokenizer.nextToken());
        if ( tokenizer.hasMoreTokens() ) {
                alpha = RMAIO.parseInt(tokenizer.nextToken());
        }
        
		// The Color constructor throws IllegalArgumentException for any component outside 0 to
		// 255.
		return new Color(red, green, blue, alpha);
	}

    @Override
    public String toString() {
        // Uses no RGB text, so an unnamed color prints as "Custom".
        return color2String( this, false );
    }
	
	/**
	 * The cached list holds 27 colors in a fixed order. Each call returns a new copy, so callers
	 * can change their list without touching the cache.
	 */
	public static java.util.List getColorList() {
		if ( _colorList == null ) {
			_colorList = new java.util.ArrayList( 30 );
			_colorList.add( RED );
			_colorList.add( BLUE );
			_colorList.add( CYAN );
			_colorList.add( GREEN );
			_colorList.add( MAGENTA );
			_colorList.add( PINK );
			_colorList.add( YELLOW );
			_colorList.add( ORANGE );
			_colorList.add( purple );
			_colorList.add( darkred );
			_colorList.add( darkblue );
			_colorList.add( darkcyan );
			_colorList.add( darkgreen );
			_colorList.add( darkmagenta );
			_colorList.add( darkpink );
			_colorList.add( darkyellow );
			_colorList.add( darkorange );
			_colorList.add( darkpurple );
			_colorList.add( lightred );
			_colorList.add( lightblue );
			_colorList.add( lightcyan );
			_colorList.add( lightgreen );
			_colorList.add( lightmagenta );
			_colorList.add( lightpink );
			_colorList.add( lightyellow );
			_colorList.add( lightorange );
			_colorList.add( lightpurple );
		}
		java.util.List list = new java.util.ArrayList( _colorList.size() );
		list.addAll( _colorList );
		return list;
	}
}
