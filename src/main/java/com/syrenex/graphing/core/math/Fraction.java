/*
 * Finds a small-denominator fraction for a non-integer decimal by trying denominators 2 through
 * 1000. It keeps the first denominator whose multiple is close enough to a whole number, and holds
 * the sign in a separate flag.
 */
package com.syrenex.graphing.core.math;

public class Fraction {

    private static final double EPSILON = 9.999999960041972e-13;

    private long numerator;
    private long denominator;
    private boolean negative;

    public static Fraction fromDecimal(double value) {
        Fraction result = null;
        if (value > 10000 || Math.abs(Math.round(value) - value) < EPSILON) return result;
        result = new Fraction();
        if (value < 0) { //value assumed to be positive
            value = Math.abs(value);
            result.negative = true;
        }
        // For example, for 0.75 the multiples 1.5 and 2.25 miss, and 4 × 0.75 = 3 hits, giving
        // 3/4. No hit returns null.
        for (int i = 2; i <= 1000; i++) {
            double val = i*value;
            if (Math.abs(val - Math.round(val)) < value*EPSILON*10000) {
                result.numerator = Math.round(val);
                result.denominator = i;
                return result;
            }
        }
        return null;
    }

    public boolean negative() {
        return negative;
    }

    public long getNumerator() {
        return numerator;
    }

    public long getDenominator() {
        return denominator;
    }
}
