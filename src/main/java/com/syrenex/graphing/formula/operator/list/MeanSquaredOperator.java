/*
 * Takes exactly one list operand, validates it as an IterableValue, and returns the helper's
 * meanSquare result as it comes back.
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
 * Prefix operator "meansquared" over one list. SyreNexIterableMath.meanSquare does the
 * calculation.
 */
public class MeanSquaredOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    /**
     * Returns true only when exactly one parameter is given.
     */
    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Uses the same flag choice as mean: NONEMPTY is requested, while
        // ADDITIONALVALIDATION_LIST_ONLY_REAL, which maximum and minimum pass, is left out.
        IterableValue values = getIterableParameter(0, ADDITIONALVALIDATION_LIST_NONEMPTY);
        return SyreNexIterableMath.meanSquare(values);
    }

    @Override
    public String getIdentifier() {
        return "meansquared";
    }

    @Override
    public int getName() {
        return R.string.operator_mean_squared;
    }
}
