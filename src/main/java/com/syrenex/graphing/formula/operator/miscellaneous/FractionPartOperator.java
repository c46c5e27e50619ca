package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class FractionPartOperator extends PrefixOperator {
    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue value = getComplexParameter(0);
        // Returns SyreNexMath.fractionPart's ComplexValue directly. Exactly one argument is
        // accepted, and it is read as a complex value, not forced to a real or an integer.
        return SyreNexMath.fractionPart(value);
    }

    @Override
    public String getIdentifier() {
        return "fractionpart";
    }

    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 1;
    }

    @Override
    public int getName() {
        return R.string.operator_fraction_part;
    }
}
