// Stand-in for the maker's hec.io.DSSPairedDataContainer (HEC-DSS), which
// cannot be had: paired data that also carries the types, units and curve
// labels to write with it.
package hec.io;

import java.util.Vector;

/**
 * Paired data with the x and y types and units and the curve labels that
 * are written with the record.
 */
public class DSSPairedDataContainer extends PairedDataContainer
{
    public String xtype = "";
    public String ytype = "";
    public String xunits = "";
    public String yunits = "";
    public Vector labels = new Vector();
}
