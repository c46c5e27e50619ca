/*
 * Provides the "roundup" prefix operator. It reads its one argument as a complex value and returns
 * the ComplexValue that SyreNexMath.ceil produces, without wrapping it in a new ComplexValue.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class CeilOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue value = getComplexParameter(0);
        return SyreNexMath.ceil(value);
    }

    @Override
    public String getIdentifier() {
        return "roundup";
    }

    @Override
    public int getName() {
        return R.string.operator_round_up;
    }

    /**
     * Returns false for any count other than one, so realExecute only ever reads index 0.
     */
    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 1;
    }
}
