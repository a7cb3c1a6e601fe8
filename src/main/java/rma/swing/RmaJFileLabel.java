package rma.swing;

import javax.swing.JLabel;

import rma.util.RMAIO;

/**
 *
 * RmaJFileLabel
 * 
 * This is a variant of JLabel which will do display really long path names *well*  i.e. It will always try to display them in a readable form
 * Designed to muck with File pathnames, it uses rma.util.RMAIO.getFileFromPath
 * 		when setShowFullText is set to false
 */
public class RmaJFileLabel extends JLabel
{

	public RmaJFileLabel()
	{
		super();
	}
	
	public RmaJFileLabel(String text)
	{
		this();
		setText(text);
	}

	/* (non-Javadoc)
	 * 
	 * @see javax.swing.JLabel#setText(java.lang.String) Override the
	 * setText method for the label to possibly set it. If
	 * showFullText is true, then the text displayed should be the
	 * full file path name, otherwise it should just be the file name
	 * chunk...
	 */
	public void setText(String s)
	{
		// The full path is kept even when only the file name is shown, so setShowFullText can
		// redisplay it and getFullText returns it.
		_fullText = s;
		if (s == null)
		{
			// Null shows as empty text with no tooltip, while getFullText still returns null.
			super.setText("");
			setToolTipText(null);
		}
		else
		{
			super.setText(_showFullText ? s : RMAIO.getFileFromPath(s));
			setToolTipText(_fullText);
		}
	}

	/**
	 * If somebody wants the full text, just get it here...
	 */
	public String getFullText()
	{
		return _fullText;
	}
	
	/**
	 * Find out whether the full text is being shown or not. If
	 * false, then just the file is being shown (without path
	 * elements). If true, then full path is showing.
	 */
	public boolean isFullTextShown()
	{
		return _showFullText;
	}

	/**
	 * Set whether the full text should be shown. If this is false,
	 * then just the file is appearing, if true, the whole pathname
	 * is appearing as text on the JLabel.  The tooltip text always
	 * shows the full pathname.
	 */
 	public void setShowFullText(boolean full)
	{
		_showFullText = full;
		setText(_fullText);
	}


 	/**
 	 * Defaults to false, so a label shows only the file name until setShowFullText(true) is
 	 * called.
 	 */
 	private boolean _showFullText = false;
	private String _fullText;
}
