/*
 * Returns the geometric probability (1 - p)^(n - 1) p that the first success falls exactly on
 * trial n. The probability is the first parameter and the trial number the second.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class GeometricPdfOperator extends PrefixOperator {

    public GeometricPdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue probabilityValue = getRealParameter(0, 4);
        ComplexValue countValue = getNaturalParameter(1);

        // Trials count from 1. With p = 0.5 and n = 3 the result is 0.25 * 0.5 = 0.125, and n = 1
        // gives p itself, since the power becomes 1.
        return SyreNexMath.multiply(
                SyreNexMath.pow(
                        SyreNexMath.subtract(
                                SyreNexMath.ONE,
                                probabilityValue
                        ),
                        SyreNexMath.subtract(
                                countValue,
                                SyreNexMath.ONE
                        )
                ),
                probabilityValue
        );
    }

    @Override
    public String getIdentifier() {
        return "geometricprobabilitydensityfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_geometric_pdf;
    }
}
