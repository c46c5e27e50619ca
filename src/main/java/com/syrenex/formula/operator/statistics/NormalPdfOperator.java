/*
 * Evaluates the normal density 1 / √(2π sd²) · exp(-(x - mean)² / (2 sd²)) at x, with mean
 * defaulting to 0 and standard deviation to 1. The parameters are positional, so a deviation can
 * only be given after a mean. The result is returned as the ComplexValue produced by the outermost
 * SyreNexMath call.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class NormalPdfOperator extends PrefixOperator {

    public NormalPdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count >= 1 && count <= 3;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Parameters stay complex values and are not reduced to reals. The whole formula is
        // evaluated with SyreNexMath complex arithmetic, unlike most operators here, which work
        // in double.
        ComplexValue xValue = getComplexParameter(0);
        // The defaults give the standard normal curve. sd is replaced only when all three
        // parameters are present.
        ComplexValue mean = new ComplexValue(0.0);
        ComplexValue sd = SyreNexMath.ONE;

        if (getParameterCount() >= 2) {
            // Get mean
            mean = getComplexParameter(1);

            if (getParameterCount() == 3) {
                // Get standard deviation
                sd = getComplexParameter(2);
            }
        }

        // The first factor normalises the curve and the second gives the bell shape. Both use sd
        // squared, so a negative deviation gives the same value as its absolute value. With x = 0
        // and the defaults, the exponential is 1 and the result is 1 / √(2π), about 0.3989. With x
        // = 1 the result falls to about 0.2420.
        return SyreNexMath.multiply(
                SyreNexMath.divide(
                        SyreNexMath.ONE,
                        SyreNexMath.sqrt(
                                SyreNexMath.multiply(
                                        SyreNexMath.multiply(
                                                SyreNexMath.TWO,
                                                SyreNexMath.PI
                                        ),
                                        SyreNexMath.pow(
                                                sd,
                                                SyreNexMath.TWO
                                        )
                                )
                        )
                ),
                SyreNexMath.exp(
                        SyreNexMath.negate(
                                SyreNexMath.divide(
                                        SyreNexMath.pow(
                                                SyreNexMath.subtract(
                                                        xValue,
                                                        mean
                                                ),
                                                SyreNexMath.TWO
                                        ),
                                        SyreNexMath.multiply(
                                                SyreNexMath.TWO,
                                                SyreNexMath.pow(
                                                        sd,
                                                        SyreNexMath.TWO
                                                )
                                        )
                                )
                        )
                )
        );
    }

    @Override
    public String getIdentifier() {
        return "normalprobabilitydensityfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_normal_pdf;
    }
}
