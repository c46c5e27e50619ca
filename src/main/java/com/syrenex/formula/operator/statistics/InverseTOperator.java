/*
 * Returns a t-distribution value for a given area and k degrees of freedom by calling
 * InverseT.tValue and flipping the sign of its result.
 */
package com.syrenex.formula.operator.statistics;

import com.syrenex.R;
import com.syrenex.core.math.InverseT;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class InverseTOperator extends PrefixOperator {

    public InverseTOperator() {
    }

    @Override
    public boolean parameterCountSupported(int count) {
        return count == 2;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Degrees of freedom come first and the area second, while InverseT.tValue takes them in
        // the opposite order.
        double k = getComplexParameter(0, 3).getRealPart();
        double area = getComplexParameterAsReal(1, 4);

        double result = -InverseT.tValue(area, k);

        return new ComplexValue(result);
    }

    @Override
    public int getName() {
        return R.string.operaotr_inverse_t;
    }
}
