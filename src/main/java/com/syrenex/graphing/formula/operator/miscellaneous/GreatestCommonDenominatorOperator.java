/*
 * Provides a two-argument prefix operator. It reads both arguments as integers, computes
 * SyreNexMath.gcd of them, and returns the absolute value of that result wrapped in a
 * ComplexValue.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class GreatestCommonDenominatorOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        int firstParameter = getComplexParameterAsInteger(0);
        int secondParameter = getComplexParameterAsInteger(1);
        // Math.abs keeps the reported result non-negative, so a gcd result of -6 comes out as 6.
        return new ComplexValue(Math.abs(SyreNexMath.gcd(firstParameter, secondParameter)));
    }

    @Override
    public String getIdentifier() {
        return "greatestcommondenominator";
    }

    /**
     * Exactly two arguments are accepted, matching the two reads at indexes 0 and 1.
     */
    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 2;
    }

    @Override
    public int getName() {
        return R.string.operator_greatest_common_denominator;
    }
}
