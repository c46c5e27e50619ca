/*
 * Provides the postfix factorial operator. It reads its argument as a natural number and
 * multiplies 2 through that number into a double, returning the product as a ComplexValue.
 */
package com.syrenex.graphing.formula.operator.miscellaneous;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class FactorialOperator extends PostfixOperator {
    public FactorialOperator() {
    }

    /**
     * Attaches the given formula as the operand at construction time.
     */
    public FactorialOperator(Formula formula) {
        setParameters(formula);
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        int value = getComplexParameterAsNatural(0);
        double result = 1;
        // Starting at 2 makes both 0 and 1 give 1. For example, 4 gives 1*2*3*4 = 24. The product
        // is a double, so very large inputs reach infinity rather than wrapping like an int.
        for (int i = 2; i < value + 1; i++) {
            result *= i;
        }
        return new ComplexValue(result);
    }

    @Override
    public String getIdentifier() {
        return "factorial";
    }

    @Override
    public int getName() {
        return R.string.operator_factorial;
    }
}
