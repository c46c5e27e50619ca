/*
 * Returns the area under a normal curve between x0 and x1, with mean and standard deviation
 * defaulting to 0 and 1. The area is the difference of two cumulative values computed from the
 * complementary error function.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.StatUtil;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class NormalCdfOperator extends PrefixOperator {

    public NormalCdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count >= 2 && count <= 4;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        double x0 = getComplexParameterAsReal(0);
        double x1 = getComplexParameterAsReal(1);
        double mean = 0;
        double sd = 1;

        if (getParameterCount() >= 3) {
            // Get mean
            mean = getComplexParameterAsReal(2);

            if (getParameterCount() == 4) {
                // Get standard deviation
                sd = getComplexParameterAsReal(3);
            }
        }

        // Each term is Φ(z) = 0.5 erfc(-z / √2) with z = (x - mean) / sd. For the standard curve
        // with x0 = -1 and x1 = 1 this gives about 0.8413 - 0.1587 = 0.6827. Swapping the bounds
        // flips the sign.
        double arean = 0.5 * StatUtil.erfc(-((x1 - mean) / sd / Math.sqrt(2))) -
                0.5 * StatUtil.erfc(-((x0 - mean) / sd / Math.sqrt(2)));

        return new ComplexValue(arean);
    }

    @Override
    public String getIdentifier() {
        return "normalcumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_normal_cdf;
    }
}
