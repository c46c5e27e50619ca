/*
 * Computes the binomial coefficient C(n, r) as an infix operator. Besides normal use in formulas,
 * the binomial operators construct it with preset parameters and call realExecute directly for
 * each coefficient.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class NcrOperator extends InfixOperator {

    public NcrOperator() {
    }

    public NcrOperator(ComplexValue total, ComplexValue sample) {
        setParameters(total, sample);
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        int valueTotal = getComplexParameterAsNatural(0);
        int valueSample = getComplexParameterAsNatural(1);

        // An r above n is rejected with ExecuteException, and r = 0 skips the loop and gives 1.
        if (valueSample > valueTotal) {
            // Sample value bigger than total value
            throw new ExecuteException(this, R.string.execute_sample_size_invalid);
        }

        double retVal = 1;
        for (int i = 0; i < valueSample; i++) {
            // Multiplying before dividing keeps every intermediate value a whole coefficient C(n,
            // i + 1). With n = 5 and r = 2 the steps give 5, then 4 * 5 / 2 = 10. The int times
            // double product is computed in double, so it never overflows an int.
            retVal = (valueTotal - i) * retVal / (i + 1);
        }

        return new ComplexValue(retVal);
    }

    @Override
    public String getIdentifier() {
        return "combinations";
    }

    @Override
    public int getName() {
        return R.string.operator_ncr;
    }
}
