package rma.swing;

/**
 * Class to be used on a map - palette to present glyph create / add style of basic funtionality
 * Holds the Data for the Glyph - specific button.
 */

public class RmaGlyphButtonInfo {

	// These calls used by the model
	private String mapGlyphClass = null;
	private String glyphElement = null;
	
	// These calls used by the GUI
	private String offIcon = null;
	private String onIcon = null;
	private String toolTip = null;
    /**
     * New buttons start selected and without a border.
     */
    private boolean selected = true;
    private boolean needsBorder = false;
    private String attributeSetName = null;

	
	// Constructor, icon - file names must be set
	public RmaGlyphButtonInfo( String iconName, String iconSelector){
		// With this constructor the glyph class, element, tooltip and attribute set name stay
		// null.
		offIcon = iconName;
		onIcon = iconSelector;
	}
	
	// Constructor with more level of complexity included.
	public RmaGlyphButtonInfo( String iconName, String iconSelector, String depiction, String element, String tip ) {
		// Argument order maps depiction to mapGlyphClass and element to glyphElement.
		this( iconName, iconSelector );
		toolTip = tip;
		mapGlyphClass = depiction;
		glyphElement  = element;
	}

	// Getting off icon.
	public String getOffIcon(){ return offIcon; }
	
	// Getting on icon.
	public String getOnIcon(){ return onIcon; }

	// Map Depiction Class.
	public void setMapGlyphClass( String GlyphClass){ mapGlyphClass = GlyphClass; }
	public String getMapGlyphClass(){ return mapGlyphClass; }
	
	// Class Description of Object.
	public void setGlyphElement( String element ) { glyphElement = element; }
	public String getGlyphElement()	{ return glyphElement; }
	
	// ToolTip to use
	public void setToolTip( String tip )  { toolTip = tip; }
	public String getToolTip() { return toolTip; }

    // Button switch state
    public void setSelected( boolean value ) { selected = value; }
    public boolean isSelected() { return selected; }

    public void setNeedsBorder( boolean needs ) { needsBorder = needs; }
    public boolean needsBorder() { return needsBorder; }

    public void setAttributeSetName( String name ) { attributeSetName = name; }
    public String getAttributeSetName() { return attributeSetName; }

    /**
     * One "name=value" pair per line. Null fields print as "null".
     */
    public String paramString() {
		return "MapGlyphClass=" + mapGlyphClass + "\nGlyphElement=" + glyphElement +
			"\nOffIcon=" + offIcon + "\nOnIcon=" + onIcon + "\nToolTip=" + toolTip +
            "\nButtonSwitch=" + selected + "\nNeedsBorder=" + needsBorder +
            "\nAttributeSetName=" + attributeSetName;
	}

}
