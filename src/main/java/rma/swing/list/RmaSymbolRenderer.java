package rma.swing.list;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import rma.util.RmaSymbol;

/**
 *	This class can be used to render an RmaSymbol in a list.  
 *	Call the constructor and then call the setBackgroundColor, 
 *		setForegroundColor and the setSize to change these after 
 *		the initial constructor.  If none are called, the default 
 *		is blue filled circles.
 *	The default symbol size is 10 per default size.
 *<br>
 * Example how to add to a list:
 * <pre>
 *{@code
 *		RmaSymbolRenderer r = new RmaSymbolRenderer();
 *		r.setBackgroundColor ( Color.red );
 *		r.setForegroundColor( Color.red );
 *		r.setSize( 20 );
 *		list.setRenderer ( r );
 * }
 * </pre>
 * The list is normal swing and the entries that you want to be symbols
 * 		only need to be an <code>Integer</code> with the type of 
 * 		<code>RmaSymbol</code>.
 * The background of the symbol should be set if you are using <code>JList.clearSelection()</code>.
 * <br>
 */
public class RmaSymbolRenderer extends JLabel implements ListCellRenderer {
	// Defaults for this class:
	/** The color of the background of the RmaSymbol */
	private Color 		_backColor 				= Color.blue;	
	/** The color of the foreground or the RmaSymbol */
	private Color		_foregroundColor		= Color.blue;
	/** The size of the symbol */
	private float		_size					= 10;
	/** The icon we draw */
	private SymbolIcon	_icon					= new SymbolIcon();
	
	/**
	 * Creates a  symbol renderer with the default values and the symbol 0.
	 * These can be set with the other methods in this class:
	 */
	public RmaSymbolRenderer() {
		// Opaque, so the selection background set per cell is painted behind the icon.
		setOpaque(true);
		// Accordingly set a blank icon to use for the rendering of this component.
		setIcon(_icon);
	}

	/**
	 * Creates a  symbol renderer with the specified foreground and background colors.
	 *@param foreground the color of the foreground on the symbol.
	 *@param background the color of the background on the symbol.
	 */
	public RmaSymbolRenderer(Color foreground, Color background) {
		this();
		setForegroundColor(foreground);
		setBackgroundColor(background);
	}
	
	/**
	 * Set's the color to the specified symbol color
	 *@param back the color to set the background of the RmaSymbol to.
	 */
	public void setBackgroundColor(Color back) {
		// A null background is ignored and the previous color kept. A null foreground is accepted
		// and passed through to RmaSymbol.draw.
		if ( back == null ) {
			return;
		}
		_backColor = back;
	}

	/**
	 * Set's the color to the specified symbol color
	 *@param fore the color to set the foreground of the RmaSymbol to.
	 */
	public void setForegroundColor(Color fore) {
		_foregroundColor = fore;
	}
	
	/**
	 * Set's the symbol size
	 *@param size how big or small to draw the symbol
	 */
	public void setSize(float size) {
		// This float overload sets only the symbol's draw size. It does not change the component
		// bounds that Component.setSize(int, int) sets.
		_size = size;
	}
	
	/**
	 *	This method gets called to return the correct component to draw
	 * 		the item on a list.
	 *@param list - to get the selected item
	 *@param value - the object to render, cast as an Integer symbol type.
	 *@param index - index number of the value.
	 *@param isSelected - true if this item is selected.  This makes it draw
	 *		with the same colors as the selection for a text item in a list.
	 *@param cellHasFocus - true if the cell has the focus.
	 *@return - a Label, this is the same label that this is subclassed from,
	 * 		each time this method is called, we update the icon and the
	 * 		colors and return ourself.
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// Update the icon with the new values we want.
		_icon.setBackgroundColor(_backColor);
		// One shared icon is updated on every call before this label is returned, so every setting
		// must be reapplied for each cell.
		_icon.setForegroundColor(_foregroundColor);
		_icon.setSize(_size);
		if ( value != null) {
			// The value must be an Integer or null. Any other type throws ClassCastException. Null
			// draws symbol type 0.
			_icon.setSymbolType(((Integer)value).intValue());
		}
		else {
			// just set it to nothing
			_icon.setSymbolType(0);
		}
		// Set the colors to same as text so if it is selected, this changes
		// to selected colors.
		if (isSelected) {
			setForeground(list.getSelectionForeground());
			setBackground(list.getSelectionBackground());
		} else {
			setForeground(list.getForeground());
			setBackground(list.getBackground());
		}
		return this;
  	}
	
	/**
	 *	The symbol icon, this actually draws how the component looks in the list.
	 *	We base it on the RmaSymbol.draw method, which is given both the
	 *		background and the foreground color.
	 */
	class SymbolIcon implements Icon {
		
		/**
		 * 	Standard constructor
		 */
		public SymbolIcon() {
			// The default icon box is 50 by 15 pixels whatever the symbol size, and the symbol is
			// centered in it.
			this(Color.blue, Color.blue, 50, 15);
		}
		
		/**
		 * 	Constructor to set the initial colors
		 *@param foreground - the initial foreground color for the symbol
		 *@param background - the initial background color for the symbol
		 */
		public SymbolIcon(Color foreground, Color background) {
			this(foreground, background, 50, 15);
		}		
		
		/**
		 * 	Full Constructor 
		 *@param foreground - the initial foreground color for the symbol
		 *@param background - the initial background color for the symbol
		 *@param width - the width of the icon
		 *@param height - the height of the icon
		 */
		public SymbolIcon(Color foreground, Color background, int width, int height) {
			_foregroundColor = foreground;
			_backgroundColor = background;
			_iconWidth = width;
			_iconHeight = height;
		}
		
	    /**
         * Paint the icon
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
			// Retain the existing color from the graphics we got passed in.
	    	Color save = g.getColor();
	    	Graphics2D g2d = (Graphics2D)g;
			// The symbol center is x + width/2, y + height/2. With the default 50 by 15 box that
			// is (x+25, y+7), using integer division.
			RmaSymbol.draw( g, x + _iconWidth/2, y + _iconHeight/2, _symbolType, _backgroundColor, _foregroundColor, _size );
			// The caller's color is restored so painting after the icon is not affected by the
			// symbol's colors.
			g2d.setColor(save);
        }
        
        /**
		 * Returns the background color used by the symbol
		 */
        public Color getBackgroundColor() {
        	return _backgroundColor;
        }
        
		/**
		 * Sets the color used by the background
		 *@param backColor - the background color for the symbol
         */
		public void setBackgroundColor(Color backColor) {
			if ( backColor == null ) {
				return;
			}
			_backgroundColor = backColor;
		}

		/**
		 * Sets the color used by the foreground
		 *@param foreColor - the foreground color for the symbol
         */
		public void setForegroundColor(Color foreColor ) {
			_foregroundColor = foreColor;
		}
		
		/**
		 * Sets the RmaSymbol.draw size used by the symbol
         */
		public void setSize(float size) {
			_size = size;
		}
		
		/**
		 * Sets the type of symbol used.
         */
		public void setSymbolType(int type) {
			_symbolType = type;
		}
		
        public int getIconWidth() {
            return _iconWidth;
        }
        public int getIconHeight() {
            return _iconHeight;
        }

		/** The color of the background */
		private Color 		_backgroundColor;
		/** The color of the foreground */
		private Color		_foregroundColor;
		/** Size RmaSymbol would be drawn */
		private float		_size;
		/** the symbol type */
		private int			_symbolType;
        /** Width of the icon */
        private int         _iconWidth;
        /** Height of the icon */
        private int         _iconHeight;
    }
}
