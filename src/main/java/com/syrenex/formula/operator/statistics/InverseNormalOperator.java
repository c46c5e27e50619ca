/*
 * Maps a cumulative area back to the x value of a normal distribution. StatUtil.getInvCDF gives
 * the standard normal quantile, which is then scaled by the standard deviation and shifted by the
 * mean.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.StatUtil;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class InverseNormalOperator extends PrefixOperator {

    public InverseNormalOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count >= 1 && count <= 3;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        double arean = getComplexParameterAsReal(0, 4);
        double mean = 0;
        double sd = 1;

        // Mean defaults to 0 and deviation to 1. Parameters are positional, so a deviation can
        // only be given after a mean.
        if (getParameterCount() >= 2) {
            // Get mean
            mean = getComplexParameterAsReal(1);

            if (getParameterCount() == 3) {
                // Get standard deviation
                sd = getComplexParameterAsReal(2);
            }
        }

        double x = StatUtil.getInvCDF(arean, true);

        // An area of 0.5 yields quantile 0, so the result is exactly the mean.
        return new ComplexValue(x * sd + mean);
    }

    @Override
    public int getName() {
        return R.string.operator_inverse_normal;
    }
}
