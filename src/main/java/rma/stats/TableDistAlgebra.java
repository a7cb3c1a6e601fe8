package rma.stats;

import java.util.Arrays;

/** Methods for arithmetic with {@link TableDist} objects. */
public class TableDistAlgebra {

	/** Adds to the CDF of dest the probability mass of the sum of a value
	 * uniformly distributed on interval index of table and a value uniformly
	 * distributed on interval index2 of table2.
	 * 
	 * The narrower interval is always treated as the first one. If it has
	 * zero width it is handled as a point mass by
	 * {@link #addSumIntervalPoint}.
	 * 
	 * With a, b the ends of the first interval and a1, b1 the ends of the
	 * second, the sum is distributed with a trapezoidal density between
	 * a+a1 and b+b1, flat between b+a1 and a+b1.
	 */
	private static void addSumOfIntervals(TableDist table,
				int index, TableDist table2, int index2, TableDist dest) {
		double a, a1, b, b1, w, w1; // interval ends & widths
		double point_probability, x, h;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		double[] x_arr2 = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		if (x_arr.length == 0) return;
		if (x_arr2.length == 0) return;
		w = 0;
		w1 = 0;
		// An index of 0 or past the end leaves the width at 0. The end atoms (mass below the first
		// and above the last CDF value) and repeated x values therefore all go through the
		// point-mass path.
		if (index != 0 && index != x_arr.length) w = x_arr[index] - x_arr[index-1];
		if (index2 != 0 && index2 != x_arr2.length) w1 = x_arr2[index2] - x_arr2[index2-1];
		// Swapping keeps w <= w1, which the breakpoint order below relies on. Ties do not swap, so
		// the recursion ends after one call.
		if (w1 < w) {
			addSumOfIntervals(table2, index2, table, index, dest);
			return;
		}
		if (w == 0) {
           addSumIntervalPoint(table, index, table2, index2, dest);
           return;
		}
			
		// This is the density of each interval, its mass over its width; multiplied by w*w1 it
		// gives back the product of the two masses.
		point_probability = (cdf_vals[index] - cdf_vals[index-1])/w;
		point_probability *= (cdf_vals2[index2] - cdf_vals2[index2-1])/w1;
		a = x_arr[index-1];
		b = x_arr[index];
		a1 = x_arr2[index2-1];
		b1 = x_arr2[index2];
		
		// h must be taken from the original a and b1 before the lines below overwrite them, and b1
		// then uses the original b before b is moved. After the narrower-first swap, a+a1 <= b+a1
		// <= h <= b+b1. For example, [0,1] and [0,2] give a=0, b=1, h=2, b1=3.
		h = a + b1;
		a += a1;
		b1 += b;
		b += a1;
		
		double[] x2_arr = dest.getXArray();
		double[] cdf_vals3 = dest.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			x = x2_arr[i];
			// These are the four pieces of the integrated trapezoid. With [0,1] and [0,2] the
			// pieces meet at 0.5 at x=1 and at 1.5 at x=2, and reach w*w1=2 at x=3, so the top
			// piece adds the product of the two interval masses.
			if (x >= b1) cdf_vals3[i] += point_probability * w * w1;
			else if (x >= h)
				cdf_vals3[i] += point_probability * (w*w1 - 0.5 * (b1-x) * (b1-x));
			else if (x >= b)
				cdf_vals3[i] += point_probability * 0.5 * w * (w1+2*x-b-h);
			else if (x >= a)
				cdf_vals3[i] += point_probability * 0.5 * (x-a)*(x-a);
		}		
	}
	
	/** Adds to the CDF of dest the probability mass of the sum of the point
	 * mass at index of table and a value uniformly distributed on interval
	 * index2 of table2.
	 * 
	 * If interval index2 has zero width, it is handled as a point mass by
	 * {@link #addSumPointMasses}.
	 * 
	 * The point a is x[index], or the last x value when index is past the
	 * end of the table.
	 */
	private static void addSumIntervalPoint(TableDist table,
				int index, TableDist table2, int index2, TableDist dest) {
		double a, a1, b1, w1; // point, interval ends & width
		double point_probability, x;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		double[] x_arr2 = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		if (x_arr.length == 0) return;
		if (x_arr2.length == 0) return;
		w1 = 0;
		if (index2 != 0 && index2 != x_arr2.length) w1 = x_arr2[index2] - x_arr2[index2-1];
			
		if (w1 == 0) {
	           addSumPointMasses(table, index, table2, index2, dest);
	           return;
		}
		
		// Index 0 takes the mass up to the first CDF value, and the index past the end takes 1
		// minus the last one, so the end atoms hold the mass outside the table.
		point_probability = ((index == cdf_vals.length) ? 1 : cdf_vals[index]) - 
			((index == 0) ? 0 : cdf_vals[index-1]);
		point_probability *= ((cdf_vals2[index2] - cdf_vals2[index2-1])/w1);
		a = (index == x_arr.length) ? x_arr[index-1] : x_arr[index];
		a1 = x_arr2[index2-1];
		b1 = x_arr2[index2];
		
		// b1 must take the original a before a is shifted by a1.
		b1 += a;
		a += a1;
		
		double[] x2_arr = dest.getXArray();
		double[] cdf_vals3 = dest.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			x = x2_arr[i];
			if (x >= b1) cdf_vals3[i] += point_probability * w1;
			else if (x >= a) cdf_vals3[i] += point_probability * (x - a);
		}		
	}

	/** Adds to the CDF of dest the probability mass of the sum of the point
	 * mass at index of table and the point mass at index2 of table2.
	 * 
	 * An index past the end of a table uses the last x value and takes
	 * probability 1 as its upper CDF value; index 0 takes 0 as its lower
	 * CDF value.
	 */
	private static void addSumPointMasses(TableDist table,
				int index, TableDist table2, int index2, TableDist dest) {
		double p, sump;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		double[] x_arr2 = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		if (x_arr.length == 0) return;
		if (x_arr2.length == 0) return;
		p = ((index == cdf_vals.length) ? 1 : cdf_vals[index]) - 
			((index == 0) ? 0 : cdf_vals[index-1]);
		p *= ((index2 == cdf_vals2.length) ? 1 : cdf_vals2[index2]) -
			((index2 == 0) ? 0 : cdf_vals2[index2-1]);
		sump = (index == x_arr.length) ? x_arr[index-1] : x_arr[index];
		sump += (index2 == x_arr2.length) ? x_arr2[index2-1] : x_arr2[index2];

		double[] x2_arr = dest.getXArray();
		double[] cdf_vals3 = dest.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			if (x2_arr[i] > sump || 
				(x2_arr[i] == sump && i+1 < x2_arr.length && x2_arr[i+1] > sump)) {
				cdf_vals3[i] += p;
			}
		}
		
	}
	

	/** Returns distribution representing the sum of two independent random variables
	 * with respective probability distribution functions represented by the two
	 * TableDist arguments.
	 */
	public static TableDist distSum(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		double[] x_arr = dist.getXArray();
		double[] x2_arr = dist2.getXArray();
		int x_len = x_arr.length;
		int x2_len = x2_arr.length;
		// The grid of all pairwise sums holds every breakpoint of the piecewise result.
		int result_len = x_len * x2_len;
		TableDist result = new TableDist(
				new double[result_len], new double[result_len]);
		double[] x3_arr = result.getXArray();
		double[] cdf_vals = result.getCDFArray();
		// An empty input returns the grid as allocated, all zero.
		if (dist.size() == 0 || dist2.size() == 0) return result;
		
		int ind = 0;
		for (int i = 0; i < x_len; i++)
			for (int k = 0; k < x2_len; k++) {
				x3_arr[ind] = x_arr[i] + x2_arr[k];
				ind++;
			}
		Arrays.sort(x3_arr);
		Arrays.fill(cdf_vals, 0.0);
		
		// Using <= visits the past-end indices too, so the upper end atoms are included.
		for (int i = 0; i <= x_len; i++) {
			for (int k = 0; k <= x2_len; k++) {
				addSumOfIntervals(dist, i, dist2, k, result);
			}
		}
		return result;
	}
	
	/** Returns distribution representing the difference of two independent
	 * random variables
	 * with respective probability distribution functions represented by the two
	 * TableDist arguments (calculated as the convolution of arg0 with -arg1)
	 */
	public static TableDist distSubtract(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		
        double[] x_arr2 = dist2.getXArray();
        double cdf_vals2[] = dist2.getCDFArray();
        
		// The loop writes the clone's arrays while reading dist2's, so they must be distinct
		// arrays. For example, x {1,2,4} with cdf {0.2,0.5,1} becomes x {-4,-2,-1} with cdf
		// {0,0.5,0.8}.
		TableDist dist2_neg = (TableDist) dist2.clone();
		double[] x2_arr = dist2_neg.getXArray();
		double[] cdf_vals2neg = dist2_neg.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			x2_arr[i] = -x_arr2[x_arr2.length - (i+1)];
			cdf_vals2neg[i] = 1.0 - cdf_vals2[cdf_vals2.length - (i+1)];
		}
		
		return distSum(dist, dist2_neg);
	}
	
	
	
	
	/** Adds to the CDF of dest the probability mass of the product of a value
	 * uniformly distributed on interval index of table and a value uniformly
	 * distributed on interval index2 of table2.
	 * 
	 * The interval with the smaller ratio of its ends is always treated as
	 * the first one. If that ratio is 1 it is handled as a point mass by
	 * {@link #addProductIntervalPoint}.
	 */
	private static void addProductOfIntervals(TableDist table,
				int index, TableDist table2, int index2, TableDist dest) {
		double a, a1, b, b1, lgw, lgw1; // interval ends & end ratios
		double w, w1; // interval widths
		double point_probability, x;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		double[] x_arr2 = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		if (x_arr.length == 0) return;
		if (x_arr2.length == 0) return;
		lgw = 1;
		lgw1 = 1;
		// Equal ends leave the ratio at 1, so such intervals are handled as point masses.
		if (index != 0 && index != x_arr.length && x_arr[index]
				!= x_arr[index-1]) lgw = x_arr[index]/x_arr[index-1];
		if (index2 != 0 && index2 != x_arr2.length && x_arr2[index2]
		    != x_arr2[index2-1]) lgw1 = x_arr2[index2]/x_arr2[index2-1];
		// Keeping the smaller end ratio first makes b*a1 <= a*b1, which orders the breakpoints
		// below.
		if (lgw1 < lgw) {
			addProductOfIntervals(table2, index2, table, index, dest);
			return;
		}
		if (lgw == 1) {
           addProductIntervalPoint(table, index, table2, index2, dest);
           return;
		}
			
		w = x_arr[index] - x_arr[index-1];
		w1 = x_arr2[index2] - x_arr2[index2-1];
		point_probability = (cdf_vals[index] - cdf_vals[index-1])/w;
		point_probability *= (cdf_vals2[index2] - cdf_vals2[index2-1])/w1;
		a = x_arr[index-1];
		b = x_arr[index];
		a1 = x_arr2[index2-1];
		b1 = x_arr2[index2];
		
		// products of the interval ends
		double low = a * a1;
		double midLow = b * a1;
		double midHigh = a * b1;
		double high = b * b1;
		// This equals (b-a)*(b1-a1), so the top piece adds the product of the two interval masses.
		// The ratio swap gives b/a <= b1/a1, hence low <= midLow <= midHigh <= high.
		double area = high - midHigh - midLow + low;
		double logRatio = Math.log(b / a);
		
		double[] x2_arr = dest.getXArray();
		double[] cdf_vals3 = dest.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			x = x2_arr[i];
			// These are pieces of the integrated density of a product of two uniforms. For [1,2]
			// and [1,4]: low=1, midLow=2, midHigh=4, high=8, area=3; the pieces meet at 2ln2-1
			// (about 0.386) at x=2 and 4ln2-1 (about 1.773) at x=4. The x == 0 guard avoids 0
			// times log 0, which is NaN.
			if (x >= high) 
				cdf_vals3[i] += point_probability * area;
			else if (x >= midHigh)
				cdf_vals3[i] += point_probability * (area-(high-x)-
						((x == 0) ? 0 : x*Math.log(x/high)));
			else if (x >= midLow)
				cdf_vals3[i] += point_probability *
				   (0.5*(area+low-midLow+midHigh-high)+x*logRatio);
			else if (x >= low)
				cdf_vals3[i] += point_probability *
				     (low-x+x*Math.log(x/low));
		}		
	}
	
	/** Adds to the CDF of dest the probability mass of the product of the
	 * point mass at index of table and a value uniformly distributed on
	 * interval index2 of table2.
	 * 
	 * If the ratio of the ends of interval index2 is 1, it is handled as a
	 * point mass by {@link #addProductPointMasses}.
	 */
	private static void addProductIntervalPoint(TableDist table,
				int index, TableDist table2, int index2, TableDist dest) {
		double a, a1, b1, w, lgw1; // point, products with interval ends, width, end ratio
		double point_probability, x;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		double[] x_arr2 = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		if (x_arr.length == 0) return;
		if (x_arr2.length == 0) return;
		lgw1 = 1;
		if (index2 != 0 && index2 != x_arr2.length && x_arr2[index2]
		    != x_arr2[index2-1]) lgw1 = x_arr2[index2]/x_arr2[index2-1];
		if (lgw1 == 1) {
           addProductPointMasses(table, index, table2, index2, dest);
           return;
		}
			
		point_probability = ((index == cdf_vals.length) ? 1 : cdf_vals[index]) - 
			((index == 0) ? 0 : cdf_vals[index-1]);
		w = x_arr2[index2] - x_arr2[index2-1];
		point_probability *= ((cdf_vals2[index2] - cdf_vals2[index2-1])/w);
		a = (index == x_arr.length) ? x_arr[index-1] : x_arr[index];
		a1 = a * x_arr2[index2-1];
		b1 = a * x_arr2[index2];
		
		double[] x2_arr = dest.getXArray();
		double[] cdf_vals3 = dest.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			x = x2_arr[i];
			if (x >= b1) cdf_vals3[i] += point_probability * w;
			else if (x >= a1) cdf_vals3[i] += point_probability / a * (x - a1);
		}		
	}

	/** Adds to the CDF of dest the probability mass of the product of the
	 * point mass at index of table and the point mass at index2 of table2.
	 * 
	 * An index past the end of a table uses the last x value and takes
	 * probability 1 as its upper CDF value; index 0 takes 0 as its lower
	 * CDF value.
	 */
	private static void addProductPointMasses(TableDist table,
				int index, TableDist table2, int index2, TableDist dest) {
		double p, sump;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		double[] x_arr2 = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		if (x_arr.length == 0) return;
		if (x_arr2.length == 0) return;
		p = ((index == cdf_vals.length) ? 1 : cdf_vals[index]) - 
			((index == 0) ? 0 : cdf_vals[index-1]);
		p *= ((index2 == cdf_vals2.length) ? 1 : cdf_vals2[index2]) -
			((index2 == 0) ? 0 : cdf_vals2[index2-1]);
		sump = (index == x_arr.length) ? x_arr[index-1] : x_arr[index];
		sump *= (index2 == x_arr2.length) ? x_arr2[index2-1] : x_arr2[index2];

		double[] x2_arr = dest.getXArray();
		double[] cdf_vals3 = dest.getCDFArray();
		for (int i = 0; i < x2_arr.length; i++) {
			if (x2_arr[i] > sump || 
				(x2_arr[i] == sump && i+1 < x2_arr.length && x2_arr[i+1] > sump)) {
				cdf_vals3[i] += p;
			}
		}
		
	}
	
	/** Takes a TableDist and its CDF value at zero, and returns an array
	 * of two TableDist's. The first contains the magnitudes of the
	 * non-positive side of the table in increasing order, with CDF values
	 * measured downward from cdfAtZero. The second contains the positive
	 * side, with CDF values measured upward from cdfAtZero.
	 * 
	 * If the table is null, the returned array will be null.
	 */
	private static TableDist[] splitAtZero(TableDist table, 
			                               double cdfAtZero) {
		if (table == null) return null;
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		int sz = x_arr.length;
		// binarySearch needs x ascending. A miss gives the insertion point, the count of entries
		// below 0, while an exact 0.0 gives its own index.
		int zeroInd = Arrays.binarySearch(x_arr, 0.0);
		if (zeroInd < 0) zeroInd = -zeroInd - 1;
		if (sz == 0) return new TableDist[] {new TableDist(), new TableDist()};
		double[] x = null, cdf = null;
		double[] x2 = null, cdf2 = null;
		if (zeroInd == 0) {
			// table is strictly positive
			x = new double[0];
			cdf = new double[0];
			// The extra entry repeats the last x with CDF 1, so the mass above the table becomes a
			// zero-width interval. combineProducts never visits the past-end index, but it still
			// reaches this entry as a point mass.
			x2 = new double[sz + 1];
			cdf2 = new double[sz + 1];
			for (int i = 0; i < sz; i++) {
				x2[i] = x_arr[i];
				cdf2[i] = cdf_vals[i];
			}
			x2[sz] = x_arr[sz - 1];
			cdf2[sz] = 1.0;
		} else if (zeroInd == sz) {
			// table is negative
			x = new double[sz + 1];
			cdf = new double[sz + 1];
			for (int i = 0; i < sz; i++) {
				x[i] = -x_arr[sz - (i + 1)];
				cdf[i] = 1.0 - cdf_vals[sz - (i + 1)];
			}
			// The mass below the first x is handled the same way, at what is now the largest
			// magnitude.
			x[sz] = -x_arr[0];
			cdf[sz] = 1.0;
			x2 = new double[0];
			cdf2 = new double[0];
		} else {
			// The negative side gets 0 with CDF 0, then the zeroInd magnitudes, then a closing
			// repeat of -x_arr[0] holding all of cdfAtZero, including the lower-end atom.
			x = new double[zeroInd + 2];
			cdf = new double[zeroInd + 2];
			// make the reversed, negated side starting at zero
			x[0] = 0.0;
			cdf[0] = 0.0;
			for (int i = 1; i < zeroInd + 1; i++) {
				x[i] = -x_arr[zeroInd - i];
				cdf[i] = cdfAtZero - cdf_vals[zeroInd - i];
			}
			// final entry at the largest magnitude
			x[zeroInd + 1] = -x_arr[0];
			cdf[zeroInd + 1] = cdfAtZero - 0.0;
			
			// x2[0] and cdf2[0] keep the 0.0 they get at allocation, so the positive side starts
			// at 0 with CDF 0. It closes with a repeat of the last x holding 1 - cdfAtZero.
			x2 = new double[sz - zeroInd + 2];
			cdf2 = new double[sz - zeroInd + 2];
			x[0] = 0.0;
			cdf[0] = 0.0;
			// make the positive side
			for (int i = 1; i < sz - zeroInd + 1; i++) {
				x2[i] = x_arr[zeroInd + i - 1];
				cdf2[i] = cdf_vals[zeroInd + i - 1] - cdfAtZero;
			}
			// final entry at the largest value
			x2[sz - zeroInd + 1] = x_arr[sz - 1];
			cdf2[sz - zeroInd + 1] = 1.0 - cdfAtZero;
			
			
			
		}
		TableDist neg = new TableDist(x, cdf);
		TableDist pos = new TableDist(x2, cdf2);
		return new TableDist[] {neg, pos};
	}
	
	/** Takes two pairs of TableDists as arguments and returns the combined
	 * distribution of the products of each pair (t1 with t2, and t3 with t4).
	 * All TableDists are assumed to have non-negative real values as their entries.
	 */
	private static TableDist combineProducts(TableDist t1, TableDist t2,
			                      TableDist t3, TableDist t4) {
		
		if (t1 == null || t2 == null || t3 == null || t4 == null) return null;
		
		double[] x_arr1 = t1.getXArray();
		int xlen1 = x_arr1.length;
		
		double[] x_arr2 = t2.getXArray();
		int xlen2 = x_arr2.length;
		
		double[] x_arr3 = t3.getXArray();
		int xlen3 = x_arr3.length;
		
		double[] x_arr4 = t4.getXArray();
		int xlen4 = x_arr4.length;
		
		int result_len = xlen1 * xlen2 + xlen3 * xlen4;
		TableDist result = new TableDist(
				new double[result_len], new double[result_len]);
		double[] x3_arr = result.getXArray();
		double[] cdf_vals = result.getCDFArray();
		
		
		int ind = 0;
		for (int i = 0; i < xlen1; i++)
			for (int k = 0; k < xlen2; k++) {
				x3_arr[ind] = x_arr1[i] * x_arr2[k];
				ind++;
			}
		for (int i = 0; i < xlen3; i++)
			for (int k = 0; k < xlen4; k++) {
				x3_arr[ind] = x_arr3[i] * x_arr4[k];
				ind++;
			}

		Arrays.sort(x3_arr);
		
		Arrays.fill(cdf_vals, 0.0);
		
		// now distribute big intervals
		for (int i = 0; i < xlen1; i++)
			for (int k = 0; k < xlen2; k++) {
				addProductOfIntervals(t1, i, t2, k, result);
			}
		
		for (int i = 0; i < xlen3; i++)
			for (int k = 0; k < xlen4; k++) {
				addProductOfIntervals(t3, i, t4, k, result);
			}
		
		return result;
	}
	
	/** Returns a TableDist which joins the two given TableDists: tab1 is
	 *  negated and reversed, with CDF values weight - cdf, followed by
	 *  tab2 with CDF values weight + cdf.
	 */
	private static TableDist mixDists(TableDist tab1, TableDist tab2,
			                          double weight) {
		if (tab1 == null || tab2 == null) return null;

		double[] x_arr = tab1.getXArray();
		double[] cdf_vals = tab1.getCDFArray();
		double[] x_arr2 = tab2.getXArray();
		double[] cdf_vals2 = tab2.getCDFArray();

		int xlen = x_arr.length;
		int xlen2 = x_arr2.length;
		int result_len = xlen + xlen2;
		
		TableDist result = new TableDist(
				new double[result_len], new double[result_len]);
		
		double[] x3_arr = result.getXArray();
		double[] cdf_vals3 = result.getCDFArray();
		
		// tab1
		for (int i = 0; i < xlen; i++) {
			// The magnitudes are reversed and negated, and weight minus their CDF climbs to weight
			// at zero. With weight 0.3, magnitude 2 with CDF 0.1 becomes -2 with CDF 0.2.
			x3_arr[i] = -x_arr[xlen - (i+1)];
			cdf_vals3[i] = weight - cdf_vals[xlen - (i+1)];
		}	
		
		// tab2
		for (int i = 0; i < xlen2; i++) {
			x3_arr[xlen + i] = x_arr2[i];
			cdf_vals3[xlen + i] = weight + cdf_vals2[i];
		}
		return result;
	}
	
	/** Returns a TableDist whose values are the reciprocal of table2, with
	 * CDF values invCDF - cdf. Small values of table2 are first scaled up
	 * in place so that neighbouring values differ by a ratio of at least 0.4.
	 * The result is empty unless the first value is positive.
	 */
	private static TableDist reciprocal(TableDist table2, double invCDF) {
		double[] x_arr = table2.getXArray();
		double[] cdf_vals2 = table2.getCDFArray();
		int xlen = x_arr.length;
		double lim = 0.4;
		
		// make sure there's minimal magnitude
		for (int i = xlen - 2; i >= 0; i--) {
			double ratio = x_arr[i] / x_arr[i+1];
			// Scaling cannot move a zero entry, such as the 0 starting each split side, so the
			// whole prefix is set to lim times the next value and the scan stops.
			if (ratio == 0) {
				double sc = lim;
				for (int k = 0; k <= i; k++)
					x_arr[k] = sc * x_arr[i+1];
				break;
			}
			if (ratio < lim) {
				double sc = lim / ratio;
				for (int k = 0; k <= i; k++) {
					x_arr[k] = sc * x_arr[k];
				}
			}
		}
		
		// now take reciprocal:
		double[] new_x = new double[xlen];
		double[] new_cdf = new double[xlen];
		// When the first value is not positive, both arrays stay all zero.
		if (xlen > 0 && x_arr[0] > 0) {
			for (int i = 0; i < xlen; i++) {
				new_x[i] = 1.0/x_arr[xlen - (i+1)];
				// Reversal keeps x ascending. invCDF minus the reversed CDF counts mass from the
				// small side of 1/x.
				new_cdf[i] = invCDF - cdf_vals2[xlen - (i+1)];
			}
		}
		
		return new TableDist(new_x, new_cdf);
	}
	
	/**
	 * Returns distribution representing the product of two independent random variables
	 * with respective probability distribution functions represented by the two
	 * TableDist arguments.
	 */
	public static TableDist distProd(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;

		// split out the negative sides, combine the products of the
		// parts giving negative and positive results, and join them
		// around a weight of
		// cdf1(0) * (1-cdf2(0)) + (1-cdf1(0)) * cdf2(0)
				
		double cdf1_0 = dist.getCDF(0.0);
		TableDist splits[] = splitAtZero(dist, cdf1_0);
		TableDist neg1 = splits[0];
		TableDist pos1 = splits[1];

		double cdf2_0 = dist2.getCDF(0.0);
		splits = splitAtZero(dist2, cdf2_0);
		TableDist neg2 = splits[0];
		TableDist pos2 = splits[1];
		
		// This is the chance that the product is negative, taking getCDF(0) as the chance of a
		// value at or below zero. For cdf1_0=0.5 and cdf2_0=0.25 it is 0.5*0.75 + 0.5*0.25 = 0.5.
		double zero_weight = cdf1_0 * (1 - cdf2_0) +
		                      (1 - cdf1_0) * cdf2_0;
		
		// neg1 with pos2 and pos1 with neg2 give the magnitudes of negative products; the second
		// call collects the positive ones.
		TableDist pp_neg = combineProducts(neg1, pos2, pos1, neg2);
		TableDist np_neg = combineProducts(neg1, neg2, pos1, pos2);
		
		return mixDists(pp_neg, np_neg, zero_weight);
	}
	
	/**
	 * Returns distribution representing the quotient of two independent random 
	 * variables
	 * with respective probability distribution functions represented by the two
	 * TableDist arguments. That is, this returns the distribution of 
	 * A/B, where A and B are random variables whose distributions
	 * are represented by the first and second TableDist arguments.
	 */
	public static TableDist distQuot(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		
		// split out the negative sides, take reciprocals of the divisor's
		// parts, combine the products of the parts giving negative and
		// positive results, and join them around a weight of
		// cdf1(0) * (1-cdf2(0)) + (1-cdf1(0)) * cdf2(0)
				
		double cdf1_0 = dist.getCDF(0.0);
		TableDist splits[] = splitAtZero(dist, cdf1_0);
		TableDist neg1 = splits[0];
		TableDist pos1 = splits[1];

		double cdf2_0 = dist2.getCDF(0.0);
		splits = splitAtZero(dist2, cdf2_0);
		TableDist neg2 = splits[0];
		TableDist pos2 = splits[1];
		
		TableDist neg2_recip = reciprocal(neg2, cdf2_0);
		// The positive side's CDF runs up to 1 - cdf2_0 and the negative side's up to cdf2_0, so
		// these are the totals the reciprocals measure from.
		TableDist pos2_recip = reciprocal(pos2, 1.0 - cdf2_0);
		
		double zero_weight = cdf1_0 * (1 - cdf2_0) +
		                      (1 - cdf1_0) * cdf2_0;
		
		// Dividing is multiplying by the reciprocal, so the pairing of distProd applies.
		TableDist pp_neg = combineProducts(neg1, pos2_recip, pos1, neg2_recip);
		TableDist np_neg = combineProducts(neg1, neg2_recip, pos1, pos2_recip);
		
		return mixDists(pp_neg, np_neg, zero_weight);
	}

	/** Returns a new TableDist representing the sum of the two given arguments.
	 *  The resulting TableDist will have a size that is the sum of the sizes of
	 *  the two given arguments; see {@link #makeShort(TableDist, int)}.
	 */
	public static TableDist distSumShort(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		return distSumShort(dist, dist2, dist.size()+dist2.size());
	}
	
	/** Returns a new TableDist representing the sum of the two given arguments.
	 *  The resulting TableDist will have size sz.
	 */
	public static TableDist distSumShort(TableDist dist, TableDist dist2,
			                         int sz) {
		return makeShort(distSum(dist, dist2), sz);
	}
	
	/** Returns a new TableDist representing the difference of the two given arguments.
	 * See the notes of {@link #distSumShort(TableDist, TableDist)}
	 */
	public static TableDist distSubtractShort(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		return distSubtractShort(dist, dist2, dist.size()+dist2.size());
	}
	
	/** Returns a new TableDist representing the difference of the two given arguments.
	 */
	public static TableDist distSubtractShort(TableDist dist, TableDist dist2,
            int sz) {
        return makeShort(distSubtract(dist, dist2), sz);
	}
	
	/** Returns a new TableDist representing the product of the two given arguments.
	 * See the notes of {@link #distSumShort(TableDist, TableDist)}
	 */
	public static TableDist distProdShort(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		return distProdShort(dist, dist2, dist.size()+dist2.size());
	}
	
	/** Returns a new TableDist representing the product of the two given arguments.
	 */
	public static TableDist distProdShort(TableDist dist, TableDist dist2,
            int sz) {
        return makeShort(distProd(dist, dist2), sz);
	}
	
	/** Returns a new TableDist representing the ratio of the two given arguments.
	 * See the notes of {@link #distSumShort(TableDist, TableDist)}
	 */
	public static TableDist distQuotShort(TableDist dist, TableDist dist2) {
		if (dist == null || dist2 == null) return null;
		return distQuotShort(dist, dist2, dist.size()+dist2.size());
	}
	
	/** Returns a new TableDist representing the ratio of the two given arguments.
	 */
	public static TableDist distQuotShort(TableDist dist, TableDist dist2,
            int sz) {
        return makeShort(distQuot(dist, dist2), sz);
	}
	
	/**
	 * Returns a new TableDist of size sz whose values are the
	 * (2i + 1)/(2 * sz) quantiles of the supplied TableDist, where i is an int 
	 * ranging from 0 to sz-1. Can be used to lengthen or shorten the supplied
	 * table. 
	 */
	public static TableDist makeShort(TableDist table, int sz) {
		if (table == null) return null;
		TableDist result = new TableDist(
				new double[sz], new double[sz]);
		double[] x_arr = result.getXArray();
		double[] cdf_vals = result.getCDFArray();
		// first figure out quantiles
		for (int i = 0; i < sz; i++) {
			// These are midpoint quantiles, never 0 or 1: sz=4 gives 0.125, 0.375, 0.625 and
			// 0.875. A negative sz throws when the arrays are made.
			cdf_vals[i] = (1.0 + 2*i)/(2.0 * sz);
			x_arr[i] = table.invCDF(cdf_vals[i]);
		}
		return result;
	}
	
	public static void main(String[] args) {
		
		TableDist table = new TableDist(new double[5], new double[5]);
		double[] x_arr = table.getXArray();
		double[] cdf_vals = table.getCDFArray();
		
		x_arr[0] = -2;
		cdf_vals[0] = 0;
		x_arr[1] = -1;
		cdf_vals[1] = 0.25;
		x_arr[2] = 0;
		cdf_vals[2] = 0.5;
		x_arr[3] = 1;
		cdf_vals[3] = 0.75;
		x_arr[4] = 2;
		cdf_vals[4] = 1.0;
		
		TableDist table2 = new TableDist(new double[4], new double[4]);
		x_arr = table2.getXArray();
		cdf_vals = table2.getCDFArray();
		
		x_arr[0] = 0;
		cdf_vals[0] = 0;
		x_arr[1] = 0.4;
		cdf_vals[1] = 0.25;
		x_arr[2] = 2;
		cdf_vals[2] = 0.75;
		x_arr[3] = 3;
		cdf_vals[3] = 1.0;
		
		TableDist result = distQuot(table, table2);
		System.out.println(result.size());
		for (int i = 0; i < result.size(); i++)
			System.out.println(result.getXArray()[i] + " " + result.getCDFArray()[i]);
	}
	
}
