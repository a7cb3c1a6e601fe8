package rma.swing;

import javax.swing.text.Document;

import rma.swing.text.MilitaryTimeDocument;

/**
 * A field for a time of day as HHmm, from 0000 to 2400.
 */
public class RmaJ24HourTimeField extends RmaJTextField {
	/**
	 * Called by the field's constructor, so its text always goes into a MilitaryTimeDocument.
	 */
	protected Document createDefaultModel() {
		return new MilitaryTimeDocument();
	}
}
