/*
 * Returns the Student t probability between x0 and x1 for k degrees of freedom as F(x1) - F(x0).
 * getCumulative derives each cumulative value F from the regularized incomplete beta function.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class TCdfOperator extends PrefixOperator {

    public TCdfOperator() {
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

        double a = getCumulative(k, x1);
        double b = getCumulative(k, x0);

        double result = a - b;

        return new ComplexValue(result);
    }

    /**
     * I_z(k/2, 1/2) with z = k / (x² + k) is the two-sided tail mass beyond |x|. Half of it is the
     * lower tail for negative x, and one minus half of it is F for positive x. With k = 1 and x =
     * 1, z is 0.5, the tail is 0.5 and F is 0.75. x = 0 returns the midpoint 0.5 directly.
     */
    private double getCumulative(double k, double x) {
        if (x == 0) {
            return 0.5;
        } else {
            double t = SyreNexMath.regularizedBeta(
                    k / (x * x + k),
                    0.5 * k,
                    0.5
            );
            return (x < 0 ? 0.5 * t : 1 - 0.5 * t);
        }
    }

    @Override
    public String getIdentifier() {
        return "tcumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_t_cdf;
    }
}
