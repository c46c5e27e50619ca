/*
 * Computes the tangent of the formula's single complex parameter after converting it to radians
 * according to the angleType setting, which defaults to radians. For real input, a result that is
 * tiny relative to the argument is returned as exactly zero, so an input such as 180 degrees gives
 * 0.
 */
package com.syrenex.graphing.formula.operator.trigonometric;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class TangentOperator extends PrefixOperator {

    public TangentOperator() {}

    public TangentOperator(Formula paramFunction) {
        setParameters(paramFunction);
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        //Get parameter
        ComplexValue value = getComplexParameter(0);

        //Change to radians based on user settings
        String angleType = SyreNex.getSettings().getString("angleType", "radians");
        // Any setting other than degrees or gradians leaves the value treated as radians.
        if (angleType.equals("degrees"))
            value = SyreNexMath.degreesToRadians(value);
        else if (angleType.equals("gradians"))
            value = SyreNexMath.gradiansToRadians(value);

        //Perform operation
        ComplexValue result = SyreNexMath.tan(value);

        //For real input, treat a result negligible relative to the input as exactly 0
        if (value.isRealValue()
                && Math.abs(result.getRealPart() / value.getRealPart()) < 1e-15)
            return new ComplexValue(0.0);

        // This line is reached for non-real input, or when the ratio is at least 1e-15. A real
        // input of 0 gives 0/0, which is NaN and fails the test, so that result is returned as
        // computed.
        return result;
    }

    @Override
    public String getIdentifier() {
        return "tangent";
    }

    @Override
    public int getName() {
        return R.string.operator_tangent;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        // Only one parameter is accepted, which is why realExecute reads index 0 alone.
        return count == 1;
    }
}
