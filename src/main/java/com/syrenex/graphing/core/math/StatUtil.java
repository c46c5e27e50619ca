package com.syrenex.graphing.core.math;

/**
 * The normal distribution's complementary error function and quantile, used by normalcdf, invNorm
 * and, through {@link InverseT}, invT.
 */
public class StatUtil {

    private static final double SQRT_PI = Math.sqrt(Math.PI);

    /**
     * erfc(x) = 1 − erf(x): the power series of erf near 0, a continued fraction in the tails;
     * erfc(−x) = 2 − erfc(x).
     */
    public static double erfc(double x) {
        if (Double.isNaN(x))
            return Double.NaN;
        if (x < 0)
            return 2 - erfc(-x);
        if (x < 2.5) {
            // erf(x) = 2/√π · Σ (−1)ⁿ x^(2n+1) / (n! (2n+1))
            double term = x, sum = x;
            for (int n = 1; Math.abs(term) > 1e-17 * Math.abs(sum); n++) {
                term *= -x * x / n;
                sum += term / (2 * n + 1);
            }
            return 1 - 2 / SQRT_PI * sum;
        }
        // erfc(x) = e^(−x²)/√π · 1/(x + (1/2)/(x + 1/(x + (3/2)/(x + …)))), evaluated from the bottom
        double fraction = x;
        for (int k = 60; k >= 1; k--)
            fraction = x + k / 2.0 / fraction;
        return Math.exp(-x * x) / SQRT_PI / fraction;
    }

    /**
     * The quantile of the standard normal distribution: z with Φ(z) = p when lowerTail is true,
     * Φ(z) = 1 − p otherwise. A rational first guess is refined by one Halley step on erfc.
     */
    public static double getInvCDF(double p, boolean lowerTail) {
        if (!lowerTail)
            p = 1 - p;
        if (Double.isNaN(p) || p < 0 || p > 1)
            return Double.NaN;
        if (p == 0)
            return Double.NEGATIVE_INFINITY;
        if (p == 1)
            return Double.POSITIVE_INFINITY;

        double z;
        if (p < 0.02425 || p > 1 - 0.02425) {
            double q = Math.sqrt(-2 * Math.log(Math.min(p, 1 - p)));
            z = (((((-7.784894002430293e-03 * q - 3.223964580411365e-01) * q - 2.400758277161838e+00) * q
                    - 2.549732539343734e+00) * q + 4.374664141464968e+00) * q + 2.938163982698783e+00)
                    / ((((7.784695709041462e-03 * q + 3.224671290700398e-01) * q + 2.445134137142996e+00) * q
                    + 3.754408661907416e+00) * q + 1);
            if (p > 0.5)
                z = -z;
        } else {
            double q = p - 0.5, r = q * q;
            z = (((((-3.969683028665376e+01 * r + 2.209460984245205e+02) * r - 2.759285104469687e+02) * r
                    + 1.383577518672690e+02) * r - 3.066479806614716e+01) * r + 2.506628277459239e+00) * q
                    / (((((-5.447609879822406e+01 * r + 1.615858368580409e+02) * r - 1.556989798598866e+02) * r
                    + 6.680131188771972e+01) * r - 1.328068155288572e+01) * r + 1);
        }
        double e = 0.5 * erfc(-z / Math.sqrt(2)) - p;
        double u = e * Math.sqrt(2 * Math.PI) * Math.exp(z * z / 2);
        return z - u / (1 + z * u / 2);
    }
}
