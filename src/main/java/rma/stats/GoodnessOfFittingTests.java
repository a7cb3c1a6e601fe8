/*
 * Enumerates the five fit measures, gives each a display label, and sends a sample and a
 * continuous distribution to the matching GoodnessOfFit routine after sorting.
 */
package rma.stats;

import java.util.Arrays;

public enum GoodnessOfFittingTests 

{
	KOLMOGOROVSMIRNOV,
	CHISQUARED,
	ANDERSONDARLING,
	BAYESIANIC,
	AKAIKEIC;
	
	/**
	 * These labels are for display only; name() still returns the constant's identifier.
	 */
	public String toString() {
		String value = "";
		switch( this ) {
		
			case KOLMOGOROVSMIRNOV:
				value = "Kolmogorov-Smirnov";
				break;
			case CHISQUARED:
				value = "Chi-Square";
				break;
			case ANDERSONDARLING:
				value = "Anderson-Darling";
				break;
			case BAYESIANIC:
				value = "Bayesian Information Criterion";
				break;
			case AKAIKEIC:
				value = "Akaike Information Criterion";
				break;
	
		}
		return value;
	}
	
	public double calculateGoodnessOfFittingTest(double[] data, ContDist dist) {

		// kept in locals: the enum constants are shared by all callers
		double test;
		// Sorting a copy leaves the caller's array unchanged, and the Kolmogorov-Smirnov,
		// chi-squared and Anderson-Darling routines rely on ascending order. A null data array
		// throws NullPointerException here.
		double[] sortedData = data.clone();
		Arrays.sort(sortedData);

		switch( this ) {

		case KOLMOGOROVSMIRNOV:
			test = GoodnessOfFit.KolmogorovSmirnov(sortedData, dist);
			break;

		case CHISQUARED:
			test = GoodnessOfFit.ChiSquared(sortedData, dist);
			break;

		case ANDERSONDARLING:
			test = GoodnessOfFit.AndersonDarling(sortedData, dist);
			break;

		case BAYESIANIC:
			test = GoodnessOfFit.BayesianIC(sortedData, dist);
			break;

		case AKAIKEIC:
			test = GoodnessOfFit.AkaikeIC(sortedData, dist);
			break;

		default:
			test = java.lang.Double.NaN;
		}
		
		return test;
	}
}
