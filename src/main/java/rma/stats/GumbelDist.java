package rma.stats;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class GumbelDist extends AbstractContDist {

// ******************************************************************************************************************************
//   Vzorec pre distribucnu aj hustotnu funkciu obsahuju lokacny a skalovaci parameter a to:
//    * F(x, a, b) = exp[-exp(-(x-a)/b)] -- Distribucna Fukcia                                         F(x, loctn, scale)
//    * f(x, a, b) = exp[-(x-a)/b -exp(-(x-a)/b)]/b -- Hustotna Funkcia                                f(x, loctn, scale))
//    * E = a + 0,5772f b, D(X)=(b^2)(Pi^2)/6                                                          parameter loctn = a, parameter scale = b 
// ******************************************************************************************************************************	
	
	private final static double minScale = 1.0E-5; // minimalna hodnota scale parametra, aby sme predisili delenie nulou.
    private double loctn;
    private double scale;
	
	public GumbelDist() {
		super();
		this.setLoctn(0.0);  
		this.setScale(1.0); 
	}

	public GumbelDist(double loctn, double scale) {
		super();
		this.setLoctn(loctn);
		this.setScale(scale);
	}
	
	/**
	 * Location and scale come only from the fit. Nothing is set before it.
	 */
	public GumbelDist(double[] data) {
		super();
		this.fitSampleData(data); 
	}
	
	public GumbelDist(double[] data, FittingMethod fittingMethod) {
		super();
		this.fitSampleData(data, fittingMethod);
	}
	
// ***************************************************************************************
// ****  FIT   DATA TO   DISTRIBUTION
// ***************************************************************************************
	
	@Override
	public boolean fitSampleData(ProductMoments prMoments) {
		
		// Gumbel
		this.setScale( ( Math.sqrt(6.0)*prMoments.getStDv() )/Math.PI);
		// Moment fit: stdev = scale*pi/sqrt(6) and mean = loctn + EulerConst*scale. Scale is set
		// first because location reads back the clamped scale. A stdev of 1.2825 gives a scale of
		// about 1.0.
		this.setLoctn( prMoments.getMean() - (this.getScale() * SpecialFunctions.EulerConst ) );     // lokacny parameter E

		return true;
	}

	@Override
	public boolean fitSampleData(LinearMoments linMoments) {
		   /** Fitovanie gumbelovho rozdelenia na data bolo odvodene nasledovne:
		     * l1=a+0.5772156649(b);   l2=(b)ln2
			**/
			this.setScale( (linMoments.getL2())/Math.log(2.0) );
			// Solves l2 = scale*ln2, then l1 = loctn + EulerConst*scale. Scale must be set first.
			// With l2=0.6931 the scale is 1.0.
			this.setLoctn(linMoments.getL1() - (this.getScale() * SpecialFunctions.EulerConst) );

		   return true;
	}
	
	
	
// ***************************************************************************************
// ****  ACCESORS & MUTATORS
// ***************************************************************************************
	
	// mutator
	public void setLoctn(double loctn) {
	  this.loctn = loctn;   
	}
	// accessor
	public double getLoctn(){
	   return this.loctn;
    }
	
	// mutator
	public void setScale(double scale) {
	  // Every scale, including zero, negative, fitted or read values, is raised to at least
	  // minScale. This keeps PDF, CDF and invCDF free of division by zero.
	  if (scale <= minScale)   scale = minScale; 

	  this.scale = scale;
	}
	
	// accessor
	public double getScale() {
	  return this.scale;
	}
	
	public String getType() {
		return "Gumbel";
	}
	
	public String[] getParamNames() {
		String[] results = {"Loctn", "Scale"};
		return results;
	}
	
	public double[] getParamVals() {
		double[] results = {this.getLoctn(), this.getScale()};
		return results;	
	}
	
	public Object clone(){
		return super.clone();
	}
	
	public void read(BufferedReader infil) {
		try {
			String instr = infil.readLine();
			
			while (true) {
				if (instr == null) break;
				if (instr.length() == 0 ) {
					instr = infil.readLine();
					continue;
				}
				String type = rma.util.RMAIO.getType  (instr, ":");
				String param = rma.util.RMAIO.getParam (instr, ":");
				
				// Reads until the end tag or end of input. Unknown keys are skipped. A bad number
				// throws NumberFormatException, which is not caught here.
				if (type.equals("GumbelDistEnd")) break;
				// write() zapisuje lokaciu pod klucom "Locatn"
				if (type.equals("Loctn") || type.equals("Locatn")) {
					this.setLoctn(Double.parseDouble(param));
				} else if (type.equals("Scale")) {
					this.setScale(Double.parseDouble(param));
				}
				instr = infil.readLine();
			}
		} catch (IOException e) {
			System.out.println("Failed to read GumbelDist Data.   " + e);
			e.printStackTrace();
		}
		return;	
	}
	
	public void write(BufferedWriter oufil) {
		rma.util.RMAIO.fout(oufil, "GumbelDistBegin");
		// The key is written as "Locatn", while getParamNames says "Loctn". read accepts both.
		rma.util.RMAIO.fout(oufil, "Locatn:"+Double.toString(this.getLoctn()) );
		rma.util.RMAIO.fout(oufil, "Scale:" +Double.toString(this.getScale()) );
		rma.util.RMAIO.fout(oufil, "GumbelDistEnd");
		
		return;
	}
	
// ***************************************************************************************	
// ****    MATH  
// ***************************************************************************************	
	
		@Override
		public double getPDF(double x) {
			// Standardized distance from the location, in units of scale.
			double c = (x-loctn)/scale;

			return(Math.exp(-c - Math.exp(-c) )/scale);
		}
		
		
		@Override
		public double getCDF(double x) {
			// At x = loctn this is exp(-1), about 0.3679.
			return(Math.exp(-Math.exp(-(x-loctn)/scale) ));
		}
		
	  @Override
 	  public double invCDF(double p) {
	/* 
	 * x(P)= a - b * ln(-ln(P)) 
	 * where:
	 * P= CDF in range (0..1)
	 */	    
 	   
 	   if (p <= 0.0)   return Double.NEGATIVE_INFINITY;
 	   // ln(-ln p) exists only for p strictly inside (0,1), so the ends map to infinities. p =
 	   // exp(-1) returns loctn.
 	   if (p >= 1)     return Double.POSITIVE_INFINITY;
 	   
 	   return loctn - scale * Math.log(-Math.log(p));
    }

} //  GumbelDist
