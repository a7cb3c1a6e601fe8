/*
 * Stores a growing sequence of double samples addressed by a 1-based index and derives running
 * statistics from the first n samples: the mean, the sample standard deviation, error bounds of
 * the mean and confidence intervals. Each "All" method returns one value per prefix length, and
 * each write…DSS method plots that series against x ordinates 1..n. All of them hand the result to
 * one shared paired-data writer, while readDSS refills the samples from the first curve of such a
 * record. writeBuf and readBuf store the samples as text, one Entry line per sample between
 * SequenceData start and end markers. The z multiplier in every error bound is
 * Distributions.invNormal at probability (1+alpha)/2.
 */
package rma.stats.model;

import hec.heclib.dss.HecPairedData;
import hec.io.DSSIdentifier;
import hec.io.DSSPairedDataContainer;
import hec.io.PairedDataContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import rma.util.DoubleArray;
import rma.util.RMAIO;

public class DoubleRandomArray implements DoubleRandomTable {
// Private Fields
  DoubleArray values;

// Public Constructors

  public DoubleRandomArray() {
    // The backing store is 0-based; every public accessor that takes an index shifts it by one.
    values = new DoubleArray();
  }

// Public Methods

  /**
   * Gets the number of Samples.
   */
  public int size() {
    return values.size();
  }

  public void clear() {
    values.clear();
  }

  /**
   * Clone the object.
   */
  public Object clone() {
    DoubleRandomArray obj=new DoubleRandomArray();
    // The copy is rebuilt value by value through add, so later changes to either object do not
    // reach the other's store.
    for(int i=1; i<=size(); i++) obj.add(get(i));
    return obj;
  }

  /**
   * Writes value to output stream
   *
   * @param out Output stream.
   *
   * @return boolean
   */
  public boolean writeBuf( BufferedWriter out ) {
     try {
       RMAIO.fout( out, "SequenceData:Start");
       StringBuffer sb=new StringBuffer();
       try {
         for(int i=1; i<=size(); i++) {
           sb.setLength(0);
           // Each line has the form Entry:i;value;mean;stdv, where mean and stdv cover the first i
           // samples, for example Entry:2;4.0;3.0;1.414….
           sb.append("Entry:"); sb.append(i); sb.append(';');
           sb.append(get(i)); sb.append(';');
           sb.append(getAvg(i)); sb.append(';');
           sb.append(getStdv(i));
           out.write( sb.toString() ); out.newLine();
         }
       } catch ( IOException e ) { throw e; }
       RMAIO.fout( out, "SequenceData:End");
       return true;
     } catch ( IOException e ) {
       // On a write failure the error is printed and false is returned; lines already written stay
       // in the stream.
       System.out.println("Failed to write DoubleRandomSequence.");
       e.printStackTrace();
       return false;
     }
  }

  public boolean readBuf( BufferedReader in ) {
    try {
      String line = in.readLine();
      while (true) {
        // Running out of lines before the End marker ends the loop and the method returns false.
        if (line == null) break;
        //skip blank line
        if (line.length()==0) { line=in.readLine(); continue; }
        // The key and value come from either side of the ':' separator, so "Entry:3;2.5;1.8;0.6"
        // gives key Entry and value "3;2.5;1.8;0.6".
        String key = RMAIO.getType(line, ":");
        String value = RMAIO.getParam(line, ":");
        // Only the End marker returns true; Start and any other SequenceData value are passed
        // over.
        if (key.equals("SequenceData")) {
          //start of sequence data
          if (value.equals("Start")) {
          } else if (value.equals("End")) {
            //end of sequence data
            return true;
          } else {
          }
        } else if (key.equals("Entry")) {
          String[] sa = value.split(";");
          // Lines with fewer than four fields are skipped, although only the first two are used.
          if ((sa!= null) && (sa.length>=4)) {
            // The entry goes through the indexed add, so an index beyond size()+1 is dropped and
            // an index at or below the current size truncates the samples before appending.
            add(RMAIO.parseInt(sa[0]),RMAIO.parseDouble(sa[1]));
          }
        }
        line = in.readLine();
      }
    } catch (IOException e) {
      System.out.println("Failed to read DoubleRandomSequence.");
      e.printStackTrace();
    }
    // Reached when the stream ends without an End marker or a read fails.
    return false;
  }

  public void add( int i, double val ) {
    // Accepts 1..size()+1; for example, with five samples add(3, x) trims to two samples and
    // appends x as sample 3, add(6, x) just appends, and add(7, x) is ignored.
    if (i<1 || i>size()+1) return;

    while (values.size()>=i)
      values.removeElementAt(values.size()-1);
    add(val);
  }

  public void add( double val ) {
    values.add(val);
  }

  /**
   * Gets the value at the 1-based index i.
   *
   * @param i
   */
  public double get( int i ) {
    // Indices outside 1..size() give NaN instead of reaching the backing store.
    if (i<1 || i>size()) return Double.NaN;
    return values.get(i-1);
  }

  public double getLast() {
    return (values.get(values.size()-1));
  }

  public double[] getAllIdx() {
    // X ordinates are the 1-based sample numbers 1.0, 2.0, … size(), so each plotted point is the
    // statistic for that many samples.
    double[] d=new double[size()];
    for(int i=0;i<size();i++) {
      d[i]=i+1;
    }
    return d;
  }

  public double[] getAll() {
    double[] d=new double[size()];
    for(int i=0;i<size();i++) {
      d[i]=get(i+1);
    }
    return d;
  }

  public void writeDSS( DSSIdentifier primaryIdentifier ) {
    int count = size();
    double[] xOrdinates = getAllIdx();
    double[][] yOrdinates = new double[1][];
    // A single curve, the raw samples.
    yOrdinates[0] = getAll();
    String xtype = "";
    String ytype = "";
    String xunits = "";
    String yunits = "";
    Vector labels = new Vector();

    // A paired-data container identifier supplies the x and y types, units and curve labels; any
    // other identifier supplies only the y type and units and one blank label.
    if (primaryIdentifier instanceof DSSPairedDataContainer) {
      xtype = ((DSSPairedDataContainer)primaryIdentifier).xtype;
      ytype = ((DSSPairedDataContainer)primaryIdentifier).ytype;
      xunits = ((DSSPairedDataContainer)primaryIdentifier).xunits;
      yunits = ((DSSPairedDataContainer)primaryIdentifier).yunits;
      labels = ((DSSPairedDataContainer)primaryIdentifier).labels;
    } else {
      ytype = primaryIdentifier.getType();
      yunits = primaryIdentifier.getUnits();
      labels.add("");
    }
    writePairedData(primaryIdentifier, xOrdinates, yOrdinates, count, xtype, ytype, xunits, yunits, labels, true);
  }

  public void readDSS( DSSIdentifier primaryIdentifier ) {
    // Existing samples are dropped first, so the record replaces rather than extends the sequence.
    clear();
    PairedDataContainer pds = new PairedDataContainer();
    HecPairedData pd = new HecPairedData();
    if (primaryIdentifier!=null) {
     pd.setDSSFileName(primaryIdentifier.getFileName());
     pd.setPathname(primaryIdentifier.getDSSPath());
     pd.read(pds);
     pd.done();
    } else {
      System.out.println("Failed to read DoubleRandomSequence.");
    }

    // Only the first y curve is loaded; the x ordinates of the record are not used.
    if ((pds != null) && (pds.yOrdinates != null) && (pds.yOrdinates.length>0)) {
      addAll( pds.yOrdinates[0]);
    }
  }

  public void addAll ( double[] val ) {
    if (val==null) return;
    for(int i=0; i<val.length; i++) add (val[i]);
  }

  /**
   * Gets the average.
   */
  public double getAvg ( int n ) {
    // Averages samples 1..n; n = 0 gives 0/0, which is NaN.
    double sum=0;
    int y=0;
    for (int i = 0; i < n; i++) {
      sum += get(i+1);
      y++;
    }
    return sum / y;
  }

  public double getAvg () {
    double sum=0;
    int y=0;
    for (int i = 0; i < size(); i++) {
      sum += get(i+1);
      y++;
    }
    // An empty sequence gives 0/0, which is NaN.
    return sum / y;
  }

  public double[] getAllAvg () {
    double[] d=new double[size()];
    for(int i=0;i<size();i++) {
      // Entry i is the mean of the first i+1 samples, and each entry re-sums its prefix from the
      // start.
      d[i]=getAvg(i+1);
    }
    return d;
  }

  public void writeAvgDSS( DSSIdentifier primaryIdentifier ) {
    int count = size();
    double[] xOrdinates = getAllIdx();
    double[][] yOrdinates = new double[1][];
    yOrdinates[0] = getAllAvg();
    String xtype = "";
    String ytype = "";
    String xunits = "";
    String yunits = "";
    Vector labels = new Vector();

    if (primaryIdentifier instanceof DSSPairedDataContainer) {
      xtype = ((DSSPairedDataContainer)primaryIdentifier).xtype;
      ytype = ((DSSPairedDataContainer)primaryIdentifier).ytype;
      xunits = ((DSSPairedDataContainer)primaryIdentifier).xunits;
      yunits = ((DSSPairedDataContainer)primaryIdentifier).yunits;
      labels = ((DSSPairedDataContainer)primaryIdentifier).labels;
    } else {
      ytype = primaryIdentifier.getType();
      yunits = primaryIdentifier.getUnits();
      labels.add("");
    }
    writePairedData(primaryIdentifier, xOrdinates, yOrdinates, count, xtype, ytype, xunits, yunits, labels, true);
  }

  public double getStdv ( int n ) {
    double preVal=0;
    double sum=0;
    double sum2=0;
    int y=0;
    // Uses the one-pass sample variance (Σx² − (Σx)²/y)/(y−1); for samples 2 and 4 this is (20 −
    // 36/2)/1 = 2, so the result is √2 ≈ 1.414.
    for(int i=0;i<n;i++) {
      preVal=values.get(i);
      sum+=preVal;
      sum2+=preVal*preVal;
      y++;
    }
    // With one sample both numerator and denominator are 0, so the result is NaN, which is not
    // below 0 and passes through the square root as NaN.
    double stdv=(sum2-(sum*sum/y)) / (y-1);

    // Rounding can make the numerator slightly negative for near-constant samples; clamping to 0
    // keeps the square root defined.
    if (stdv<0) {
      return 0;
    } else {
      return Math.sqrt(stdv);
    }
  }

  public double getStdv () {
    double preVal=0;
      double sum=0;
      double sum2=0;
      int y=0;
      for(int i=0;i<values.size();i++)
      {
        preVal=values.get(i);
        sum+=preVal;
        sum2+=preVal*preVal;
        y++;
      }
      // Same formula over every sample: an empty sequence or a single sample gives NaN.
      double stdv=(sum2-(sum*sum/y)) / (y-1);

      if (stdv<0) {
        return 0;
      } else {
        return Math.sqrt(stdv);
      }
  }

  public double[] getAllStdv () {
    double[] d=new double[size()];
    for(int i=0;i<size();i++) {
      // Entry i covers the first i+1 samples, so entry 0 is NaN.
      d[i]=getStdv(i+1);
    }
    return d;
  }

  public void writeStdvDSS( DSSIdentifier primaryIdentifier ) {
    int count = size();
    double[] xOrdinates = getAllIdx();
    double[][] yOrdinates = new double[1][];
    yOrdinates[0] = getAllStdv();
    String xtype = "";
    String ytype = "";
    String xunits = "";
    String yunits = "";
    Vector labels = new Vector();

    if (primaryIdentifier instanceof DSSPairedDataContainer) {
      xtype = ((DSSPairedDataContainer)primaryIdentifier).xtype;
      ytype = ((DSSPairedDataContainer)primaryIdentifier).ytype;
      xunits = ((DSSPairedDataContainer)primaryIdentifier).xunits;
      yunits = ((DSSPairedDataContainer)primaryIdentifier).yunits;
      labels = ((DSSPairedDataContainer)primaryIdentifier).labels;
    } else {
      ytype = primaryIdentifier.getType();
      yunits = primaryIdentifier.getUnits();
      labels.add("");
    }
    writePairedData(primaryIdentifier, xOrdinates, yOrdinates, count, xtype, ytype, xunits, yunits, labels, true);
  }

  /**
   * Gets the boundary of absolute error of the mean, that would only happen with a certain probability.
   *
   * @param n The number of the samples used to calculate the boundary.
   * @param alpha The probability of ensuring the absolute error has boundaries.
   */
   public double getBoundAbsErrorOfMean ( int n, double alpha ) {
     // n must lie in 1..size(); for n = 1 the standard deviation is NaN and so is the bound.
     if (n<1 || n>size()) return Double.NaN;
     double std = getStdv(n);
     // The two-sided quantile: alpha 0.95 gives p 0.975, and invNormal bisects to z ≈ 1.96.
     double p = (1.+alpha)/2.;
     double nor = Distributions.invNormal(p);
     // Half-width z·s/√n; for s = 2, n = 4 and alpha 0.95 this is 1.96·2/2 = 1.96.
     return nor*std/Math.sqrt(n);
   }

   public double getBoundAbsErrorOfMean ( double alpha ) {
     if (values.isEmpty()) return Double.NaN;
     double std = getStdv();
     double p = (1.+alpha)/2.;
     double nor = Distributions.invNormal(p);
     return nor*std/Math.sqrt(size());
   }

  public double[] getAllBoundAbsErrorOfMean ( double alpha ) {
    double p = (1.+alpha)/2.;
    // z depends only on alpha, so it is computed once for the whole series.
    double nor = Distributions.invNormal(p);
    int cnt = size();
    double[] dstd = getAllStdv();
    for(int i=0;i<cnt;i++) {
      double std = dstd[i];
      // Overwrites the standard deviation array in place with the bound for i+1 samples.
      dstd[i] = nor*std/Math.sqrt(i+1.);
    }
    return dstd;
  }

  public void writeBoundAbsErrorOfMeanDSS( DSSIdentifier primaryIdentifier, double alpha ) {
    int count = size();
    double[] xOrdinates = getAllIdx();
    double[][] yOrdinates = new double[1][];
    yOrdinates[0] = getAllBoundAbsErrorOfMean( alpha );
    String xtype = "";
    String ytype = "";
    String xunits = "";
    String yunits = "";
    Vector labels = new Vector();

    if (primaryIdentifier instanceof DSSPairedDataContainer) {
      xtype = ((DSSPairedDataContainer)primaryIdentifier).xtype;
      ytype = ((DSSPairedDataContainer)primaryIdentifier).ytype;
      xunits = ((DSSPairedDataContainer)primaryIdentifier).xunits;
      yunits = ((DSSPairedDataContainer)primaryIdentifier).yunits;
      labels = ((DSSPairedDataContainer)primaryIdentifier).labels;
    } else {
      ytype = primaryIdentifier.getType();
      yunits = primaryIdentifier.getUnits();
      labels.add("");
    }
    writePairedData(primaryIdentifier, xOrdinates, yOrdinates, count, xtype, ytype, xunits, yunits, labels, true);
  }

  /**
   * Gets the boundary of relative error of the mean, that would only happen with a certain probability.
   *
   * @param n The number of the samples used to calculate the boundary.
   * @param alpha The probability of ensuring the relative error has boundaries.
   */
   public double getBoundRelErrorOfMean ( int n, double alpha ) {
     if (n<1 || n>size()) return Double.NaN;
     double p = (1.+alpha)/2.;
     double nor = Distributions.invNormal(p);
     double avg = getAvg(n);
     double std = getStdv(n);
     // A zero mean cannot be divided by: zero spread gives 0 and any other spread gives NaN.
     if (avg==0) {
       if (std==0) return 0;
       else return Double.NaN;
     }
     // Relative half-width z·s/(mean·√n); for mean 10, s 2, n 4 and alpha 0.95 this is 1.96·2/10/2
     // = 0.196.
     return nor*std/avg/Math.sqrt(n);
   }

   public double getBoundRelErrorOfMean ( double alpha ) {
     if (values.isEmpty()) return Double.NaN;
     double p = (1.+alpha)/2.;
     double nor = Distributions.invNormal(p);
     double avg = getAvg();
     double std = getStdv();
     if (avg==0) {
       if (std==0) return 0;
       else return Double.NaN;
     }
     return nor*std/avg/Math.sqrt(size());
   }

   public double[] getAllBoundRelErrorOfMean ( double alpha ) {
     double p = (1.+alpha)/2.;
     double nor = Distributions.invNormal(p);
     int cnt = size();
     double[] dav = getAllAvg();
     double[] dstd = getAllStdv();
     double[] dre = new double[cnt];
     for(int i=0;i<cnt;i++) {
       double avg = dav[i];
       double std = dstd[i];
       // Same zero-mean rule as the single-value form, applied to each prefix.
       if (avg==0) {
         if (std==0) dre[i]=0;
         else dre[i]=Double.NaN;
       }
       else dre[i] = nor*std/avg/Math.sqrt(i+1.);
     }
     return dre;
   }

   public void writeBoundRelErrorOfMeanDSS( DSSIdentifier primaryIdentifier, double alpha ) {
    int count = size();
    double[] xOrdinates = getAllIdx();
    double[][] yOrdinates = new double[1][];
    yOrdinates[0] = getAllBoundRelErrorOfMean( alpha );
    String xtype = "";
    String ytype = "";
    String xunits = "";
    String yunits = "";
    Vector labels = new Vector();

    if (primaryIdentifier instanceof DSSPairedDataContainer) {
      xtype = ((DSSPairedDataContainer)primaryIdentifier).xtype;
      ytype = ((DSSPairedDataContainer)primaryIdentifier).ytype;
      xunits = ((DSSPairedDataContainer)primaryIdentifier).xunits;
      yunits = ((DSSPairedDataContainer)primaryIdentifier).yunits;
      labels = ((DSSPairedDataContainer)primaryIdentifier).labels;
    } else {
      ytype = primaryIdentifier.getType();
      yunits = primaryIdentifier.getUnits();
      labels.add("");
    }
    writePairedData(primaryIdentifier, xOrdinates, yOrdinates, count, xtype, ytype, xunits, yunits, labels, true);
   }

  /**
   * Gets the confidence interval of the mean, as lower and upper bound.
   *
   * @param n The number of the samples used to calculate the interval.
   * @param alpha The confidence level of the interval.
   */
   public double[] getConfidenceInterval ( int n, double alpha ) {
     double[] d = new double[2];

     // An out-of-range n gives an interval of two NaNs rather than throwing.
     if (n<1 || n>size()) {
       d[0] = Double.NaN;
       d[1] = Double.NaN;
       return d;
     }
     double avg = getAvg(n);
     double err = getBoundAbsErrorOfMean(n, alpha);

     // The interval is mean ± absolute bound; for mean 10 and bound 1.96 it is [8.04, 11.96].
     d[0] = avg-err;
     d[1] = avg+err;
     return d;
   }

   public double[] getConfidenceInterval ( double alpha ) {
     double[] d = new double[2];

     if (values.isEmpty()) {
       d[0] = Double.NaN;
       d[1] = Double.NaN;
       return d;
     }
     double avg = getAvg();
     double err = getBoundAbsErrorOfMean(alpha);

     d[0] = avg-err;
     d[1] = avg+err;
     return d;
   }

  public double[][] getAllConfidenceInterval ( double alpha ) {
     // Row 0 holds the lower bounds and row 1 the upper bounds, one column per prefix length.
     double[][] dd = new double[2][size()];

     double[] dav = getAllAvg();
     double[] dbnd = getAllBoundAbsErrorOfMean(alpha);

     for(int i=0;i<size();i++) {
       double avg = dav[i];
       double bnd = dbnd[i];
       dd[0][i] = avg-bnd;
       dd[1][i] = avg+bnd;
     }
     return dd;
  }

  public void writeConfidenceInterval( DSSIdentifier primaryIdentifier, double alpha ) {
    int count = size();
    double[] xOrdinates = getAllIdx();
    // Two y curves, lower then upper, share the same x ordinates.
    double[][] yOrdinates = getAllConfidenceInterval( alpha );
    String xtype = "";
    String ytype = "";
    String xunits = "";
    String yunits = "";
    Vector labels = new Vector();

    if (primaryIdentifier instanceof DSSPairedDataContainer) {
      xtype = ((DSSPairedDataContainer)primaryIdentifier).xtype;
      ytype = ((DSSPairedDataContainer)primaryIdentifier).ytype;
      xunits = ((DSSPairedDataContainer)primaryIdentifier).xunits;
      yunits = ((DSSPairedDataContainer)primaryIdentifier).yunits;
      labels = ((DSSPairedDataContainer)primaryIdentifier).labels;
    } else {
      ytype = primaryIdentifier.getType();
      yunits = primaryIdentifier.getUnits();
      // Without a container the two curves are labelled in row order: Low for row 0, Up for row 1.
      labels.add("Low");
      labels.add("Up");
    }
    writePairedData(primaryIdentifier, xOrdinates, yOrdinates, count, xtype, ytype, xunits, yunits, labels, true);
  }

  private boolean writePairedData( DSSIdentifier primaryIdentifier, double[] xOrdinates, double[][] yOrdinates,
                                        int count, String xtype, String ytype, String xunits, String yunits,
                                        Vector labels, boolean changeLocation ) {
    // With no identifier nothing is written and only a message is printed.
    if (primaryIdentifier!=null) {
      HecPairedData pd=new HecPairedData();
      pd.setDSSFileName( primaryIdentifier.getFileName() );
      pd.setPathname( primaryIdentifier.getDSSPath() );
      pd.setXType(xtype);
      pd.setYType(ytype);
      pd.setXUnits(xunits);
      pd.setYUnits(yunits);
      pd.setLabels( labels );
      pd.setStoreDoubles(true);
      // The curve count comes from yOrdinates.length, so it is 1 for the single-series writers and
      // 2 for the confidence interval.
      pd.write(xOrdinates, yOrdinates, count, yOrdinates.length, changeLocation);
      pd.done();
    } else {
      System.out.println("Failed to write DoubleRandomSequence.");
    }
    return true;
  }

}
