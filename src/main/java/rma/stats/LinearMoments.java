package rma.stats;

/**
 * Rutiny pre linearne momenty.
 *
 */
public class LinearMoments {


	private double l1;  
	private double l2;   
	private double t3;
	private double t4;

/**
 * Konstruktor vstupnych parametrov	
 * 
 * @param x
 */
	public LinearMoments(double[] x) {
		
	
	    double sum= 0.0D;
	    double s1 = 0.0D;
	    double s2 = 0.0D;
	    double s3 = 0.0D;
	    double coeff, ifrom, ito, n;
	
	    // lokalna premenna xs je kopiou x, usporiadanou vzostupne od najmensej hodnoty po najvacsiu
	    if (x == null) {
	        l1 = 0.0; l2 = 0.0; t3 = 0.0; t4 = 0.0;
            return;
	    }
	    
		double[] xs = new double[x.length];
		// Sorting a copy leaves the caller's array unchanged.
		System.arraycopy(x, 0, xs, 0, x.length);
		java.util.Arrays.sort(xs);   // usporiadaj vzostupne

		// Nahodne poradie x v zozname nema vplyv na vystupne hodnoty L1, L2, T3, T4
	       n = xs.length;
	    
	       // For each sorted value, i values lie below it and ito above. The s1, s2 and s3 weights
	       // are the matching pair and triple counts for the 2nd, 3rd and 4th L-moments.
	       for (int i=0; i<n; i++) {
				ifrom     = i;    //  0 
				ito       = n-(i+1);  //  n-1
		        coeff = (ifrom )*(ifrom -1)/2.0D;    
		        sum                = sum + xs[i];                            
		        s1                 = s1  + xs[i] * (ifrom - ito);
		        s2                 = s2  + xs[i] * (coeff  -  2.0D * ifrom * ito             +((ito  )*(ito  -1)/2.0D) );
		        s3                 = s3  + xs[i] * (      (coeff * (ifrom -2))/3.0D  - 3.0D * coeff*ito + 3.0D * ifrom * ((ito *(ito  -1))/2.0D) - (                  (ito  *(ito -1) * (ito-2))/6.0D )  );
		    }
		   
		    // For xs={1,2,3}: s1 = -2+0+6 = 4, so l1=2 and l2 = 4/6 = 0.667.
		    l1 = (n < 1) ? 0.0D : sum/n;
		    l2 = (n < 2) ? 0.0D : s1/(n * (n-1));
		    // Fewer than 3 or 4 values, or l2 of zero when all values are equal, leave t3 and t4
		    // at zero. An empty array gives all zeros, like null.
		    coeff = (n < 3 || l2 == 0.0D) ? 0.0D : s2/((n * (n -1) * (n-2))/2.0);
		    t3 = (l2 == 0.0D) ? 0.0D : coeff / l2;  
		    coeff = (n < 4 || l2 == 0.0D) ? 0.0D : s3/((n * (n -1) * (n-2)* (n-3))/6.0D);
		    t4 = (l2 == 0.0D) ? 0.0D : coeff / l2;
		
	}
	
	
	// accessor
	public double getL1() {
	  return this.l1; 
	}

	// accessor
	public double getL2() {
	  return this.l2; 
	}

	// accessor
	public double getT3() {
	  // L-skewness
	  return this.t3; 
	}

	// accessor
	public double getT4() {
	  // L-kurtosis
	  return this.t4; 
	}

} // LinearMoments
