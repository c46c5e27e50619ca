/*
 * Computes the natural logarithm of one complex argument. The argument is fetched with the nonzero
 * validation flag, then passed directly to the math library's complex log. Unlike the base-10
 * operator, no division is needed, so the result is returned as is.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate a logarithm of base e
 */
public class NaturalLogarithmOperator extends PrefixOperator {

    /*
        Constructors
     */

    public NaturalLogarithmOperator() {
        super();
    }

    public NaturalLogarithmOperator(Formula value) {
        setParameters(value);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        // Zero is excluded here because ln(0) is undefined.
        ComplexValue number = getComplexParameter(0, ADDITIONALVALIDATION_NONZERO);
        // For z = e the result is 1; complex input stays complex throughout.
        return SyreNexMath.log(number);
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "naturallogarithm";
    }

    @Override
    public int getName() {
        return R.string.operator_natural_logarithm;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        // Any count other than one is refused.
        return count == 1;
    }
}
