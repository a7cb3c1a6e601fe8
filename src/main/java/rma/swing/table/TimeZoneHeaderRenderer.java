package rma.swing.table;

import java.awt.Component;
import java.util.TimeZone;

import javax.swing.JTable;

/**
 * Custom renderer for JTable column headers which replaces "%S" with
 * the specified time zone.
 */
public class TimeZoneHeaderRenderer extends MleHeadRenderer
{
	private TimeZone m_timeZone;
	
	public TimeZoneHeaderRenderer()
	{
	}

	public TimeZoneHeaderRenderer(TimeZone timeZone)
	{
		this();
		m_timeZone = timeZone;
	}

	public void setTimeZone(TimeZone timeZone)
	{
		m_timeZone = timeZone;
	}

	@Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Null headers skip the substitution; other non-string values are converted with toString
		// first.
		if (value == null)
		{
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		
		String s;
		if(value instanceof String)
		{
			s = applyTimeZone((String)value);
		}
		else
		{
			s = applyTimeZone(value.toString());
		}
		return super.getTableCellRendererComponent(table, s, isSelected, hasFocus, row, column);
	}
	
	/**
	 * Replaces "%S" in specified string with the ID of the current time zone.
	 * @param str The string to manipulate.
	 * @return The specified string with "%S" replaced by the time zone ID.
	 */
	private String applyTimeZone(String str)
	{
		final String tzString = "%S";
		// With no time zone set, the header text is shown unchanged, "%S" included.
		if(m_timeZone == null || str == null)
			return str;
		// Only the first "%S" is replaced, and the match is case-sensitive. For example, "Time
		// (%S)" with zone UTC becomes "Time (UTC)".
		int index = str.indexOf(tzString);
		if(index < 0)
			return str;
		StringBuffer buf = new StringBuffer(str);
		buf.replace(index, index + tzString.length(), m_timeZone.getID());
		return buf.toString();
	}
}
