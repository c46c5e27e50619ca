package com.syrenex.graphing.core.math;

/**
 * A class to compute the inverse of Student's cumulative t-distribution.
 */
public class InverseT {

    /**
     * The coefficients of the final fitted polynomial in the power of 1/f.
     */
    private static final double[] h = new double[4];

    /**
     * The length of the {@link #h} array.
     */
    private static final int H_SIZE = 4;

    /**
     * Starts from the normal quantile zp and adds a correction series in 1/dof. The result is
     * negated when p > 0.5.
     */
    public static double tValue(double p, double dof) {

        double zp = Math.abs(StatUtil.getInvCDF(p, true));
        double z2 = zp * zp;

        h[0] = 0.25 * zp * (z2 + 1);

        h[1] =  0.010416667 * zp * ((5 * z2 + 16) * z2 + 3);

        h[2] =  0.002604167 * zp * (((3 * z2 + 19) * z2 + 17) * z2 - 15);

        h[3] = ((((79 * z2 + 776) * z2 + 1482) * z2 - 1920) * z2 - 945) * zp;

        h[3] = 1.0851e-05 * h[3];

        double sum = 0;
        // Horner form of h0/dof + h1/dof² + h2/dof³ + h3/dof⁴.
        for (int i = H_SIZE - 1; i >= 0; --i) {
            sum = (sum + h[i]) / dof;
        }
        double root = zp + sum;

        return p > 0.5 ? -root : root;
    }

}
