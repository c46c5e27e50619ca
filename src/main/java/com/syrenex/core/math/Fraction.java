/*
 * Approximates a non-integer double as a fraction with a denominator from 2 to 1000, keeping the
 * sign separately and a non-negative numerator. It returns null for near-whole values, values
 * above 10000, or when no denominator fits.
 */
package com.syrenex.core.math;

public class Fraction {

	private static final double FLOATING_POINT_ERROR = 9.999999960041972e-13;

	private long numerator;
	private long denominator;
	private boolean negative;
	
	public static Fraction fromDecimal(double decimal) {
		if (decimal > 10000
				|| Math.abs(Math.round(decimal) - decimal) < FLOATING_POINT_ERROR) {
			return null;
		}
		Fraction fraction = new Fraction();
		if (decimal < 0) {
			decimal = Math.abs(decimal);
			fraction.negative = true;
		} else {
			fraction.negative = false;
		}
		// Denominators are tried in ascending order, so the smallest match wins: 0.75 fails at 2
		// and 3, then 4 * 0.75 = 3 gives 3/4.
		for (int i = 2; i <= 1000; i++) {
			// The tolerance grows with the value: for 0.75 it is about 1e-12 * 0.75 * 10000,
			// roughly 7.5e-9.
			if (Math.abs(decimal * i - Math.round(decimal * i)) < FLOATING_POINT_ERROR * decimal * 10000) {
				fraction.numerator = Math.round(decimal * i);
				fraction.denominator = i;
				return fraction;
			}
		}
		return null;
	}
	
	public Fraction() {}
	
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
