/*
 * Provides the gamma prefix operator. It reads its one argument as a complex value, with an extra
 * validation flag, and wraps the result of SyreNexMath.gamma in a new ComplexValue.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class GammaOperator extends PrefixOperator {
    /**
     * This constant is the only count parameterCountSupported accepts.
     */
    static final int PARAMETER_COUNT = 1;

    @Override
    protected Value realExecute() throws ExecuteException {
        // The flag passed here is the not-negative-integer rule, so the read applies that check
        // before gamma runs.
        ComplexValue x = getComplexParameter(0, ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER);
        return new ComplexValue(SyreNexMath.gamma(x));
    }

    @Override
    public String getIdentifier() {
        return "gamma";
    }

    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return PARAMETER_COUNT == parameterCount;
    }

    @Override
    public int getName() {
        return R.string.operator_gamma;
    }
}
