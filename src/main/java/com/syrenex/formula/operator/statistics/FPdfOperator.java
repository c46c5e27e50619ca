/*
 * Computes the F-distribution density at x for n and m degrees of freedom. It adds all factors as
 * logarithms and takes one exponential at the end, which keeps large powers and the beta function
 * from overflowing before that final step.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class FPdfOperator extends PrefixOperator {

    public FPdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 3;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        double n = getComplexParameterAsNatural(0);
        double m = getComplexParameterAsNatural(1);
        double x = getComplexParameterAsReal(2);

        double nhalf = n / 2;
        double mhalf = m / 2;
        double logx = Math.log(x);
        double logn = Math.log(n);
        double logm = Math.log(m);
        double lognxm = Math.log(n * x + m);

        // The exponent is (n/2) ln n + (n/2 - 1) ln x + (m/2) ln m - ((n + m)/2) ln(nx + m) - ln
        // B(n/2, m/2). With n = m = 2 and x = 1 it is 2 ln 2 - 2 ln 3, giving 4/9, about 0.444. x
        // is not range-checked, so at zero or below Math.log returns -Infinity or NaN and the
        // result follows from that.
        double result =
                Math.exp(
                        nhalf * logn +
                                nhalf * logx -
                                logx +
                                mhalf * logm -
                                nhalf * lognxm -
                                mhalf * lognxm -
                                SyreNexMath.logBeta(nhalf, mhalf)
                );

        return new ComplexValue(result);
    }

    @Override
    public String getIdentifier() {
        return "fprobabilitydensityfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_f_pdf;
    }
}
