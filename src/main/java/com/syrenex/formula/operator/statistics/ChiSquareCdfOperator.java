/*
 * Returns the chi-square probability between two bounds for k degrees of freedom. It is the
 * difference of two cumulative values, each taken from the regularized lower gamma function P(k/2,
 * x/2).
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class ChiSquareCdfOperator extends PrefixOperator {

    public ChiSquareCdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 3;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        double k = getComplexParameterAsNatural(0);
        double x0 = getComplexParameterAsReal(1);
        double x1 = getComplexParameterAsReal(2);

        // Calculate result
        double a, b;
        // A bound at or below zero counts as zero mass, and the gamma function is never called
        // with it. With k = 2, x0 = 0 and x1 = 2 the result is P(1, 1), about 0.632.
        if (x0 <= 0) {
            a = 0;
        } else {
            a = SyreNexMath.regularizedGammaP(k / 2, x0 / 2);
        }
        if (x1 <= 0) {
            b = 0;
        } else {
            b = SyreNexMath.regularizedGammaP(k / 2, x1 / 2);
        }

        // The order of the bounds matters, because x1 below x0 gives a negative result.
        return new ComplexValue(b - a);
    }

    @Override
    public String getIdentifier() {
        return "chi2cumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_chi_square_cdf;
    }
}
