/*
 * Returns the Poisson cumulative probability of at most m events with mean λ. It adds the terms
 * λ^i / i! e^(-λ) for i from 0 to m in complex arithmetic. λ is the first parameter and m the
 * second.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class PoissonCdfOperator extends PrefixOperator {

    public PoissonCdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue xValue = getRealParameter(0);
        ComplexValue countValue = getNaturalParameter(1);
        int m = (int) countValue.getRealPart();

        ComplexValue result = new ComplexValue(0.0);

        for (int i = 0; i <= m; i++) {
            // Each pass rebuilds i! from scratch as a double. Because the inner loop starts at 2,
            // 0! and 1! both stay 1.
            double i_fct = 1;
            for (int j = 2; j <= i; j++) {
                i_fct *= j;
            }
            // With λ = 1 and m = 1 the terms are e^-1 and e^-1, about 0.7358 in total.
            result = SyreNexMath.add(
                    result,
                    SyreNexMath.multiply(
                            SyreNexMath.divide(
                                    SyreNexMath.pow(
                                            xValue,
                                            new ComplexValue(i)
                                    ),
                                    new ComplexValue(i_fct)
                            ),
                            SyreNexMath.exp(SyreNexMath.negate(xValue))
                    )
            );
        }

        return new ComplexValue(result);
    }

    @Override
    public String getIdentifier() {
        return "poissoncumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_poisson_cdf;
    }
}
