/*
 * Computes statistics over iterable collections of complex values with SyreNexMath arithmetic. Min
 * and max order elements by real part only. Median and mode work on a sorted ListValue built from
 * the input. Mean, meanSquare and both deviations chain through sum and divide by the element
 * count.
 */
package com.syrenex.core.math;

import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.IterableValue;
import com.syrenex.formula.value.ListValue;

public final class SyreNexIterableMath {
	/**
	 * Empty input yields zero; strict comparison keeps the first of equal real parts, and
	 * imaginary parts are ignored, so {3+i, 2+5i} gives 2+5i.
	 */
	public static ComplexValue min(final IterableValue value) throws ExecuteException {
		ComplexValue ret;
		if (value.size() == 0) {
			ret = SyreNexMath.ZERO;
		} else {
			ret = value.get(0);
			double min = ret.getRealPart();
			for (final ComplexValue c : value) {
				if (c.getRealPart() < min) {
					ret = c;
					min = ret.getRealPart();
				}
			}
		}
		return ret;
	}

	public static ComplexValue max(final IterableValue value) throws ExecuteException {
		ComplexValue ret;
		if (value.size() == 0) {
			ret = SyreNexMath.ZERO;
		} else {
			ret = value.get(0);
			double max = ret.getRealPart();
			for (final ComplexValue c : value) {
				if (c.getRealPart() > max) {
					ret = c;
					max = ret.getRealPart();
				}
			}
		}
		return ret;
	}

	/**
	 * Starts from zero, so an empty collection sums to 0; product likewise starts from one.
	 */
	public static ComplexValue sum(final IterableValue value) {
		ComplexValue ret = SyreNexMath.ZERO;
		for (final ComplexValue c : value) {
			ret = SyreNexMath.add(c, ret);
		}
		return ret;
	}

	public static ComplexValue product(final IterableValue value) {
		ComplexValue ret = SyreNexMath.ONE;
		for (final ComplexValue c : value) {
			ret = SyreNexMath.multiply(c, ret);
		}
		return ret;
	}

	public static ComplexValue mean(final IterableValue value) throws ExecuteException {
		// The count becomes a complex divisor, so an empty collection divides 0 by 0 and the
		// result is whatever divide gives.
		return SyreNexMath.divide(sum(value), new ComplexValue(value.size(), 0.0));
	}

	public static ComplexValue meanSquare(final IterableValue value) throws ExecuteException {
		// Squares each element, then averages: {1, 2, 3} gives (1 + 4 + 9) / 3 = 14/3.
		ListValue squareList = new ListValue();
		for (final ComplexValue c : value) {
			squareList.addItem(SyreNexMath.pow(c, new ComplexValue(2.0, 0.0)));
		}
		return mean(squareList);
	}

	public static ComplexValue median(final IterableValue value) throws ExecuteException {
		final ListValue sortedList = new ListValue(value);
		sortedList.sort(true);
		// An even count averages the two middle items: {1, 2, 3, 4} uses indices 1 and 2, giving
		// 2.5; an odd count {1, 2, 3} takes index 1, giving 2.
		if (sortedList.size() % 2 == 0) {
			return SyreNexMath.divide(SyreNexMath.add(sortedList.get(sortedList.size() / 2 - 1), sortedList.get(sortedList.size() / 2)), SyreNexMath.TWO);
		} else {
			return sortedList.get(sortedList.size() / 2);
		}
	}

	public static ComplexValue mode(final IterableValue value) throws ExecuteException {
		final ListValue sortedList = new ListValue(value);
		sortedList.sort(true);
		ComplexValue mode = new ComplexValue();
		ComplexValue current;
		int modeCount = 0;
		int currentCount = 1;
		current = sortedList.get(0);
		// Counts runs of equal neighbours in the sorted list; a run replaces the mode only if
		// strictly longer, so ties go to the earliest run, and {1, 1, 2, 2} gives 1.
		for (int i = 1; i < sortedList.size(); i++) {
			if (sortedList.get(i).isEqual(current)) {
				currentCount++;
			} else {
				if (currentCount > modeCount) {
					mode = current;
					modeCount = currentCount;
				}
				current = sortedList.get(i);
				currentCount = 1;
			}
		}
		
		// The last run is never followed by a different element inside the loop, so it is checked
		// here.
		if (currentCount > modeCount) {
			mode = current;
		}
		
		return mode;
	}

	public static ComplexValue standardDeviationPopulation(final IterableValue value) throws ExecuteException {
		// Population divides by n and sample by n - 1: for {2, 4} the mean is 3 and the squared
		// sum 2, giving 1 and the square root of 2.
		return SyreNexMath.sqrt(SyreNexMath.divide(getSquaredSumForDeviation(value), new ComplexValue(value.size(), 0.0)));
	}

	public static ComplexValue standardDeviationSample(final IterableValue value) throws ExecuteException {
		return SyreNexMath.sqrt(SyreNexMath.divide(getSquaredSumForDeviation(value), new ComplexValue(value.size() - 1, 0.0)));
	}

	/**
	 * Returns the sum of squared differences from the mean, the shared numerator of both deviation
	 * formulas.
	 */
	private static ComplexValue getSquaredSumForDeviation(final IterableValue value) throws ExecuteException {
		final ComplexValue mean = mean(value);
		ListValue differenceFromMeanSquaredValue = new ListValue();
		for (final ComplexValue c : value) {
			differenceFromMeanSquaredValue.addItem(SyreNexMath.pow(SyreNexMath.subtract(c, mean), SyreNexMath.TWO));
		}
		final ComplexValue squaredSum = sum(differenceFromMeanSquaredValue);
		return squaredSum;
	}
}
