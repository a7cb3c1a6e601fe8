/*
 * Declares a table of double samples that answers running statistics (value, mean, standard
 * deviation, absolute and relative error bounds of the mean, confidence interval), each asked for
 * at one index, over the whole table or as a per-index array, with matching DSS writers plus
 * text-buffer and DSS reading. DoubleRandomSequence implements it with 1-based indices.
 */
package rma.stats.model;

import hec.io.DSSIdentifier;

import java.io.BufferedReader;
import java.io.BufferedWriter;

public interface DoubleRandomTable {

    public int size();

    public void clear();

    public Object clone();

    public boolean writeBuf(BufferedWriter fw);

    public boolean readBuf(BufferedReader fr);

    /**
     * In DoubleRandomSequence, writing at index i drops that entry and all later ones before
     * appending.
     */
    public void add(int i, double val);

    public double get(int i);

    public double[] getAll();

    public void writeDSS(DSSIdentifier dssId);

    public void readDSS(DSSIdentifier dssId);

    public double getAvg(int i);

    public double getAvg();

    public double[] getAllAvg();

    public void writeAvgDSS(DSSIdentifier dssId);

    public double getStdv(int i);

    public double getStdv();

    public double[] getAllStdv();

    public void writeStdvDSS(DSSIdentifier dssId);

    public double getBoundAbsErrorOfMean(int i, double level);

    public double getBoundAbsErrorOfMean(double level);

    public double[] getAllBoundAbsErrorOfMean(double level);

    public void writeBoundAbsErrorOfMeanDSS(DSSIdentifier dssId, double level);

    public double getBoundRelErrorOfMean(int i, double level);

    public double getBoundRelErrorOfMean(double level);

    public double[] getAllBoundRelErrorOfMean(double level);

    public void writeBoundRelErrorOfMeanDSS(DSSIdentifier dssId, double level);

    public double[] getConfidenceInterval(int i, double level);

    public double[] getConfidenceInterval(double level);

    public double[][] getAllConfidenceInterval(double level);

    public void writeConfidenceInterval(DSSIdentifier dssId, double level);
}
