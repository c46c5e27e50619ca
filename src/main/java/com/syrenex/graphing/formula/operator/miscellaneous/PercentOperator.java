/*
 * Provides the postfix percent operator. It divides its complex argument by 100 and marks the
 * resulting value as a percentage before returning it, so 50% yields 0.5 flagged as a percentage.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class PercentOperator extends PostfixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue value = getComplexParameter(0);
        value = SyreNexMath.divide(value, new ComplexValue(100.0));
        // The flag is set on the value returned by divide, after the division.
        value.setIsPercentage(true);
        return value;
    }

    @Override
    public String getIdentifier() {
        return "percent";
    }

    @Override
    public int getName() {
        return R.string.operator_percent;
    }
}
