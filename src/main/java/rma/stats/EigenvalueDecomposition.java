package rma.stats;

import java.util.Arrays;

import Jama.Matrix;

/**
 * Eigenvalues of a square matrix, computed by Jama.
 */
public class EigenvalueDecomposition
{
    private double[] eigenValues;

    /**
     * Decompose the square matrix.
     * 
     * @param matrix (double[][]) the matrix, e.g. a full correlation matrix
     */
    public EigenvalueDecomposition(double[][] matrix)
    {
        // Only the real parts are kept; the imaginary parts of complex eigenvalue pairs are
        // dropped.
        eigenValues = new Matrix(matrix).eig().getRealEigenvalues();
        // Sorted ascending in place. getEigenValues returns this same array, so a caller's changes
        // show up here.
        Arrays.sort(eigenValues);
    }

    /**
     * Gets the real parts of the eigenvalues, in ascending order.
     * 
     * @return double[]
     */
    public double[] getEigenValues()
    {
        return eigenValues;
    }
}
