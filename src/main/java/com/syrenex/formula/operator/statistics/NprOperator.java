/*
 * Computes the number of ordered selections n! / (n - r)! as an infix operator by multiplying the
 * top r factors of n!.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class NprOperator extends InfixOperator {

    public NprOperator() {
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        int valueTotal = getComplexParameterAsNatural(0);
        int valueSample = getComplexParameterAsNatural(1);

        // An r above n is rejected with ExecuteException.
        if (valueSample > valueTotal) {
            // Sample value bigger than total value
            throw new ExecuteException(this, R.string.execute_sample_size_invalid);
        }

        double retVal = 1;
        // The lower bound skips the factor 1. With n = 5 and r = 2 the loop multiplies 4 and 5,
        // giving 20. With r = 0 the start is n + 1, which exceeds n, so the result stays 1. The
        // product is a double, so very large results lose exactness or become Infinity instead of
        // overflowing an int.
        for (int i = Math.max(2, valueTotal - valueSample + 1); i <= valueTotal; i++) {
            retVal *= i;
        }

        return new ComplexValue(retVal);
    }

    @Override
    public String getIdentifier() {
        return "permutations";
    }

    @Override
    public int getName() {
        return R.string.operator_npr;
    }
}
