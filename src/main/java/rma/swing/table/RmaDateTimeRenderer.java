package rma.swing.table;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Formats HecTimeArray, HecTime and Date cell values as a date, a time, or both. The render type
 * is fixed at construction and cannot be changed afterwards.
 */
public class RmaDateTimeRenderer extends RmaCellRenderer implements TableCellRenderer {

    /*************************************************************************/
    /*  Attributes		                                             */
    /*************************************************************************/
    public static final int DATE_RENDERER = 0;
    public static final int TIME_RENDERER = 1;
    public static final int DATE_AND_TIME_RENDERER = 2;

    static Border noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    
    //       This controls the rendering
    /** Display format */
    private SimpleDateFormat m_dateFormat = null;
    private SimpleDateFormat m_timeFormat = null;
    private SimpleDateFormat m_dateTimeFormat = null;
    /**
     * Only the format matching this type is ever created; the other two stay null. Rendering and
     * setTimeZone must therefore branch on the same type.
     */
    private int m_renderType = DATE_RENDERER;
    
    /** Display Time Zone */
    private TimeZone m_displayTimeZone = TimeZone.getDefault();
    private boolean m_ignoreTimeZoneAdjust = false;
    private boolean _useDataDefinedViewTimeZone = false;

    /** Temporary time for encoding date and time strings */
    private HecTime m_tmpTime;


    /**
     * Constructor
     */
    public RmaDateTimeRenderer(int pRendereType) {

        super(new JLabel());

        try {
            // Check the renderer type
            if (pRendereType != DATE_RENDERER && pRendereType != TIME_RENDERER &&
                pRendereType != DATE_AND_TIME_RENDERER) {
                throw new IllegalArgumentException("ERROR <RmaDateTimeRenderer.RmaDateTimeRenderer()> : "+
                                               "Illegal Renderer Type"+pRendereType);
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        try {

            // m_renderType is setup
            m_renderType = pRendereType;
            // Setup the default display formats
            if (m_renderType==DATE_RENDERER) {
                m_dateFormat = new SimpleDateFormat("ddMMMyyyy");
                m_dateFormat.setTimeZone(m_displayTimeZone);
                // Because of the early returns, this constructor creates m_tmpTime only for
                // DATE_AND_TIME_RENDERER.
                return;
            }
            
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        try {

            if (m_renderType==TIME_RENDERER) {

                // For example, 13:05 is formatted as "1305".
                m_timeFormat = new SimpleDateFormat("HHmm");
                m_timeFormat.setTimeZone(m_displayTimeZone);
                return;
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }
        
        
        // Must be one of... DATE_AND_TIME_RENDERER
        m_dateTimeFormat = new SimpleDateFormat("ddMMMyyyy HHmm");
        m_dateTimeFormat.setTimeZone(m_displayTimeZone);

        // Setup a temporary time object for encoding date and time strings
        m_tmpTime = new HecTime();
    }

    /**
     * Constructor
     */
    public RmaDateTimeRenderer(int pRendereType, String pFormat) {

        super(new JLabel());

        try {
            // Check the renderer type
            if (pRendereType != DATE_RENDERER && pRendereType != TIME_RENDERER &&
                pRendereType != DATE_AND_TIME_RENDERER) {
                throw new IllegalArgumentException("ERROR <RmaDateTimeRenderer.RmaDateTimeRenderer()> : "+
                                                   "Illegal Renderer Type"+pRendereType);
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        try {
            // m_renderType is setup
            m_renderType = pRendereType;
            if (m_renderType==DATE_RENDERER) {

                // pFormat is a SimpleDateFormat pattern; an invalid pattern throws
                // IllegalArgumentException out of the constructor.
                m_dateFormat = new SimpleDateFormat(pFormat);
                m_dateFormat.setTimeZone(m_displayTimeZone);
                return;
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }


        try {
            if (m_renderType==TIME_RENDERER) {
                m_timeFormat = new SimpleDateFormat(pFormat);
                m_timeFormat.setTimeZone(m_displayTimeZone);
                return;
            }
        }
        catch (IllegalArgumentException iaex) {
            throw iaex;
        }
    
        // Must be DATE_AND_TIME_RENDERER
        m_dateTimeFormat = new SimpleDateFormat(pFormat);
        // This constructor never creates m_tmpTime, so its date-and-time output is the plain
        // formatter text.
        m_dateTimeFormat.setTimeZone(m_displayTimeZone);
    }


    /**
     * If this is set to true, the display zone is set to the time zone of the
     * rendered time array, or to GMT if it has none.
     * Note: The default is false.
     */
    public void setIgnoreTimeZoneAdjustments(boolean pIngoreTZ) {
        m_ignoreTimeZoneAdjust = pIngoreTZ;
    }
    
    /**
     * If true, specifies that the data-defined view time zone should be used to
     * determine the time zone to set the SimpleDateFormat to.
     */
    public void setUseDataDefinedViewTimeZone(boolean p) {
        _useDataDefinedViewTimeZone = p;
    }
    
    /** Time Rendering

     * Returns the JLabel/TableCellRendererComponent used in the JTable.
     */
    public Component getTableCellRendererComponent(JTable pTable, Object pValue,
                                                   boolean pIsSelected, boolean pHasFocus,
                                                   int pRow, int pColumn) {
        // Parent does all of the usual default rendering
        JLabel cLabelComp = (JLabel)super.getTableCellRendererComponent(pTable, pValue, pIsSelected,
                                                                        pHasFocus, pRow, pColumn);

        try {
            
            // A null value keeps whatever the parent renderer put in the label.
            if (pValue==null) {
                return cLabelComp;
            }
            
        } catch(IllegalArgumentException iaex) {
            throw iaex;
        }

        boolean showsAsBOD = false;
        Date cDate = null;
        TimeZone cVTZ = null;
        TimeZone cTZ = null;

        if ( pValue instanceof HecTimeArray ) {

            HecTimeArray cArray = (HecTimeArray) pValue;
            
            try {
                // An empty array renders as blank text.
                if (cArray.numberElements()==0) {
                    // Set the text in the JLabel and exit
                    cLabelComp.setText("");
                    return cLabelComp;
                }
                
            } catch (IllegalArgumentException iaex) {
                throw iaex;
            }

            // Get the first value from the array
            HecTime cTime = null;
           
            // When the array has a view time zone, the element is read unconverted. That zone is
            // applied to the formatter below only if _useDataDefinedViewTimeZone is set.
            cVTZ = cArray.getViewTimeZone();
            if (cVTZ == null) {
                cTime = cArray.element(0);
            }
            else {
                cTime = cArray.getTzUnconverted(0);
            }
            
            
            showsAsBOD = cTime.getShowsTimeAsBeginningOfDay();
            cTZ = cArray.getTimeZone();
            int offsetMinutes = 0;

            if ( cTZ != null ) {
                // getRawOffset is in milliseconds and excludes daylight saving. Dividing by 60000
                // gives minutes, e.g. a zone five hours behind gives -300.
                offsetMinutes = cTZ.getRawOffset() / 60000;
            }
            
            // Get the java data element
            cDate = cTime.getJavaDate(offsetMinutes);

        }
        else if ( pValue instanceof HecTime ) {

            HecTime cTime = (HecTime) pValue;
            // A single HecTime carries no zone, so it is converted with a zero offset.
            showsAsBOD = cTime.getShowsTimeAsBeginningOfDay();
            
            // Get the java date
            cDate = cTime.getJavaDate(0);
        }
        else if ( pValue instanceof Date ) {
            // Get the java  date element
            cDate = (Date) pValue;
        }

        try {
            if (cDate == null) {
                // Values of any other type are shown with toString.
                cLabelComp.setText(pValue.toString());
                return cLabelComp;
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        try {
            if (m_ignoreTimeZoneAdjust) {
                if (cTZ == null) {
                    // With no zone from the value, a zero-offset zone without daylight saving is
                    // used.
                    cTZ = new SimpleTimeZone(0, "");
                }
                
                // setTimeZone changes the shared formatter, so the zone chosen for this cell stays
                // in effect for later cells until it is set again.
                setTimeZone(cTZ);
            } // We have valid time zone information in the table
            else if (_useDataDefinedViewTimeZone && (cVTZ != null)) {
                try {
                    setTimeZone(cVTZ);
                }
                catch (IllegalArgumentException iaex) {
                    throw iaex;
                }
            }


        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }
        
        
        try {
            if (m_renderType==DATE_RENDERER) {
                // Set the text in the JLabel
                cLabelComp.setText(m_dateFormat.format(cDate));
                return cLabelComp;
                
            } else if (m_renderType==TIME_RENDERER) {
                // First layer of formatting done by java
                String cTimeStr = m_timeFormat.format(cDate);
                // Post-process the time string to account for the suppression of
                // the 24:00:00 time
                if (showsAsBOD && "00".equals(cTimeStr.substring(0,2))) {
                    // For a beginning-of-day time, midnight is shown as hour 24, e.g. "0000"
                    // becomes "2400".
                    cTimeStr = "24"+cTimeStr.substring(2);
                }
                
                // Set the text in the JLabel
                cLabelComp.setText(cTimeStr);
                return cLabelComp;
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        // Time+Date, Use HecTime to form string
        // Create the time string

        // First layer of formatting done by java
        String cDateTimeStr = m_dateTimeFormat.format(cDate);
        // Use the HecTime to convert
        try {
            // m_tmpTime is non-null only after the one-argument constructor, so only its default
            // pattern is reparsed by HecTime here.
            if (m_tmpTime!=null) {
                // Set the time string
                m_tmpTime.set(cDateTimeStr);
                // Indicate if the string represents a start of day time (i.e. 24:00)
                m_tmpTime.showTimeAsBeginningOfDay(showsAsBOD);
                // Encode the string and set the text value in the label
                cLabelComp.setText(m_tmpTime.dateAndTime(4));
                return cLabelComp;
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        // Not using a temporary time.  Set the time string
        cLabelComp.setText(cDateTimeStr);
        return cLabelComp;
    }

    /** Set the current time zone to control the off-set.
     */
    public void setTimeZone(TimeZone pTimeZone) {

        try {

            // Do nothing if the Time Zone is null
            if (pTimeZone == null) {
                // A null zone is ignored and the previous zone stays in effect.
                System.out.println("WARNING <RmaDateTimeRenderer.setTimeZone()> : "+
                                   "NULL Time Zone value being set");
                return;
            }

        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        // Save the display Time Zone
        try {
            // The zone is cloned, so later changes to the caller's TimeZone object do not affect
            // this renderer.
            m_displayTimeZone = (TimeZone)pTimeZone.clone();
            // Set the display format to this time zone
            if (m_renderType==DATE_RENDERER) {
                m_dateFormat.setTimeZone(m_displayTimeZone);
                return;
            }

        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        try {
            if (m_renderType==TIME_RENDERER) {
                m_timeFormat.setTimeZone(m_displayTimeZone);
                return;
            }
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        }

        // Must be DATE_AND_TIME_RENDERER
        m_dateTimeFormat.setTimeZone(m_displayTimeZone);
        return;

    }
}
