/*
 * Computes 10 raised to one complex argument. It delegates to the general power operator with a
 * fixed base, so the numeric work is shared with it. Only the default constructor exists;
 * parameters come from the parser.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate an exponential with base 10
 */
public class PowerOf10Operator extends PrefixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue value = getComplexParameter(0);
        // The base is a positive 10, so the power operator's negative-base and zero-base branches
        // never fire. For input 3 the result is 10^3 = 1000.
        return new PowerOperator(new ComplexValue(10.0), value).realExecute();
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "powerof10";
    }

    @Override
    public int getName() {
        return R.string.operator_power_of_10;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        // Only one argument is valid.
        return count == 1;
    }


}
