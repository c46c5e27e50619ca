/*
 * Aggregates and statistics over an IterableValue of complex numbers, computed with SyreNexMath
 * arithmetic. Mean, meanSquare and both deviations are built on sum and mean. Median and mode sort
 * a new ListValue built from the input and then read it by position or by runs.
 */
package com.syrenex.graphing.core.math;

import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.IterableValue;
import com.syrenex.graphing.formula.value.ListValue;

public final class SyreNexIterableMath {

    public static ComplexValue min(IterableValue values) {
        // Empty input gives zero. Comparison uses only real parts, so imaginary parts never affect
        // which element wins, and ties keep the earliest element.
        if (values.size() == 0) {
            return SyreNexMath.ZERO;
        }
        ComplexValue min = values.get(0);
        double minAbs = min.getRealPart();
        for (ComplexValue value : values) {
            if (value.getRealPart() < minAbs) {
                min = value;
                minAbs = value.getRealPart();
            }
        }
        return min;
    }

    public static ComplexValue max(IterableValue values) {
        if (values.size() == 0) {
            return SyreNexMath.ZERO;
        }
        ComplexValue max = values.get(0);
        double maxAbs = max.getRealPart();
        for (ComplexValue value : values) {
            // Same real-part-only, strict comparison as min, so ties keep the earliest element.
            if (value.getRealPart() > maxAbs) {
                max = value;
                maxAbs = value.getRealPart();
            }
        }
        return max;
    }

    public static ComplexValue sum(IterableValue values) {
        // Empty input returns ZERO here and ONE from product, the identity of each operation.
        ComplexValue sum = SyreNexMath.ZERO;
        for (ComplexValue value : values) {
            sum = SyreNexMath.add(value, sum);
        }
        return sum;
    }

    public static ComplexValue product(IterableValue values) {
        ComplexValue product = SyreNexMath.ONE;
        for (ComplexValue value : values) {
            product = SyreNexMath.multiply(value, product);
        }
        return product;
    }

    public static ComplexValue mean(IterableValue values) {
        return SyreNexMath.divide(sum(values), new ComplexValue(values.size(), 0.0));
    }

    public static ComplexValue meanSquare(IterableValue values) {
        ListValue squaredList = new ListValue();
        // Squares each element as a complex number through pow rather than taking its magnitude,
        // then averages. For example, {1, 2, 3} gives 14/3.
        for (ComplexValue value : values) {
            ComplexValue squared = SyreNexMath.pow(value, new ComplexValue(2.0, 0.0));
            squaredList.addItem(squared);
        }
        return mean(squaredList);
    }

    public static ComplexValue median(IterableValue values) {
        ListValue result = new ListValue(values);
        result.sort(true);
        // An even size averages the two middle elements. For example, {4, 1, 3, 2} has middle
        // values 2 and 3 after sorting, giving 2.5.
        if (result.size() % 2 == 0) {
            ComplexValue median = SyreNexMath.add(result.get(result.size() / 2 - 1), result.get(result.size() / 2));
            return SyreNexMath.divide(median, SyreNexMath.TWO);
        }
        return result.get(result.size() / 2);
    }

    public static ComplexValue mode(IterableValue values) {
        ListValue sortedList = new ListValue(values);
        sortedList.sort(true);
        ComplexValue mode = new ComplexValue();
        int modeCount = 0;
        ComplexValue current = sortedList.get(0);
        int currentCount = 1;
        // Counts runs of equal neighbours in the sorted list. A run replaces the mode only when
        // strictly longer, so among tied counts the run met first in sorted order wins. For
        // example, {5, 1, 5} gives 5.
        for (int i = 1; i < sortedList.size(); i++) {
            if (sortedList.get(i).isEqual(current)) {
                currentCount ++;
            } else {
                if (currentCount > modeCount) {
                    modeCount = currentCount;
                    mode = current;
                }
                current = sortedList.get(i);
                currentCount = 1;
            }
        }
        // The last run never reaches the else branch, so it is checked here after the loop.
        if (currentCount > modeCount) {
            modeCount = currentCount;
            mode = current;
        }
        return mode;
    }

    public static ComplexValue standardDeviationPopulation(IterableValue values) throws ExecuteException {
        return SyreNexMath.sqrt(SyreNexMath.divide(getSquaredSumForDeviation(values), new ComplexValue(values.size(), 0.0)));
    }

    public static ComplexValue standardDeviationSample(IterableValue values) throws ExecuteException {
        // Divides by n − 1 instead of n. For {1, 3} the squared sum is 2, giving sqrt(2) here
        // against 1 for the population form.
        return SyreNexMath.sqrt(SyreNexMath.divide(getSquaredSumForDeviation(values), new ComplexValue(values.size() - 1, 0.0)));
    }

    private static ComplexValue getSquaredSumForDeviation(IterableValue values) throws ExecuteException {
        ComplexValue mean = mean(values);
        ListValue list = new ListValue();
        for(ComplexValue value : values) {
            ComplexValue squared = SyreNexMath.pow(SyreNexMath.subtract(value, mean), SyreNexMath.TWO);
            list.addItem(squared);
        }
        return SyreNexIterableMath.sum(list);
    }

}
