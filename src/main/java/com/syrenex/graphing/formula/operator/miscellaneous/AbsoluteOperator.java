package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Absolute value of the single argument. The result of SyreNexMath.abs is wrapped in a new
 * ComplexValue rather than returned directly.
 */
public class AbsoluteOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue value = getComplexParameter(0);
        return new ComplexValue(SyreNexMath.abs(value));
    }

    @Override
    public String getIdentifier() {
        return "absolute";
    }

    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 1;
    }

    @Override
    public int getName() {
        return R.string.operator_absolute;
    }
}
