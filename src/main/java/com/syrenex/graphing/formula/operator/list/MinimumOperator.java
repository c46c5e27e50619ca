/*
 * Takes one list operand, checks it through getIterableParameter, and passes it as an
 * IterableValue to the shared iterable math helper. The helper's result is returned unchanged.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexIterableMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.IterableValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Prefix operator "minimum" over the items of a single list. SyreNexIterableMath.min does the
 * comparison.
 */
public class MinimumOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    /**
     * Returns true for exactly one parameter and false for every other count.
     */
    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Both flags are ORed into one mask, so getIterableParameter applies the ONLY_REAL and the
        // NONEMPTY check before min sees the values, the same as maximum.
        IterableValue values = getIterableParameter(0, ADDITIONALVALIDATION_LIST_ONLY_REAL | ADDITIONALVALIDATION_LIST_NONEMPTY);
        return SyreNexIterableMath.min(values);
    }

    @Override
    public String getIdentifier() {
        return "minimum";
    }

    @Override
    public int getName() {
        return R.string.operator_minimum;
    }
}
