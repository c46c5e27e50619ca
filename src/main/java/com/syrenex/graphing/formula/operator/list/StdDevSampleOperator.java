/*
 * Accepts exactly one list operand, validates it through getIterableParameter, and returns the
 * helper's result as it is. The population variant is the same apart from the helper method, key
 * and name resource.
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
 * Prefix operator "standarddeviationofsample" over one list.
 * SyreNexIterableMath.standardDeviationSample does the calculation.
 */
public class StdDevSampleOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    /**
     * Returns false for any parameter count other than one.
     */
    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // The MIN_TWO_ITEMS flag is passed instead of the NONEMPTY flag that mean uses, and
        // StdDevPopOperator passes this same flag.
        IterableValue values = getIterableParameter(0, ADDITIONALVALIDATION_LIST_MIN_TWO_ITEMS);
        return SyreNexIterableMath.standardDeviationSample(values);
    }

    @Override
    public String getIdentifier() {
        return "standarddeviationofsample";
    }

    @Override
    public int getName() {
        return R.string.operator_standard_deviation_for_sample;
    }
}
