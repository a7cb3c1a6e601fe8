package rma.swing;

import java.awt.Toolkit;

import javax.swing.text.Document;

import rma.swing.text.DssPathnamePartDocument;

/**
 *
 * RmaJDssPathPartField is an RmaJTextField with additional validation features
 */
public class RmaJDssPathPartField extends RmaJTextField
{
	///////////////////////////
	// Instance Data
	///////////////////////////

	// Dss Field-specific Data
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	/**
	 * Has no initializer, so the document stored by createDefaultModel during the superclass
	 * constructor is not overwritten when this class's fields are initialized.
	 */
	private DssPathnamePartDocument dpd;

	//////////////////////////////////////
	//Constructors
	//////////////////////////////////////
	
	public RmaJDssPathPartField()
	{
		super();
		setMaxLength(64);
	}
	
	public RmaJDssPathPartField(String text, int maxlen)
	{
		super(text, maxlen);
		// Overrides the maxlen passed in: (text, 10) still ends with a limit of 64.
		setMaxLength(64);
	}

	// Create a model with default DSS Pathname Parts Document
	protected Document createDefaultModel()
	{
		return dpd = new DssPathnamePartDocument();
	}

	/**
	* Validate the dss pathname parts fields if empty is not ok
	* @param verbose whether to add an error message on validation issues.
	* @return whether the valiadtion passed or failed.
	*/
	protected boolean validateData(boolean verbose)
	{
		int len = dpd.getLength();
		boolean error = false;
		String errorMsg = "";
		if (len == 0 && !isEmptyOk())
		{
			errorMsg = "Field must not be empty ";
			error = true;
		}
		else
		{
			String str = getText();
			// A part is valid only if character filtering leaves it unchanged. An empty field
			// allowed by isEmptyOk also goes through this check.
			String newStr = dpd.checkValidChars(str, 0, false);
			if( ! newStr.equals(str))
			{ 
				errorMsg = "Invalid DSS Pathname Part " + str;
				error = true;
			}
		} 
		
		if(error)
		{
			if(verbose)
			{
				// The field's own focus listener is detached while the message is shown, so focus
				// changes during it do not re-enter this listener.
				removeFocusListener(this);
				errorMsg(errorMsg);
				addFocusListener(this);
			}
			return false;
		}
		return true;
	}
}
