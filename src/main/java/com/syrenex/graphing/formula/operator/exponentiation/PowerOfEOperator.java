/*
 * Computes e raised to one complex argument with the math library's exponential. The argument
 * needs no extra validation, because the exponential is defined for every complex value.
 * Parameters are set only through the inherited default construction.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate an exponential with base e
 */
public class PowerOfEOperator extends PrefixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue value = getComplexParameter(0);
        // For input 0 the result is 1; for input 1 it is e.
        return SyreNexMath.exp(value);
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "powerofe";
    }

    @Override
    public int getName() {
        return R.string.operator_power_of_e;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        // Exactly one argument is supported.
        return count == 1;
    }


}
