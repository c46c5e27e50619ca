/*
 * Provides a two-argument prefix operator. It reads both arguments as integers, computes
 * SyreNexMath.lcm of them, and returns the absolute value of that result wrapped in a
 * ComplexValue.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class LeastCommonMultipleOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        int firstParameter = getComplexParameterAsInteger(0);
        int secondParameter = getComplexParameterAsInteger(1);
        // Math.abs keeps the reported result non-negative, so an lcm result of -12 comes out as
        // 12.
        return new ComplexValue(Math.abs(SyreNexMath.lcm(firstParameter, secondParameter)));
    }

    @Override
    public String getIdentifier() {
        return "leastcommonmultiple";
    }

    /**
     * Exactly two arguments are accepted, matching the reads at indexes 0 and 1.
     */
    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 2;
    }

    @Override
    public int getName() {
        return R.string.operator_least_common_multiple;
    }
}
