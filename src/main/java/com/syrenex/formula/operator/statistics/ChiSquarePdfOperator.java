/*
 * Computes the chi-square density at x for k degrees of freedom in double precision, dividing
 * (x/2)^(k/2 - 1) e^(-x/2) / 2 by Γ(k/2).
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class ChiSquarePdfOperator extends PrefixOperator {

    public ChiSquarePdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        double k = getComplexParameterAsReal(0);
        double x = getComplexParameterAsReal(1);

        // Negative x lies outside the support, so zero is returned before any power or gamma value
        // is taken.
        if (x < 0) {
            // Return zero
            return new ComplexValue();
        }

        // With k = 2 and x = 2 the numerator is 1 / 2 * e^-1, about 0.184, and Γ(1) is 1, so that
        // is the density. Γ(k/2) is formed as exp(logGamma).
        double a = Math.pow(x / 2, k / 2 - 1) / 2 * Math.exp(-x / 2);
        double b = Math.exp(SyreNexMath.logGamma(k / 2));

        return new ComplexValue(a / b);
    }

    @Override
    public String getIdentifier() {
        return "chi2probabilitydensityfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_chi_square_pdf;
    }
}
