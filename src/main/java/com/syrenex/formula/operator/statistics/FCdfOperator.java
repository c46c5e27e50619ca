/*
 * Returns the F-distribution probability between two bounds for n and m degrees of freedom. Each
 * bound is mapped through the regularized incomplete beta function I_z(n/2, m/2) with z = nx / (nx
 * + m), and the lower value is subtracted from the upper.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class FCdfOperator extends PrefixOperator {

    public FCdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 4;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        double n = getComplexParameterAsNatural(0);
        double m = getComplexParameterAsNatural(1);
        double x0 = getComplexParameterAsReal(2);
        double x1 = getComplexParameterAsReal(3);

        double a, b;
        // A bound at or below zero counts as zero mass, which keeps z inside 0 to 1. With n = m =
        // 2 and x1 = 1, z is 0.5 and I_0.5(1, 1) is 0.5.
        if (x0 <= 0) {
            a = 0;
        } else {
            a = SyreNexMath.regularizedBeta(x0 * n / (x0 * n + m), 0.5 * n, 0.5 * m);
        }
        if (x1 <= 0) {
            b = 0;
        } else {
            b = SyreNexMath.regularizedBeta(x1 * n / (x1 * n + m), 0.5 * n, 0.5 * m);
        }

        // A lower bound above the upper one gives a negative result.
        double result = b - a;
        return new ComplexValue(result);
    }

    @Override
    public String getIdentifier() {
        return "fcumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_f_cdf;
    }
}
