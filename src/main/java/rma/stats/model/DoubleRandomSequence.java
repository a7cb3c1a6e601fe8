/*
 * Stores a growing sequence of double samples, each kept with the running sum and sum of squares
 * of all samples up to it, so the mean, sample standard deviation, error bounds of the mean and
 * confidence interval after any number of samples are read in constant time. Values enter through
 * add, addAll, readBuf or readDSS and are addressed by a 1-based index. Writing at an index drops
 * that entry and every later one before appending. The getAll* methods build per-index arrays that
 * the write*DSS methods pair with x values 1..n and hand to writePairedData, which stores them as
 * a paired-data record through HecPairedData. writeBuf and readBuf keep a text form bracketed by
 * SequenceData markers.
 */
package rma.stats.model;

import hec.heclib.dss.HecPairedData;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.PairedDataContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Vector;

import rma.util.RMAIO;

public class DoubleRandomSequence implements DoubleRandomTable {

    /**
     * Each entry is a double[] array with at least 3 elements [data, sum,
     * sum2]. In this order.
     */
    private LinkedList<double[]> entries = new LinkedList<>();

    public DoubleRandomSequence() {
    }

    public int size() {
        return entries.size();
    }

    public void clear() {
        this.entries.clear();
    }

    /**
     * Copies by re-adding each value in order, so the clone computes its own running sums instead
     * of sharing the stored arrays.
     */
    public Object clone() {

        DoubleRandomSequence clone = new DoubleRandomSequence();

        for (int i = 1; i <= size(); ++i) {

            clone.add(get(i));
        }

        return clone;
    }

    /**
     * Writes each entry as "Entry:index;value;average;stdv" between a start
     * and an end marker.
     *
     * @param fw
     * @return
     */
    public boolean writeBuf(BufferedWriter fw) {

        try {

            RMAIO.fout(fw, "SequenceData:Start");

            StringBuffer sb = new StringBuffer();

            try {

                // Indices run 1..size to match get, getAvg and getStdv; e.g. values 2 and 4
                // produce Entry:1;2.0;2.0;NaN and Entry:2;4.0;3.0;1.4142135623730951.
                for (int i = 1; i <= size(); ++i) {

                    sb.setLength(0);

                    sb.append("Entry:");
                    sb.append(i);

                    sb.append(';');

                    sb.append(get(i));

                    sb.append(';');

                    sb.append(getAvg(i));

                    sb.append(';');

                    sb.append(getStdv(i));

                    fw.write(sb.toString());

                    fw.newLine();
                }

            } catch (IOException ex) {

                // Rethrown so the outer handler prints the failure and returns false.
                throw ex;
            }

            RMAIO.fout(fw, "SequenceData:End");

        } catch (IOException ex) {

            System.out.println("Failed to write DoubleRandomSequence.");

            ex.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * Reads lines until the SequenceData:End marker and returns true only there; end of stream
     * without that marker, or an I/O error, returns false. Existing entries are not cleared first,
     * but each Entry line goes through add(int, double), so an Entry with index 1 drops everything
     * already held before it is appended.
     */
    public boolean readBuf(BufferedReader fr) {

        try {

            String line = fr.readLine();

            while (true) {

                try {

                    if (line == null) {

                        break;

                    } else if (line.length() == 0) {

                        // Blank lines are skipped before any splitting on ':'.
                        line = fr.readLine();

                        continue;
                    }

                    String type = RMAIO.getType(line, ":");

                    String param = RMAIO.getParam(line, ":");

                    if (type.equals("SequenceData")) {

                        // The start marker carries no data; lines before it are parsed the same
                        // way as lines after it.
                        if (param.equals("Start")) {

                            // nothing to do

                        } else if (param.equals("End")) {

                            return true;

                        }

                    } else if (type.equals("Entry")) {

                        // The fields follow writeBuf's order: index, value, average, stdv.
                        String[] chunk = param.split(";");

                        // Lines with fewer than four fields are skipped, leaving the sequence as
                        // it was.
                        if (chunk == null || chunk.length < 4) {

                            // something is wrong

                        } else {

                            // Going through the indexed add rebuilds the running sums from the
                            // values; an index beyond size()+1 is ignored, and a repeated index
                            // replaces that entry and drops all later ones.
                            add(RMAIO.parseInt(chunk[0]),
                                    RMAIO.parseDouble(chunk[1]));
                            // chunk[2] and chunk[3] are computed
                        }
                    }

                    // Lines of any other type reach here unchanged and are ignored.
                    line = fr.readLine();

                } catch (IOException ex) {

                    throw ex;
                }
            }

        } catch (IOException ex) {

            System.out.println("Failed to read DoubleRandomSequence.");

            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Replaces entry i and discards every entry after it, then appends val, so the sequence ends
     * with exactly i entries; i from 1 to size()+1 is accepted and any other i leaves it
     * unchanged. E.g. with five entries, add(3, x) removes entries 3 to 5 and appends x, leaving
     * three.
     */
    public void add(int i, double val) {

        if (i < 1 || i > size() + 1) {

            return;
        }

        // Truncating from the tail keeps the remaining entries' running sums valid, since each
        // entry's sums cover only itself and the entries before it.
        while (entries.size() >= i) {

            entries.removeLast();
        }

        add(val);
    }

    /**
     * Appends val with running totals taken from the last entry, or from zeros when empty. E.g.
     * adding 2 then 4 stores {2, 2, 4} then {4, 6, 20}, the second holding 2+4 and 2*2+4*4.
     */
    public void add(double val) {

        double sum, sum2;

        double[] lastEntry = null;

        if (size() == 0) {

            lastEntry = new double[] {0, 0, 0};

        } else {

            lastEntry = entries.get(size() - 1);
        }

        sum = val;
        sum2 = val * val;

        // A missing or short previous entry makes this entry's sums NaN, and through the running
        // totals every later entry's too, so averages and deviations from here on become NaN while
        // the raw values stay readable.
        if (lastEntry == null || lastEntry.length < 3) {

            // ABORT! wipe out possible beginning sum(x^2) and sum(x) values
            sum = Double.NaN;
            sum2 = Double.NaN;

        } else {

            sum += lastEntry[1];
            sum2 += lastEntry[2];
        }

        double[] currentEntry = new double[3];

        currentEntry[0] = val;
        currentEntry[1] = sum;
        currentEntry[2] = sum2;

        this.entries.add(currentEntry);
    }

    /**
     * Same truncation rule as add(int, double): entries from idx on are dropped and vals appended
     * in order, leaving idx-1+vals.length entries; a null array or idx outside 1..size()+1 leaves
     * the sequence unchanged.
     */
    public void addAll(int idx, double vals[]) {

        if (vals == null) {
            return;
        }

        if (idx < 1 || idx > size() + 1) {

            return;
        }

        while (entries.size() >= idx) {

            entries.removeLast();
        }

        for (int i = 0; i < vals.length; ++i) {

            add(vals[i]);
        }
    }

    /**
     * Appends vals in order after the existing entries; a null array is ignored.
     */
    public void addAll(double vals[]) {

        if (vals == null) {
            return;
        }

        for (int i = 0; i < vals.length; ++i) {

            add(vals[i]);
        }
    }

    /**
     * 1-based, so get(1) is the first value; indices outside 1..size() yield NaN instead of an
     * exception.
     */
    public double get(int i) {

        if (i < 1 || i > size()) {

            return Double.NaN;
        }

        double[] entry = entries.get(i - 1);

        if (entry == null || entry.length < 3) {

            return Double.NaN;

        } else {

            return entry[0];
        }
    }

    public double getLast() {

        if (entries.isEmpty()) {

            return Double.NaN;
        }

        double[] entry = entries.getLast();

        if (entry == null || entry.length < 3) {

            return Double.NaN;

        } else {

            return entry[0];
        }
    }

    /**
     * X ordinates 1.0..n for the DSS writers, matching the 1-based indices used by get and the
     * statistics.
     */
    public double[] getAllIdx() {

        double[] arr = new double[size()];

        for (int i = 0; i < size(); ++i) {

            arr[i] = (i + 1);
        }

        return arr;
    }

    /**
     * Values in index order; the arrays from getAllAvg, getAllStdv and the error methods line up
     * with this one element for element.
     */
    public double[] getAll() {

        double[] arr = new double[size()];

        for (int i = 0; i < size(); ++i) {

            arr[i] = get(i + 1);
        }

        return arr;
    }

    /**
     * Stores the raw values as one curve against indices 1..n. A DSSPairedDataContainer identifier
     * supplies axis types, units and labels; any other identifier supplies only the y type and
     * units and gets a single empty label.
     */
    public void writeDSS(DSSIdentifier dssId) {

        int size = size();

        double[] xVals = getAllIdx();

        double[][] yVals = new double[1][];

        yVals[0] = getAll();

        String xUnit = "";
        String xType = "";
        String yUnit = "";
        String yType = "";

        Vector labels = new Vector();

        if (dssId instanceof DSSPairedDataContainer) {

            xType = ((DSSPairedDataContainer) dssId).xtype;
            yType = ((DSSPairedDataContainer) dssId).ytype;
            xUnit = ((DSSPairedDataContainer) dssId).xunits;
            yUnit = ((DSSPairedDataContainer) dssId).yunits;

            labels = ((DSSPairedDataContainer) dssId).labels;

        } else {

            yType = dssId.getType();
            yUnit = dssId.getUnits();

            labels.add("");
        }

        writePairedData(dssId, xVals, yVals, size, xType, yType, xUnit, yUnit, labels, true);
    }

    /**
     * Replaces the contents with the first y-ordinate curve of the paired-data record at dssId;
     * the stored x ordinates are not used, so values are renumbered 1..n in stored order.
     */
    public void readDSS(DSSIdentifier dssId) {

        // Cleared first, so a record with no ordinates leaves an empty sequence rather than the
        // previous values.
        clear();

        PairedDataContainer pdc = new PairedDataContainer();
        HecPairedData hpd = new HecPairedData();

        if (dssId != null) {

            hpd.setDSSFileName(dssId.getFileName());
            hpd.setPathname(dssId.getDSSPath());

            hpd.read(pdc);
            hpd.done();

        } else {

            System.out.println("Failed to read DoubleRandomSequence.");
        }

        if (pdc == null || pdc.yOrdinates == null || pdc.yOrdinates.length <= 0) {
            return;
        }

        // only the first ordinate block gets read
        addAll(pdc.yOrdinates[0]);

    }

    /**
     * Entry i holds the sums of the first i values, so i itself is the count; e.g. after 2 and 4,
     * getAvg(2) = 6/2 = 3.
     */
    public double getAvg(int i) {

        if (i < 1 || i > size()) {

            return Double.NaN;
        }

        double[] entry = entries.get(i - 1);

        if (entry == null || entry.length < 3) {

            return Double.NaN;
        }

        double n = i;
        double sum = entry[1];

        return sum / n;
    }

    /**
     * Mean of all values: the last entry's running sum divided by size().
     */
    public double getAvg() {

        if (entries.isEmpty()) {

            return Double.NaN;
        }

        double[] entry = entries.getLast();

        if (entry == null || entry.length < 3) {

            return Double.NaN;
        }

        double n = size();
        double sum = entry[1];

        return sum / n;
    }

    /**
     * Element k is the mean of the first k+1 values.
     */
    public double[] getAllAvg() {

        double[] arr = new double[size()];

        for (int i = 0; i < size(); ++i) {

            arr[i] = getAvg(i + 1);
        }

        return arr;
    }

    /**
     * Writes the running-mean curve under the same metadata rules as writeDSS.
     */
    public void writeAvgDSS(DSSIdentifier dssId) {

        int size = size();

        double[] xVals = getAllIdx();

        double[][] yVals = new double[1][];

        yVals[0] = getAllAvg();

        String xUnit = "";
        String xType = "";
        String yUnit = "";
        String yType = "";

        Vector labels = new Vector();

        if (dssId instanceof DSSPairedDataContainer) {

            xType = ((DSSPairedDataContainer) dssId).xtype;
            yType = ((DSSPairedDataContainer) dssId).ytype;
            xUnit = ((DSSPairedDataContainer) dssId).xunits;
            yUnit = ((DSSPairedDataContainer) dssId).yunits;

            labels = ((DSSPairedDataContainer) dssId).labels;

        } else {

            yType = dssId.getType();
            yUnit = dssId.getUnits();

            labels.add("");
        }

        writePairedData(dssId, xVals, yVals, size, xType, yType, xUnit, yUnit, labels, true);
    }

    /**
     * Sample standard deviation of the first i values from the shortcut (sum2 - sum*sum/n)/(n-1).
     * E.g. after 2 and 4: (20 - 36/2)/1 = 2, giving about 1.414. For i = 1 numerator and
     * denominator are both zero, so the result is NaN.
     */
    public double getStdv(int i) {

        if (i < 1 || i > size()) {

            return Double.NaN;
        }

        double[] entry = entries.get(i - 1);

        if (entry == null || entry.length < 3) {

            return Double.NaN;
        }

        double n = i;
        double sum = entry[1];
        double sum2 = entry[2];

        double var = (sum2 - (sum * sum) / n) / (n - 1.0);

        // Rounding in the shortcut can push a near-zero variance slightly below zero; clamping
        // keeps sqrt from turning it into NaN, while a NaN variance fails the test and passes
        // through.
        if (var < 0.0) {

            var = 0.0;
        }

        return Math.sqrt(var);
    }

    /**
     * Same formula over all size() values using the last entry; a single value yields NaN as in
     * getStdv(int).
     */
    public double getStdv() {

        if (entries.isEmpty()) {

            return Double.NaN;
        }

        double[] entry = entries.getLast();

        if (entry == null || entry.length < 3) {

            return Double.NaN;
        }

        double n = size();
        double sum = entry[1];
        double sum2 = entry[2];

        double var = (sum2 - (sum * sum) / n) / (n - 1.0);

        if (var < 0.0) {

            var = 0.0;
        }

        return Math.sqrt(var);
    }

    public double[] getAllStdv() {

        double[] arr = new double[size()];

        for (int i = 0; i < size(); ++i) {

            arr[i] = getStdv(i + 1);
        }

        return arr;
    }

    /**
     * Writes the running standard-deviation curve, whose first point is NaN as getStdv(1) is.
     */
    public void writeStdvDSS(DSSIdentifier dssId) {

        int size = size();

        double[] xVals = getAllIdx();

        double[][] yVals = new double[1][];

        yVals[0] = getAllStdv();

        String xUnit = "";
        String xType = "";
        String yUnit = "";
        String yType = "";

        Vector labels = new Vector();

        if (dssId instanceof DSSPairedDataContainer) {

            xType = ((DSSPairedDataContainer) dssId).xtype;
            yType = ((DSSPairedDataContainer) dssId).ytype;
            xUnit = ((DSSPairedDataContainer) dssId).xunits;
            yUnit = ((DSSPairedDataContainer) dssId).yunits;

            labels = ((DSSPairedDataContainer) dssId).labels;

        } else {

            yType = dssId.getType();
            yUnit = dssId.getUnits();

            labels.add("");
        }

        writePairedData(dssId, xVals, yVals, size, xType, yType, xUnit, yUnit, labels, true);
    }

    /**
     * Half-width of the confidence interval for the mean of the first i values: z*s/sqrt(i), where
     * z is Distributions.invNormal at (1+level)/2, e.g. at 0.975 for level 0.95. NaN for i = 1
     * because s is.
     */
    public double getBoundAbsErrorOfMean(int i, double level) {

        if (i < 1 || i > size()) {

            return Double.NaN;
        }

        return Distributions.invNormal(0.5 * (1.0 + level)) * getStdv(i) / Math.sqrt(i);
    }

    public double getBoundAbsErrorOfMean(double level) {

        if (entries.isEmpty()) {

            return Double.NaN;
        }

        return Distributions.invNormal(0.5 * (1.0 + level)) * getStdv() / Math.sqrt(size());
    }

    /**
     * Computes z once and scales the stdv array in place, dividing element k by sqrt(k+1); element
     * 0 stays NaN.
     */
    public double[] getAllBoundAbsErrorOfMean(double level) {

        double mFactor = Distributions.invNormal(0.5 * (1.0 + level));

        int size = size();

        double[] arr = getAllStdv();

        for (int i = 0; i < size; ++i) {

            arr[i] = mFactor * arr[i] / Math.sqrt(i + 1);
        }

        return arr;
    }

    /**
     * Writes the absolute error-bound curve at the given level, with the same metadata rules as
     * writeDSS.
     */
    public void writeBoundAbsErrorOfMeanDSS(DSSIdentifier dssId, double level) {

        int size = size();

        double[] xVals = getAllIdx();

        double[][] yVals = new double[1][];

        yVals[0] = getAllBoundAbsErrorOfMean(level);

        String xUnit = "";
        String xType = "";
        String yUnit = "";
        String yType = "";

        Vector labels = new Vector();

        if (dssId instanceof DSSPairedDataContainer) {

            xType = ((DSSPairedDataContainer) dssId).xtype;
            yType = ((DSSPairedDataContainer) dssId).ytype;
            xUnit = ((DSSPairedDataContainer) dssId).xunits;
            yUnit = ((DSSPairedDataContainer) dssId).yunits;

            labels = ((DSSPairedDataContainer) dssId).labels;

        } else {

            yType = dssId.getType();
            yUnit = dssId.getUnits();

            labels.add("");
        }

        writePairedData(dssId, xVals, yVals, size, xType, yType, xUnit, yUnit, labels, true);
    }

    /**
     * Absolute error bound divided by the running mean, so a negative mean gives a negative
     * result. A zero mean yields 0 when the deviation is exactly zero and NaN otherwise; at i = 1
     * the deviation is NaN, so a zero mean there also gives NaN.
     */
    public double getBoundRelErrorOfMean(int i, double level) {

        if (i < 1 || i > size()) {

            return Double.NaN;
        }

        double mFactor = Distributions.invNormal(0.5 * (1.0 + level));

        double armean = getAvg(i);
        double stdv = getStdv(i);

        if (armean == 0.0) {

            if (stdv == 0.0) {

                // no error
                return 0.0;

            } else {

                return Double.NaN;
            }
        }

        return mFactor * stdv / armean / Math.sqrt(i);
    }

    public double getBoundRelErrorOfMean(double level) {

        if (entries.isEmpty()) {

            return Double.NaN;
        }

        double mFactor = Distributions.invNormal(0.5 * (1.0 + level));

        double armean = getAvg();
        double stdv = getStdv();

        if (armean == 0.0) {

            if (stdv == 0.0) {

                // no error
                return 0.0;

            } else {

                return Double.NaN;
            }
        }

        return mFactor * stdv / armean / Math.sqrt(size());
    }

    /**
     * Built from the per-index mean and stdv arrays, applying the same zero-mean rule to each
     * element and dividing element k by sqrt(k+1).
     */
    public double[] getAllBoundRelErrorOfMean(double level) {

        double mFactor = Distributions.invNormal(0.5 * (1.0 + level));

        int size = size();

        double[] armean = getAllAvg();
        double[] stdv = getAllStdv();

        double[] arr = new double[size];

        for (int i = 0; i < size; ++i) {

            if (armean[i] == 0.0) {

                if (stdv[i] == 0.0) {

                    // no error
                    arr[i] = 0.0;

                } else {

                    arr[i] = Double.NaN;
                }

            } else {

                arr[i] = mFactor * stdv[i] / armean[i] / Math.sqrt(i + 1);
            }
        }

        return arr;
    }

    public void writeBoundRelErrorOfMeanDSS(DSSIdentifier dssId, double level) {

        int size = size();

        double[] xVals = getAllIdx();

        double[][] yVals = new double[1][];

        yVals[0] = getAllBoundRelErrorOfMean(level);

        String xUnit = "";
        String xType = "";
        String yUnit = "";
        String yType = "";

        Vector labels = new Vector();

        if (dssId instanceof DSSPairedDataContainer) {

            xType = ((DSSPairedDataContainer) dssId).xtype;
            yType = ((DSSPairedDataContainer) dssId).ytype;
            xUnit = ((DSSPairedDataContainer) dssId).xunits;
            yUnit = ((DSSPairedDataContainer) dssId).yunits;

            labels = ((DSSPairedDataContainer) dssId).labels;

        } else {

            yType = dssId.getType();
            yUnit = dssId.getUnits();

            labels.add("");
        }

        writePairedData(dssId, xVals, yVals, size, xType, yType, xUnit, yUnit, labels, true);
    }

    /**
     * Returns {mean minus bound, mean plus bound} for the first i values, using the absolute error
     * bound as half-width; an out-of-range index gives two NaNs.
     */
    public double[] getConfidenceInterval(int i, double level) {

        double[] arr = new double[2];

        if (i < 1 || i > size()) {

            arr[0] = Double.NaN;
            arr[1] = Double.NaN;

            return arr;
        }

        double avg = getAvg(i);
        double intw = getBoundAbsErrorOfMean(i, level);

        arr[0] = avg - intw;
        arr[1] = avg + intw;

        return arr;
    }

    public double[] getConfidenceInterval(double level) {

        double[] arr = new double[2];

        if (entries.isEmpty()) {

            arr[0] = Double.NaN;
            arr[1] = Double.NaN;

            return arr;
        }

        double avg = getAvg();
        double intw = getBoundAbsErrorOfMean(level);

        arr[0] = avg - intw;
        arr[1] = avg + intw;

        return arr;
    }

    /**
     * Row 0 holds the lower bounds and row 1 the upper bounds, each of length size(), the
     * two-curve layout that writeConfidenceInterval stores.
     */
    public double[][] getAllConfidenceInterval(double level) {

        double[][] arr = new double[2][size()];

        double[] avgs = getAllAvg();
        double[] intws = getAllBoundAbsErrorOfMean(level);

        for (int i = 0; i < size(); ++i) {

            arr[0][i] = avgs[i] - intws[i];
            arr[1][i] = avgs[i] + intws[i];
        }

        return arr;
    }

    /**
     * Stores both bound rows as two curves against indices 1..n; a non-container identifier gets
     * the labels Low and Up, one per curve, while a container's own labels pass through unchanged.
     */
    public void writeConfidenceInterval(DSSIdentifier dssId, double level) {

        int size = size();

        double[] xVals = getAllIdx();

        double[][] yVals = getAllConfidenceInterval(level);

        String xUnit = "";
        String xType = "";
        String yUnit = "";
        String yType = "";

        Vector labels = new Vector();

        if (dssId instanceof DSSPairedDataContainer) {

            xType = ((DSSPairedDataContainer) dssId).xtype;
            yType = ((DSSPairedDataContainer) dssId).ytype;
            xUnit = ((DSSPairedDataContainer) dssId).xunits;
            yUnit = ((DSSPairedDataContainer) dssId).yunits;

            labels = ((DSSPairedDataContainer) dssId).labels;

        } else {

            yType = dssId.getType();
            yUnit = dssId.getUnits();

            labels.add("Low");
            labels.add("Up");
        }

        writePairedData(dssId, xVals, yVals, size, xType, yType, xUnit, yUnit, labels, true);
    }

    /**
     * Writes the given paired data to the DSS record named by dssId.
     */
    private boolean writePairedData(
            DSSIdentifier dssId, double[] xVals, double[][] yVals,
            int size,
            String xType, String yType, String xUnits, String yUnits,
            Vector labels, boolean replace) {

        if (dssId != null) {

            HecPairedData hpd = new HecPairedData();

            hpd.setDSSFileName(dssId.getFileName());
            hpd.setPathname(dssId.getDSSPath());

            hpd.setXType(xType);
            hpd.setYType(yType);
            hpd.setXUnits(xUnits);
            hpd.setYUnits(yUnits);

            hpd.setLabels(labels);

            hpd.setStoreDoubles(true);

            // Every caller builds yVals from getAll* arrays of length size, so size is the point
            // count per curve and yVals.length (one, or two for intervals) the curve count.
            hpd.write(xVals, yVals, size, yVals.length, replace);

            hpd.done();

        } else {

            System.out.println("Failed to write DoubleRandomSequence.");
        }

        return true;
    }
}
