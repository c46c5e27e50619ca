/*
 * Returns the Poisson probability λ^m / m! e^(-λ) of exactly m events with mean λ, with λ as the
 * first parameter and m as the second.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class PoissonPdfOperator extends PrefixOperator {

    public PoissonPdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue xValue = getRealParameter(0);
        ComplexValue countValue = getNaturalParameter(1);
        // m is truncated to an int for the factorial, while the power uses the complex count as it
        // was read.
        int m = (int) countValue.getRealPart();

        double m_fct = 1;
        // Starting at 2 keeps 0! and 1! at 1. The double product becomes Infinity once m passes
        // 170.
        for (int i = 2; i <= m; i++) {
            m_fct *= i;
        }

        // With λ = 2 and m = 2 the result is 4 / 2 * e^-2, about 0.2707.
        return SyreNexMath.multiply(
                SyreNexMath.divide(
                        SyreNexMath.pow(
                                xValue,
                                countValue
                        ),
                        new ComplexValue(m_fct)
                ),
                SyreNexMath.exp(SyreNexMath.negate(xValue))
        );
    }

    @Override
    public String getIdentifier() {
        return "poissonprobabilitydensityfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_poisson_pdf;
    }
}
