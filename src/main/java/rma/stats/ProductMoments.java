/*
 * Computes a sample's mean, its standard deviation with divisor n − 1, and bias-adjusted skewness
 * and excess kurtosis. One pass finds the mean and a second sums centred powers. Moments needing
 * more points than given, or a zero standard deviation, come out as 0.
 */
package rma.stats;

public class ProductMoments {

    private double mean;
    private double stDv;
    private double skew;
    private double kurt;

    public ProductMoments(double[] Y) {
        if (Y == null) {
            mean = 0.0;
            stDv = 0.0;
            skew = 0.0;
            kurt = 0.0;
            return;
        }

        int n = Y.length;
        double ysum = 0.0;
        for (int i = 0; i < n; ++i) {
            ysum += Y[i];
        }
        mean = (n < 1) ? 0.0 : ysum / ((double) n);
        double diff = 0;
        double diff2 = 0;
        double diff3 = 0;
        double diff4 = 0;
        double sumsq = 0;
        double sum3 = 0;
        double sum4 = 0;
        for (int i = 0; i < n; ++i) {
            diff = Y[i] - mean;
            diff2 = diff * diff;
            diff3 = diff2 * diff;
            diff4 = diff3 * diff;
            sumsq += diff2;
            sum3 += diff3;
            sum4 += diff4;
        }
        // Example {1, 2, 3}: mean 2, squared deviations sum to 2, so stDv = sqrt(2/2) = 1. The
        // cubes cancel to give skew 0, and n < 4 leaves kurt 0.
        stDv = (n < 2) ? 0.0 : Math.sqrt(sumsq / ((double) (n - 1)));
        skew = (n < 3) || (stDv == 0.0) ? 0.0 : ((double) n * sum3) / ((double) (n - 1) * (double) (n - 2) * stDv * stDv * stDv);
        kurt = (n < 4) || (stDv == 0.0)
                ? 0.0 : ((double) n * (n + 1) * sum4) / ((double) (n - 1) * (double) (n - 2) * (n - 3) * stDv * stDv * stDv * stDv)
                - ((3.0 * (double) (n - 1) * (double) (n - 1)) / ((double) ((n - 2) * (n - 3))));
    }

    public double getMean() {
        return mean;
    }

    public double getStDv() {
        return stDv;
    }

    public double getSkew() {
        return skew;
    }

    public double getKurt() {
        return kurt;
    }
}
