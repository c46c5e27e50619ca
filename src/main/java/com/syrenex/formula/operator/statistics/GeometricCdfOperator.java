/*
 * Returns the geometric cumulative probability 1 - (1 - p)^n, the chance that the first success
 * comes within n trials. The probability is the first parameter and the count the second, the
 * reverse of the binomial operators.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class GeometricCdfOperator extends PrefixOperator {

    public GeometricCdfOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue probabilityValue = getRealParameter(0, 4);
        ComplexValue countValue = getNaturalParameter(1);

        // With p = 0.5 and n = 3 this is 1 - 0.125 = 0.875, and with n = 0 it is 0.
        return SyreNexMath.subtract(
                SyreNexMath.ONE,
                SyreNexMath.pow(
                        SyreNexMath.subtract(
                                SyreNexMath.ONE,
                                probabilityValue
                        ),
                        countValue
                )
        );
    }

    @Override
    public String getIdentifier() {
        return "geometriccumulativedistributionfunction";
    }

    @Override
    public int getName() {
        return R.string.operator_geometric_cdf;
    }
}
