/*
 * Provides the "integerpart" prefix operator. It reads its one argument as a complex value and
 * returns the ComplexValue that SyreNexMath.integerPart produces.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class IntegerPartOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        // The argument is read as a complex value, not forced to a real or an integer first.
        ComplexValue value = getComplexParameter(0);
        return SyreNexMath.integerPart(value);
    }

    @Override
    public String getIdentifier() {
        return "integerpart";
    }

    /**
     * Returns false for any count except one, so index 0 is always present.
     */
    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 1;
    }

    @Override
    public int getName() {
        return R.string.operator_integer_part;
    }
}
