/*
 * Holds the page-layout choices for printing a table as public mutable fields: alignment codes,
 * header and footer text, format strings, fonts and on/off flags. Callers set the fields directly,
 * and copyInto transfers each field onto another instance so one settings object can seed another.
 */
package rma.swing.table;

import java.awt.Font;

public class TablePrintProperties 
{
     // Define valid special tokens for the header string
    public static final String PAGE_NUM = "%p";
    public static final String NUM_PAGES = "%n";
    public static final String DATE = "%d";

    /**
     * Alignment options.
     */

    public static int ALIGN_LEFT = 0;
    /**
     * Each code is a distinct int from 0 to 3; alignment defaults to ALIGN_LEFT (0) and
     * headerAlignment to ALIGN_RIGHT (2).
     */
    public static int ALIGN_CENTER = 1;
    public static int ALIGN_RIGHT = 2;
    public static int ALIGN_JUSTIFY = 3;
    public int alignment = ALIGN_LEFT;

    public boolean printHeader = true;
    public int headerAlignment = ALIGN_RIGHT;
    public boolean showPageBorder = true;
    public boolean showTitle = true;
    public boolean printGrid = true;
    public boolean shrinkToFit = false;

    /**
     * Header and footer text.
     */

    public String headerLeft = "";
    /**
     * All six header and footer strings start empty rather than null.
     */
    public String headerCenter = "";
    public String headerRight = "";
    public String footerLeft = "";
    public String footerCenter = "";
    public String footerRight = "";

    /**
     * The three format strings also start empty rather than null.
     */
    public String dateFormat = "";
    public String pageNumFormat = "";
    public String titleFormat = "";
    public boolean repeatTitle = false;
    public boolean printRowNumbers = false;
    
    /**
     * Fonts start null, and nothing in this class supplies a fallback font.
     */
    public Font headerFont = null;
    public Font bodyFont = null;
    public Font footerFont = null;

    /**
     * Both repeat flags start false, as does repeatTitle above.
     */
    public boolean repeatHeader = false;
    public boolean repeatFooter = false;
    
    public boolean printBorders = true;     // Print Header/Footer borders
    public boolean printBackground = true;
    public boolean printSelection = false;
    public boolean printColumnWidths = true;

    /** 
     * Empty default constructor
     */
    public TablePrintProperties() {
        // nothing.
    }

    /**
     * Copies each setting from this instance onto target by plain assignment, so the strings and
     * Font objects end up shared between the two instances rather than duplicated; a null target
     * is ignored and nothing is changed.
     */
    public void copyInto(TablePrintProperties target)
    {
        if (target == null) return;

        target.alignment = this.alignment;
        
        target.printHeader = this.printHeader;
        target.headerAlignment = this.headerAlignment;
        target.showPageBorder = this.showPageBorder;
        target.showTitle = this.showTitle;
        target.printGrid = this.printGrid;
        target.shrinkToFit = this.shrinkToFit;
        
        // Header and footer text.
        
        target.headerLeft = this.headerLeft;
        target.headerCenter = this.headerCenter;
        target.headerRight = this.headerRight;
        target.footerRight = this.footerRight;

        target.dateFormat = this.dateFormat;
        target.pageNumFormat = this.pageNumFormat;
        target.printRowNumbers = this.printRowNumbers;
       
        target.printBorders = this.printBorders;     // Print Header/Footer borders
        target.printBackground = this.printBackground;
        target.printSelection = this.printSelection;
        target.printColumnWidths = this.printColumnWidths;

        target.footerLeft = this.footerLeft;
        target.footerCenter = this.footerCenter;
        target.footerRight = this.footerRight;

        target.dateFormat = this.dateFormat;
        target.pageNumFormat = this.pageNumFormat;
        target.titleFormat = this.titleFormat;
        target.repeatTitle = this.repeatTitle;
        target.repeatHeader = this.repeatHeader;
        target.repeatFooter = this.repeatFooter;

        target.headerFont = headerFont;
        target.bodyFont = bodyFont;
        target.footerFont = footerFont;
       
    }
}
