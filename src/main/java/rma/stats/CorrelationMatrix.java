/*
 * Stores pairwise correlations between named variables and uses them to turn independent uniform
 * draws into correlated ones. Values live in a map of maps that setCorEntry writes in both
 * directions. The variables list fixes the order used by the array views, the text format and the
 * sampling step. makeVariatesCorrelated maps each probability to a standard normal score,
 * multiplies the scores by a lower-triangular Cholesky factor cached by cholesky, and maps the
 * results back through the normal CDF. The entry setters clear that cached factor so it is rebuilt
 * on next use.
 */
package rma.stats;

import hec.util.XMLUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.jdom.Element;

import rma.util.RMAIO;

 /**
  * 
  * This class will allow setting of variable correlations and generate the
  * correlation matrix.
  * 
  */
 public class CorrelationMatrix implements Cloneable
 {

   /**
    * Maps a row key to a column key to a correlation. setCorEntry stores both directions, while
    * initMatrixWithStrings fills only the lower triangle.
    */
   Map<String, Map<String, Double>> correlations;
   /**
    * Gives the variable order: index i here is row i in every array view and in the Cholesky
    * factor.
    */
   List<String> variables = new ArrayList<String>(); 

   private static final String SET_NAME_TAG = "Set Name";
   private static final String INPUT_VARIABLES_TAG = "Input Variables";
   private static final String CORRELATION_TAG = "Correlation";


    /** The name of the correlation set. **/

    private String correlationSetName;


   /**
    * Holds the result of the last Cholesky check; it starts true before any check has run.
    */
   private boolean valid = true;
   /**
    * Caches the lower-triangular factor from the last successful cholesky call. It is cleared by
    * initMatrixWithStrings, setCorMatrix and setCorEntry.
    */
   private double[][] choleskyFactor;

   public CorrelationMatrix()
   {
     correlations = new HashMap<String, Map<String, Double>>();
   }
   
   public CorrelationMatrix(String correlationSetName)
   {
     correlations = new HashMap<String, Map<String, Double>>();
     this.setCorrelationSetName(correlationSetName);

   }
   
   public CorrelationMatrix(List<String> keys, String correlationSetName)
   {
     correlations = new HashMap<String, Map<String, Double>>();
     initMatrixWithStrings(keys);
     this.setCorrelationSetName(correlationSetName);

   }
   
   public void initMatrixWithStrings(List<String> keys)
   {
     choleskyFactor = null;
     // Keeps the caller's list itself, not a copy. Rows are added to the existing map, so entries
     // for other keys stay. Example: keys [a,b] give a={a:1.0} and b={a:0.0,b:1.0}.
     variables = keys;
     for (int i = 0; i < keys.size(); i++)     
     {
       Map<String, Double> list = new HashMap<String, Double>();
       for (int j=0; j < i+1; j++)
       {
         if (i==j)
               list.put(keys.get(j), 1.0);
         else list.put(keys.get(j), 0.0);
       }
       correlations.put(keys.get(i), list);
     }
   }
   
   public void setCorMatrix(Map<String, Map<String,Double>> correlations)
   {
     // Uses the given map itself and leaves the variables order unchanged.
     this.correlations = correlations;     
     choleskyFactor = null;
   }
   
   public Map<String, Map<String,Double>> getCorMatrix()
   {
       return correlations;
   }
   
   public double[][] getArrayCorMatrix()
   {
     List<String> keys = getKeys();
     if (keys == null) {return null;}
     // Builds a jagged lower triangle in which row i holds i+1 values, read through getCorEntry in
     // variables order. Unset pairs come back NaN and are stored as 0.0. The diagonal is always
     // 1.0 whatever is stored.
     double[][] arrayCorMatrix = new double[keys.size()][];
     for (int i = 0; i < keys.size(); i++)
     {
         String key1 = keys.get(i);
         arrayCorMatrix[i] = new double[i + 1];
         for (int j = 0; j < i; j++)
         {
           String key2 = keys.get(j);
           arrayCorMatrix[i][j] = getCorEntry(key1, key2);
           if (Double.isInfinite(arrayCorMatrix[i][j]) || Double.isNaN(arrayCorMatrix[i][j]))
           {
               arrayCorMatrix[i][j] = 0.0;
           }
         }
         arrayCorMatrix[i][i] = 1.0;
     }
     return arrayCorMatrix;
   }
   
   public double[][] getFullCorrMatrix() {
	   List<String> keys = getKeys();
	    if (keys == null) {return null;}
	    double[][] arrayCorMatrix = new double[keys.size()][];
	    for (int i = 0; i < keys.size(); i++)
	    {
	        String key1 = keys.get(i);
	        // Builds the full square, reading both orders through getCorEntry so the result is
	        // symmetric, with the same NaN-to-0.0 rule and a diagonal of 1.0.
	        arrayCorMatrix[i] = new double[keys.size()];
	        for (int j = 0; j < keys.size(); j++)
	        {
	          String key2 = keys.get(j);
	          arrayCorMatrix[i][j] = getCorEntry(key1, key2);
	          if (Double.isInfinite(arrayCorMatrix[i][j]) || Double.isNaN(arrayCorMatrix[i][j]))
	          {
	              arrayCorMatrix[i][j] = 0.0;
	          }
	        }
	        arrayCorMatrix[i][i] = 1.0;
	    }
	    return arrayCorMatrix;
   }
   
   private double[] toNormalScores(Map<String, Double> prob)
   {
     NormalDist normDist = new NormalDist(0,1);
     List<String> keys = getKeys();
     if (keys == null) {return null;}
     double[] normScores = new double[keys.size()];
     
     //create array of standard normal score values
     for (int i = 0; i < keys.size(); i++)     
     {
       // Maps each probability to a standard normal score, so 0.5 gives 0 and 0.975 gives about
       // 1.96. Every key in variables needs an entry in prob.
       normScores[i] = normDist.invCDF((prob.get(keys.get(i))).doubleValue());
     }
     return normScores;
   }
   
   private void setFromNormalScores(Map<String, Double> prob, double[] normScores)
   {
     NormalDist normDist = new NormalDist(0,1);
     List<String> keys = getKeys();

     //convert standard normal scores back to probabilities
     for (int i = 0; i < keys.size(); i++)     
     {
       // Writes back into the caller's map in place, one CDF value per variable in variables
       // order.
       prob.put(keys.get(i), normDist.getCDF(normScores[i]));
     }
   }
   
   public void setCorEntry(String key1, String key2, Double value)
   {
      choleskyFactor = null;
      Map<String,Double>  key1Pairs = correlations.get(key1);
      if (key1Pairs == null)
      {
        key1Pairs = new HashMap<String,Double>();
        correlations.put(key1, key1Pairs);
      }
      // Null, infinite and NaN values are stored as 0.0, so entries set through this method are
      // always finite.
      if (value != null && !value.isInfinite() && !value.isNaN())
      {
          key1Pairs.put(key2, value);
      }
      else
      {
          key1Pairs.put(key2, 0.0);
      }
      
      // Mirrors the value under the reversed pair so lookups in either order agree. When key1
      // equals key2 this writes the same diagonal entry again.
      Map<String,Double> key2Pairs = correlations.get(key2);

      if (key2Pairs == null)
      {
        key2Pairs = new HashMap<String,Double>();
        correlations.put(key2, key2Pairs);
      }
      if (value != null && !value.isInfinite() && !value.isNaN())
      {
          key2Pairs.put(key1, value);
      }
      else
      {
          key2Pairs.put(key1, 0.0);
      }
   }
   
   public Double getCorEntry(String key1, String key2)
   {
     Double value1 = null;
     Double value2 = null;
     Map<String,Double>  key1Pairs = correlations.get(key1);
     if (key1Pairs != null)
     {
       // Tries key1's row first, then key2's, so a value stored in either direction is found.
       value1 = key1Pairs.get(key2);
       if (value1 != null) 
       {
           return value1;
       }
     }
     Map<String,Double>  key2Pairs = correlations.get(key2);
     if (key2Pairs != null)
     {
       value2 = key2Pairs.get(key1);
       if (value2 != null) 
       {
           return value2;
       }
     }
     if (value1 == null && value2 == null) 
     {
         // NaN marks a pair stored in neither direction. The array views turn it into 0.0.
         return Double.NaN;
     }
     else
     {
         return 0.0;
     }
   }
   
   public List<String> getKeys()
   {
     // return a copy of the variable names
     List<String> keysCopy = new ArrayList<String>();
     for (String key:variables)
     {
       keysCopy.add(key);
     }
     return keysCopy;
   }
   
   public CorrelationMatrix clone() 
   {
     // Builds a fresh matrix over a copy of the key list, then copies each lower-triangle pair.
     // Pairs involving keys outside variables are not carried over.
     CorrelationMatrix corCopy = new CorrelationMatrix();
     List<String> variablesCopy = new ArrayList<String>();
     for (String key:variables)
     {
       variablesCopy.add(key);
     }
     corCopy.initMatrixWithStrings(variablesCopy);
     if (correlations != null){
       corCopy.setCorrelationSetName(this.getCorrelationSetName());
       for (int i = 0; i < variables.size(); i++)     
       {
         for (int j=0; j < i; j++)
         {
           corCopy.setCorEntry(variables.get(i), variables.get(j), getCorEntry(variables.get(i), variables.get(j)));
         }
       }
     }
     return corCopy;
   }
   
   public boolean dataOK(String[] errMsgs)
   {       
       /*
       1.  Check value limits (corr between -1 and 1)

       2.  Check positive definite matrix via cholesky decomposition,
           which returns false if it is not
        */
	   if (errMsgs==null || errMsgs.length < 1) {return false;}
       // errMsgs only gates the check; nothing is written into it.
       boolean noProb = true;
       double[][] corMatrix = getArrayCorMatrix();
       if (corMatrix != null) 
       {
         //loop though	
         for (int i = 0; i < corMatrix.length && noProb; i++) 
         {
           for (int j = 0; j < i && noProb; j++) 
           {
             // Every off-diagonal value in the lower triangle must lie in [-1, 1]. The loops stop
             // at the first value outside that range.
             if (noProb) {noProb = (-1.0 <= corMatrix[i][j] && corMatrix[i][j] <= 1.0);}
           }
         }
       }

       //do cholesky and check matrix to see if is it poistive definite
       boolean choleskyOK = cholesky(null);

       // cholesky runs even when a value is out of range. On success it also replaces the cached
       // factor.
       return noProb && choleskyOK;
   }
   
	public boolean saveData(Element correlationSetElement) 
	{
		/*
		 * saves the contents (which are retrieved via getCorEntry, and
		 * setCorEntry) as an XML element
		 * 
		 * Returns --- true
		 */
		if (correlations == null) {
			return true;
		}

		// get array of keys
		String[] keys = correlations.keySet().toArray(new String[0]);
		// sort
		Arrays.sort(keys);
		// loop through
		for (int i = 0; i < keys.length; i++) {
			// Row keys are sorted so the output order does not depend on HashMap iteration.
			Map<String, Double> keylist = correlations.get(keys[i]);
			if (keylist != null) 
			{
				// sort
				String[] keynames = keylist.keySet().toArray(new String[0]);
				Arrays.sort(keynames);
				// loop through
				for (int j = 0; j < keynames.length; j++) 
				{
					// check to make sure not write out duplicates
					if (keynames[j].compareTo(keys[i]) > 0) 
					{
						// Inner names are sorted, so once one sorts after the row key all later
						// ones do too. Each row therefore writes only names up to and including
						// itself, giving each unordered pair once plus the diagonal. Example: rows
						// a and b write (a,a), (b,a) and (b,b).
						break;
					}
					// get value
					Double d = keylist.get(keynames[j]);
					if (d == null) 
					{
						d = Double.NaN;
					}
					Element entry = new Element("Entry");
					entry.setAttribute("CompPt1", keys[i]);
					entry.setAttribute("CompPt2", keynames[j]);
					entry.setAttribute("Correlation", d.toString());
					correlationSetElement.addContent(entry);
				}// end nested for
			}
		}// end for 
		return true;
	}

	/**
	 * Discards all existing entries before reading. The variables list and the set name are left
	 * as they were, so the array views keep the earlier key order.
	 */
	public boolean loadData(Element correlationSetElement) {
		/*
		 * loads the contents for the correlation get/set functions from a
		 * XML element
		 * 
		 * Returns --- true, if state info was read successfully false, if
		 * the element has no children list
		 */
		correlations = new HashMap<String, Map<String, Double>>();
		// get elements
		List<?> paths = correlationSetElement.getChildren();
		if (paths == null) {
			return false;
		}

		// init vars
		String key1 = null;
		String key2 = null;
		Double value = null;

		// loop though and get values
		Set<String> keyset = new HashSet<String>();
		for (int i = 0; i < paths.size(); i++) {
			Element path = (Element) paths.get(i);
			if (path != null) {
				key1 = path.getAttributeValue("CompPt1"); 
				keyset.add(key1);
				key2 = path.getAttributeValue("CompPt2"); 
				keyset.add(key2);
				// The helper is given 0 as its default value.
				value = new Double(XMLUtilities.getAttributeValueAsDouble(path,
						"Correlation", 0));
				// Pairs with the same key on both sides are skipped here. The diagonal is set to
				// 1.0 afterwards for every key seen in either attribute.
				if (!key1.equals(key2)) 
				{
					setCorEntry(key1, key2, value);
					setCorEntry(key2, key1, value);
				}
			}
		}
		String[] keys = keyset.toArray(new String[0]);
		for (int i = 0; i < keys.length; i++) {
			setCorEntry(keys[i], keys[i], new Double(1));
		}
		return true;
	} //end loadData
   
  public boolean cholesky(double[][] choleskyFactor)
  {
      // Algorithm to decompose correlation matrix using Cholesky Decomposition

      double[][] corMatrix = getArrayCorMatrix();
      // Works on a copy from getArrayCorMatrix, so NaN entries are already 0.0 and the diagonal is
      // 1.0. Edits below do not touch the stored map.
      int nInput = corMatrix.length;

      // if an element is 1, set to 0.9999999 to avoid a 0 diagonal element
      // when finding G_jj and thus getting a divide by zero error
      // The resulting G value will be relatively small...
      for (int i = 0; i < nInput; i++)
      {
          for (int j = 0; j < i; j++)
          {
              if (corMatrix[i][j] == 1.0)
              {
                  // An exact 1.0 here would make a diagonal sqrt(1 - 1) = 0, and any later
                  // division by it infinite. The nearest double below 1 leaves a tiny positive
                  // diagonal instead, about 1.5e-8 in a two-variable case, which the scrub below
                  // then sets to 0.
                  corMatrix[i][j] = 0.9999999999999999;
              }
          }
      }

      // create the lower triangular factor if none was given
      if (choleskyFactor == null)
       choleskyFactor= new double[nInput][]; 

      // Performing Cholesky Decomposition
      double sum;
      for (int i = 0; i < nInput; i++)
      {
          // A given array needs at least nInput rows; each row is replaced, so its earlier
          // contents are lost.
          choleskyFactor[i] = new double[i + 1];
          for (int j = 0; j <= i; j++)
          {
              sum = 0.0;
              for (int k = 0; k < j; k++)
              sum += choleskyFactor[i][k] * choleskyFactor[j][k];
              // Follows the Cholesky formulas: L[i][i] = sqrt(A[i][i] minus the sum of L[i][k]^2),
              // and L[i][j] = (A[i][j] minus the sum of L[i][k]*L[j][k]) / L[j][j] for j < i.
              // Example for two variables with correlation 0.5: L[0][0] = 1, L[1][0] = 0.5 and
              // L[1][1] = sqrt(0.75), about 0.866.
              if (i == j)
              choleskyFactor[i][i] = Math.sqrt(corMatrix[i][i] - sum);
              else
              choleskyFactor[i][j] = (1.0 / choleskyFactor[j][j]) * (corMatrix[i][j] - sum);
          }
          // A negative value under the square root gives NaN, which marks the matrix as not
          // positive definite. On this path the cached factor is left unchanged.
          if (Double.isNaN(choleskyFactor[i][i]) || Double.isInfinite(choleskyFactor[i][i]))
            return false;
      }

      // Scrub the given matrix of value less than tolerance to zero
      // This value is used again in another algorithm so just setting the
      // value to zeroat this level avoids unecessary calculations
      for (int i = 0; i < nInput; i++)
      {
          for (int j = 0; j <= i; j++)
          {
              // Values within 1e-5 of 1 are snapped to 1, and values within 1e-5 of 0 are set to
              // 0.
              if (choleskyFactor[i][j] > 0.99999)
              choleskyFactor[i][j] = 1.0;
              if (Math.abs(choleskyFactor[i][j]) < 0.00001)
              choleskyFactor[i][j] = 0.0;
          }
      }
      //assign to attribute used for the correlation algorithm
      this.choleskyFactor = choleskyFactor;
      return true;
  }
   
   /** Read Correlation data **/
    public void read(BufferedReader reader) 
    {
        String line = "";
        String type = "";
        String param = "";
        
        /** Line by line actions **/
        while (!line.equals("CorrelationMatrixEnd")) 
        {
            try {line = reader.readLine();}
            catch (IOException e) {e.printStackTrace();}
            // The loop runs until a line equals CorrelationMatrixEnd. Lines whose type matches no
            // tag are ignored.
            type = RMAIO.getType(line, ":");
            param = RMAIO.getParam(line, ":");
    
            if (type.equals(SET_NAME_TAG)) 
            {
                this.setCorrelationSetName(param);
            }
    
            else if (type.equals(INPUT_VARIABLES_TAG)) 
            {
                // Each name must be followed by a comma; text after the last comma is dropped, so
                // "a,b," gives [a,b].
                List<String> variables = new ArrayList<String>();
                while (param.contains(",")) 
                {
                    variables.add(param.substring(0,param.indexOf(",")));
                    param = param.substring(param.indexOf(",") + 1, param.length());
                }
                // Sets the order and adds identity rows. This line must come before the
                // Correlation line, which reads the variables field set here.
                this.initMatrixWithStrings(variables);
            }
    
            else if (type.equals(CORRELATION_TAG)) 
            {
                // Values are read in lower-triangle row order, (1,0), (2,0), (2,1) and so on, each
                // followed by a comma. Pairs without a value keep their identity default.
                for (int i = 0; i < variables.size(); i++) 
                {
                    for (int j = 0; j < i; j++) 
                    {
                        if (param.contains(",")) 
                        {
                            this.setCorEntry(variables.get(i),variables.get(j),
                                    Double.valueOf(param.substring(0, param.indexOf(","))));
                            param = param.substring(param.indexOf(",") + 1,param.length());
                        }
                    }
                }
            }
        } //end while
    }
    
    /** Write Correlation data **/
    public void write(BufferedWriter writer) 
    {
        
        RMAIO.fout(writer, "CorrelationMatrixBegin");
        RMAIO.fout(writer, SET_NAME_TAG + ":"
                + this.getCorrelationSetName());
        // Writes a comma after every name, the form read expects.
        String inputVariables = "";
        for (int i = 0; i < variables.size(); i++) 
        {inputVariables = inputVariables.concat((variables.get(i)) + ",");}
        RMAIO.fout(writer, INPUT_VARIABLES_TAG + ":" + inputVariables);
        String correlation = "";
        for (int i = 0; i < variables.size(); i++) 
        {
            for (int j = 0; j < i; j++) 
            {
                // Uses the same row order as read, so for a, b, c the line is
                // r(b,a),r(c,a),r(c,b),. An unset pair is written as NaN, which read stores back
                // as 0.0.
                correlation = correlation
                        .concat(String.valueOf(this.getCorEntry(variables.get(i),variables.get(j)))+ ",");
            }
        }
        RMAIO.fout(writer, CORRELATION_TAG + ":" + correlation);
        RMAIO.fout(writer, "CorrelationMatrixEnd");
    }
    
    /** Get the name of the Correlation Matrix. **/
    public String getCorrelationSetName()
    {return correlationSetName;}
    
    /** Set the name of the Correlation Matrix. **/
    public void setCorrelationSetName(String correlationSetName)
    {this.correlationSetName = correlationSetName;}
    
    /** Set this CorrelationMatrix valid. **/
    private void setValid(boolean valid)
    {
    	this.valid = valid;
    }
    
    /** Check if this CorrelationMatrix is valid. **/
	public boolean isValid() 
	{
		// Re-runs the full check on each call, including the Cholesky factorization. The one-slot
		// array is passed because dataOK needs a non-empty one.
		setValid(dataOK(new String[1]));		
		return valid;
	}
	
	/**This method generates uncorrelated random variates 
	 *  in "prob" correlated*/
    public void makeVariatesCorrelated(final Map<String, Double> prob) 
    {
        //Find Cholesky factor if needed
         if (choleskyFactor == null) {setValid(cholesky(null));}

        //Apply Cholesky decomposition to correlate the uncorrelated variates
        if (valid) {setFromNormalScores(prob, correlateScores(toNormalScores(prob)));}
    }
    
    /** Correlate a set of scored variates **/
    private double[] correlateScores(double[] normScores)
    {
        //for each row (equivalent to Y[i])
    	double[] corrScores = new double[choleskyFactor.length];
        // Computes Y = L * Z with the lower-triangular factor, so score i mixes only scores 0 to
        // i. With correlation 0.5 between two variables, y0 = z0 and y1 = 0.5*z0 + 0.866*z1, which
        // has unit variance and correlation 0.5 with y0.
        for (int i = 0; i < choleskyFactor.length; i++)
        {
            corrScores[i] = 0.0;
            //multiply (Y = G*Z)
            for (int j = 0; j < choleskyFactor[i].length; j++)
            {
            	corrScores[i] += choleskyFactor[i][j] * normScores[j];
            }
        }
        return corrScores;
    }

    public List<String> getVariables() 
    {
        // Returns the live list, so changes made through it alter the order that every view uses.
        return variables;
    }

    public void setVariables(List<String> variables) 
    {
        // Replaces the order without touching stored entries or the cached factor.
        this.variables = variables;
    }
    
    public double[] calculateEigenvalues() 
    {
        EigenvalueDecomposition e = new EigenvalueDecomposition(this.getFullCorrMatrix());
        // Reverses the order in which EigenvalueDecomposition returns the values. getEigenValues
        // is called again for each element.
        double[] reverseEigenVals = new double[e.getEigenValues().length];
        for (int i = 0; i < reverseEigenVals.length; i ++) {
            reverseEigenVals[i] = e.getEigenValues()[reverseEigenVals.length - i - 1];
        }
        return reverseEigenVals;
    }
    
    public static void main(String[] args) 
    {

        List<String> variables = new ArrayList<String>();
        variables.add("var1");
        variables.add("var2");
        variables.add("var3");
        
    	// Demonstrates three variables that are all correlated 1.0 with each other. The Cholesky
    	// step handles them through the 1.0 adjustment and the scrub.
    	CorrelationMatrix cm1 = new CorrelationMatrix("test");
    	cm1.initMatrixWithStrings(variables);
        cm1.setCorEntry("var1", "var2", 1.0);
        cm1.setCorEntry("var1", "var3", 1.0);
        cm1.setCorEntry("var3", "var2", 1.0);
        
        // With every pair at 1.0, the full matrix is all ones.
        double[][] correlMatrix = cm1.getFullCorrMatrix();
        
        DecimalFormat df = new DecimalFormat("#.###");
        for (int i = 0; i < correlMatrix.length; i++) {
        	if (i == 0) {
        		System.out.print("Correlation Matrix : [" + df.format(correlMatrix[i][0]));
        	} else {
        		System.out.print("                     [" + df.format(correlMatrix[i][0]));
        	}
        	for (int j = 1; j < correlMatrix[i].length; j++) {
        		System.out.print(", " + df.format(correlMatrix[i][j]));
        	}
        	System.out.print("]" + System.getProperty("line.separator"));
        }
        
        System.out.print(System.getProperty("line.separator"));
        
        double[] eigenVals = cm1.calculateEigenvalues();
        System.out.print("Eigen Values : [" + df.format(eigenVals[0])); 
        

        for (int i = 1; i < eigenVals.length; i++) 
        {
            System.out.print(", " + df.format(eigenVals[i]));        	
        }
        System.out.print("]" + System.getProperty("line.separator") +
        		System.getProperty("line.separator"));
        
        Map<String,Double> prob = new HashMap<String,Double>();
        Random rand = new Random();
        for (String var: variables)
        {
        	prob.put(var, rand.nextDouble());
        }
        
        System.out.print("Uncorrelated random numbers : [" + df.format(prob.get(variables.get(0))));
        for (int i = 1; i < variables.size(); i++) 
        {
            System.out.print(", " + df.format(prob.get(variables.get(i))));        	
        }
        System.out.print("]" + System.getProperty("line.separator"));
        
        // Overwrites the uniform draws in prob with their correlated counterparts.
        cm1.makeVariatesCorrelated(prob);
        System.out.print("Correlated random numbers : [" + df.format(prob.get(variables.get(0))));
        for (int i = 1; i < variables.size(); i++) 
        {
            System.out.print(", " + df.format(prob.get(variables.get(i))));        	
        }
        System.out.print("]" + System.getProperty("line.separator"));
    }

    public void fillInCorrelations(CorrelationMatrix others) 
    {
        // Copies every ordered pair of the other matrix's keys, diagonal included. Pairs the other
        // matrix lacks come back NaN and are stored as 0.0. This matrix's variables list is not
        // changed.
        for (String key : others.getKeys()) 
        {
            for (String keyIn : others.getKeys()) 
            {
                this.setCorEntry(key, keyIn, others.getCorEntry(key, keyIn));
            }
        }
        
    }
}
