/*
 * Provides the random prefix operator. With no arguments it returns Math.random() directly; with
 * two real arguments it scales that number into the span between them.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class RandomOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        if (getParameterCount() == 2) {
            double firstComplexParameterAsReal = getComplexParameterAsReal(0);
            double secondComplexParameterAsReal = getComplexParameterAsReal(1);
            // Math.random() is in [0, 1), so the result lies from the first argument up to, but
            // not including, the second. For example, 2 and 5 with a draw of 0.5 give 2 + 0.5*3 =
            // 3.5.
            return new ComplexValue(firstComplexParameterAsReal + (Math.random() * (secondComplexParameterAsReal - firstComplexParameterAsReal)));
        }

        return new ComplexValue(Math.random());
    }

    @Override
    public String getIdentifier() {
        return "random";
    }

    @Override
    public boolean parameterCountSupported(int parameterCount) {
        // Only zero or two arguments are accepted, so the two-argument branch and the fallback
        // cover every allowed count.
        return parameterCount == 0 || parameterCount == 2;
    }

    @Override
    public int getName() {
        return R.string.operator_random;
    }
}
