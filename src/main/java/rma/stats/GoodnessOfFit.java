package rma.stats;

/**
 * GoodnessOfFit - rutiny rodiny GoodnessOfFit testov.
 * Vid rma.stats.GoodnessOfFittingTests
 *
 */
public class GoodnessOfFit {



  
/******************************************************************************************************************************
*                 RUTINY  GOODNESS OF FIT  TESTOV
*
*   KolmogorovSmirnov(data, dist)
*   ChiSquared(data, dist)
*   AndersonDarling(data, dist)
*   BayesianIC(data, dist)
*   AkaikeIC(data, dist)
*
*******************************************************************************************************************************/

public static double KolmogorovSmirnov(double[] data, ContDist dist) {
// Dany je vektor nazorov data a spojite rozdelenie dist.
// Vypocita Komlogorovovu-Smirnovovu statistiku testu
//   Kt = Max sup | F^(x) - F(x) | 
// kde F^(x) je empiricke rozdelenie pravdepodobnosti a F(x) je rozdelenie pravdepodobnosti v dist.
		double [] x = data;
		double Kt = 0;
		double ak, bk;

		int n = x == null ? 0 : x.length;
        if (dist == null || n < 1)  return Double.NaN;
  
		// Data must be sorted ascending. The empirical CDF jumps from k/n to (k+1)/n at x[k], so
		// both sides of the step are compared with F(x[k]). For n=4 and k=1 those sides are 0.25
		// and 0.5.
		for (int k=0; k<n; k++) {
			ak = (((double) k)/n) - dist.getCDF(x[k]); 
			bk = (((double) (k+1))/n)   - dist.getCDF(x[k]);
			Kt = Math.max(  Kt, Math.max( Math.abs(ak), Math.abs(bk)  )    );     // Max sup | F^(x) - F(x) | 
		} // for k=1
  
	return Kt;
}
                                 
// +++++++++++++++++++++++ ChiSquared ++++++++++++++++++++++++++++++++++++++++++++++++++++++++

public static double ChiSquared( double[] data, ContDist dist) {
// chi-squared Testovacie kriterium GoodnessOfFit.ChiSquared(data, dist)
// vypocita podla kumulativnej distribucnej fukcie frekvencie
		double[] x = data;
		int n = x == null ? 0 : x.length;
		if (dist == null || n < 1)  return Double.NaN;
    
	// hranice tried su stredy medzi susednymi usporiadanymi nazormi,
	// krajne hranice su od najmensieho a najvacsieho nazoru posunute o 1.0
    double[] boundary  = new double[n+1];
    
    // Each sorted observation gets its own class, bounded by midpoints to its neighbours. For
    // x={1,3,4} the boundaries are {0,2,3.5,5}.
    boundary[0]=x[0]-1.0;
    for (int i=1; i < n; i++) {
    	boundary[i]=(x[i]+x[i-1])/2.0;
    }
    boundary[n]=x[n-1]+1.0;

	// Data must be sorted here as well, because the counting pass never steps back.
	return ChiSquared(x, boundary, dist);

}



/**
 * Rovnakast ako predosla verzia metody ChiSquared, pouziva vsak dalsi vstupny parameter definujuci intervaly,
 * ktore sa analyzuju.
 *
 */
public static double ChiSquared(double[] data, double[] interval, ContDist dist) {
// Tato funkcia vrati rychlo hodnotu ChiSquare testu.
// Data musia byt usporiadane.
    int inx = 0;
    double chisqr = 0.0;
    int n = data == null ? 0 : data.length;
    int k = interval == null ? 0 : interval.length;

    if (dist==null || n<1 || k<2) return Double.NaN;    
    
    for (int i=1; i<k; i++) {
        int mi = 0;
        // Counts the values strictly below the upper bound. The first class also takes values
        // below interval[0], and values at or above the last boundary are never counted.
        while (inx < n && data[inx] < interval[i]) {
            inx++;
            mi++;
        }
        double mo = (n * (dist.getCDF(interval[i]) - dist.getCDF(interval[i-1])));
        // A class the distribution gives zero probability adds nothing, which avoids dividing by
        // zero.
        chisqr = chisqr + ((mo == 0) ? 0 : ((mi - mo) * (mi - mo) / mo));
    } // k klas
	
	return chisqr;
}
// +++++++++++++++++++++++++ end of ChiSquared ++++++++++++++++++++++++++++++++++++++++++++++++++


// ++++++++++++++++++ Anderson Darling ++++++++++++++++++++++++++++++++++++++++++++++++++++++++

public static double AndersonDarling(double[] data, ContDist dist) {
// Dany je vektor nazorov data a spojite rozdelenie dist.
// Vypocita Andersonovu-Darlingovu statistiku testu
//   A = -n - (1/n) * Sum_{k=0}^{n-1} [ (2k + 1) ln(F(x_k)) + (2 (n - k) - 1) ln(1 - F(x_k)) ]
// kde F(x) je rozdelenie pravdepodobnosti funkcie v dist.
	
    double [] x = data; 
    double ADt = 0;
	int n;

	n = data == null ? 0 : data.length;
	
    if (dist==null || n < 1) return Double.NaN;
    
    // The weights 2k+1 and 2(n-k)-1 assume data sorted ascending.
    for (int k=0; k<n; k++) {
    	double u = dist.getCDF(x[k]);
    	// A CDF of exactly 0 or 1 would give an infinite logarithm, so that observation is left
    	// out of the sum.
    	if ( u<=0 || u>=1 ) {
    		continue;
    	} else {  
    		ADt = ADt + (2*k + 1)* Math.log(u) + (2*(n-k) - 1) * Math.log( 1 - u );
    	}
    } // for k=1

	// A = -n - S/n, with S the sum over the kept observations.
	ADt = (-n) - ADt/n;

	return ADt;
}
// +++++++++++++++++ Anderson Darling ++++++++++++++++++++++++++++++++++++++++++++++++++++++++



// +++++++++++ BayesianIC +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
public static double BayesianIC(double[] data, ContDist dist) {
// Vypocita Bayesovo informacne kriterium pre dane spojite rozdelenie dist a nazorov data.
//
	int n;
	int nParam;

	n = data == null ? 0 : data.length;
	// Needs at least two values so that ln(n) is positive.
	if (dist == null || n < 2)  return Double.NaN;
	String[] x = dist.getParamNames();
	nParam = x == null ? 0 : x.length;

	double sum = 0;
 		
	for (int k=0; k<n; k++) {
		double u = dist.getPDF(data[k]);
		// Zero or infinite densities are left out so the log-likelihood stays finite.
		if ( u<=0 || u>= Double.POSITIVE_INFINITY ) {
			continue;
		} else {
			sum = sum + Math.log(u); 
		}	
	} // for k=1
    // BIC = k ln(n) - 2 ln(L). With 2 parameters and n=100 the penalty is 2*4.605 = 9.21.
    return nParam * Math.log(n) - 2.0 * sum;

} // BayesianIC
// ++++++++++++++++++ end of BayesianIC ++++++++++++++++++++++++++++++++++++++++++++++++++++++

 
// +++++++++++ AkaikeIC +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

public static double AkaikeIC(double[] data, ContDist dist) {
// Vypocita Akaikeho informacne kriterium pre dane spojite rozdelenie dist a nazorov data. 
//
	int n;
	int nParam;

	n = data == null ? 0 : data.length;
			
	String[] names = dist == null ? null : dist.getParamNames();
	nParam = names == null ? 0 : names.length;
	// The small-sample term divides by n-k-1, so n must exceed the parameter count plus one.
	if (dist == null || (n - nParam - 1) <= 0)   return Double.NaN;

	double sum = 0;
 		
	for (int k=0; k<n; k++) {
		double u = dist.getPDF(data[k]);
		if ( u<=0 ) {
			continue;
		} else {
			sum = sum + Math.log(u); 
		}	
	} // for k=1
			
	// Penalty 2nk/(n-k-1). For n=10 and k=2 it is 40/7 = 5.71.
	return ( 2.0 * n * nParam) / (n - nParam - 1) -	2.0 * sum;

} // AkaikeIC



} // rma.stats.GoodnessOfFit
