// Stand-in for the maker's hec.io.PairedDataContainer (HEC-DSS), which cannot
// be had: a DSS record of paired data, filled by HecPairedData.read.
package hec.io;

/**
 * Paired data: one set of x ordinates and one or more curves of y
 * ordinates (<code>yOrdinates[curve][ordinate]</code>).
 */
public class PairedDataContainer extends DSSIdentifier
{
    public double[] xOrdinates;
    public double[][] yOrdinates;
}
