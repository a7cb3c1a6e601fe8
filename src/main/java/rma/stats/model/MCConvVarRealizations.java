package rma.stats.model;

import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;

import java.util.Vector;

/**
 * Manipulates incoming data variates, following a statistical realization
 * procedure. This class extends MCVarRealizations to include interval
 * estimation, averaging and standard deviations, but also checks the error
 * tolerances and provides a flag 'hasConverged' when a level of confidence is
 * reached within the uncertainty.
 *
 * Upon each realization, saveVariate should be called, which saves the
 * variate and, when allowed, writes the summaries to DSS.
 *
 * @see MCVarRealizations
 * @see DoubleRandomTable
 */
public class MCConvVarRealizations extends MCVarRealizations {

    // Defines the input
    private double confidenceLevel;
    private double relErrorLimit;

    // Define how extra summaries are saved to DSS
    public final static String CONV_AVERAGE = " - AVG";
    /**
     * Suffixes appended to the E part to name the summary records. The error and interval records
     * also get the confidence suffix.
     */
    public final static String CONV_STDV = " - SD";
    public final static String CONV_ABSERR = " - ABS";
    public final static String CONV_RELERR = " - REL";
    public final static String CONV_INTERR = " - INT";

    // ###################
    // ##### METHODS #####
    // ###################
    /**
     * Uses a convenient form of table (supposedly from file) to retrieve data
     *
     * @param varName var name
     * @param dssId dss id
     * @param realization number of realizations
     * @param useFileRealizations
     */
    public MCConvVarRealizations(String varName, DSSIdentifier dssId, int realization, boolean useFileRealizations,
            double confidenceLevel, double relErrorLimit) {

        super(varName, dssId, TBL_TYPE_MAP, useFileRealizations);
        setRealization(realization);

        // When realizations come from file, the realization count is taken from the table size,
        // overriding the argument.
        if (useFileRealizations == true && getRandomTable() != null) {

            // If reading realizations from file, reads how many realizations
            // occured from DSS;
            // This overwrites the value passed in the constructor
            setRealization(getRandomTable().size());
        }

        this.confidenceLevel = confidenceLevel;
        this.relErrorLimit = relErrorLimit;
    }

    /**
     * Constructor with basis data for convergence testing.
     *
     * @param varName var name
     * @param dssId dss id
     * @param confidenceLevel confidence level
     * @param relErrorLimit relative error limit
     */
    public MCConvVarRealizations(String varName, DSSIdentifier dssId,
            double confidenceLevel, double relErrorLimit) {

        // Defaults to 2 realizations and no file realizations.
        this(varName, dssId, 2, false, confidenceLevel, relErrorLimit);
    }

    /**
     * Add a new value to table (and probably write to DSS)
     */
    @Override
    public void saveVariate() {

        super.saveVariate();

        // Summaries are rewritten over the same records each time the policy allows.
        if (savePolicy.canSave()) {

            // save over
            writeSummaries();
        }
    }

    /**
     * Add a new value to table (and probably write to DSS)
     *
     * @param idx
     * @param val
     */
    @Override
    public void saveVariate(int idx, double val) {

        super.saveVariate(idx, val);

        if (savePolicy.canSave()) {

            // save over
            writeSummaries();
        }
    }

    /**
     * Manually flush this variate (and probably save to DSS)
     */
    @Override
    public void flushVariate() {

        super.flushVariate();

        // Writes summaries regardless of savePolicy, unlike saveVariate.
        writeSummaries();
    }

    /**
     * Write AVG, STDV, error bounds and confidence interval to DSS
     */
    private void writeSummaries() {

        DSSIdentifier dssId = getDSSId();
        DoubleRandomTable dTable = getRandomTable();

        if (dTable == null) {
            return;
        }

        // dssId's path is rewritten for each summary record and restored in the finally block. The
        // caller therefore sees its original path afterwards, even if a write throws.
        DSSPathname pathname = new DSSPathname(dssId.getDSSPath());

        String ePartOriginal = pathname.getEPart();
        String ePart = ePartOriginal;

        // The cast truncates: 0.95 gives " 95%" and 0.975 gives " 97%".
        String suffix = " " + (int) (100.0 * confidenceLevel) + "%";

        try {

            // write AVG to DSS
            ePart = ePartOriginal + MCConvVarRealizations.CONV_AVERAGE;
            pathname.setEPart(ePart);

            dssId.setDSSPath(pathname.getPathname());
            dTable.writeAvgDSS(dssId);

            // write STDV to DSS
            ePart = ePartOriginal + MCConvVarRealizations.CONV_STDV;
            pathname.setEPart(ePart);

            dssId.setDSSPath(pathname.getPathname());
            dTable.writeStdvDSS(dssId);

            // write ABS ERROR to DSS
            ePart = ePartOriginal + MCConvVarRealizations.CONV_ABSERR + suffix;
            pathname.setEPart(ePart);

            dssId.setDSSPath(pathname.getPathname());
            dTable.writeBoundAbsErrorOfMeanDSS(dssId, confidenceLevel);

            // write INTERVAL to DSS
            ePart = ePartOriginal + MCConvVarRealizations.CONV_INTERR + suffix;
            pathname.setEPart(ePart);

            dssId.setDSSPath(pathname.getPathname());

            // new labels for intervals
            // retains original labels and use append
            if (dssId instanceof DSSPairedDataContainer) {

                Vector prevLabels = ((DSSPairedDataContainer) dssId).labels;
                Vector newLabels = new Vector();

                if (((DSSPairedDataContainer) dssId).labels == null
                        || ((DSSPairedDataContainer) dssId).labels.isEmpty()) {

                    newLabels.add("Low");
                    newLabels.add("Up");

                } else {

                    // The first existing label becomes a prefix, e.g. "Flow" gives "Flow-Low" and
                    // "Flow-Up".
                    String prevLab0 = (String) prevLabels.get(0);

                    newLabels.add(prevLab0 + "-Low");
                    newLabels.add(prevLab0 + "-Up");
                }

                ((DSSPairedDataContainer) dssId).labels = newLabels;

                dTable.writeConfidenceInterval(dssId, confidenceLevel);

                ((DSSPairedDataContainer) dssId).labels = prevLabels;

            } else {

                dTable.writeConfidenceInterval(dssId, confidenceLevel);
            }

            // write REL ERROR to DSS
            ePart = ePartOriginal + MCConvVarRealizations.CONV_RELERR + suffix;
            pathname.setEPart(ePart);

            dssId.setDSSPath(pathname.getPathname());
            dTable.writeBoundRelErrorOfMeanDSS(dssId, confidenceLevel);

        } finally {

            // restore the original path
            pathname.setEPart(ePartOriginal);

            dssId.setDSSPath(pathname.getPathname());
        }
    }

    /**
     * Check if the table has converged to the limit. For this is tested if the
     * relative error limit is in the confidence level
     *
     * @return
     */
    public boolean hasConverged() {

        DoubleRandomTable dTable = getRandomTable();

        if (dTable == null) {

            return false;
        }

        double err = dTable.getBoundRelErrorOfMean(confidenceLevel);

        // A NaN error compares false, so it never counts as converged. In DoubleRandomSequence
        // that covers a single value, or a zero mean with spread.
        return (err < relErrorLimit);
    }

    /**
     * Check if the table has converged to the limit for a given number of
     * realizations.
     *
     * @param n n realizations
     * @return
     */
    public boolean hasConverged(int n) {

        DoubleRandomTable dTable = getRandomTable();

        // At least two values are needed, since in DoubleRandomSequence the standard deviation of
        // one value is NaN.
        if (dTable == null || n <= 1) {

            return false;
        }

        double err = dTable.getBoundRelErrorOfMean(n, confidenceLevel);

        return (err < relErrorLimit);
    }
}
