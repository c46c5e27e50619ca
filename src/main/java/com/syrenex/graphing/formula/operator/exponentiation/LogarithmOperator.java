/*
 * Computes the base-10 logarithm of one complex argument. It uses the change-of-base rule: the
 * natural logarithm of the argument is divided by the natural logarithm of 10. The argument is
 * fetched with a nonzero validation flag before any math runs.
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
 * Operator to calculate a logarithm of base 10
 */
public class LogarithmOperator extends PrefixOperator {

    /*
        Constructors
     */

    public LogarithmOperator() {
        super();
    }

    public LogarithmOperator(Formula value) {
        setParameters(value);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        // Requests the nonzero validation for the only parameter, since the logarithm of 0 is
        // undefined.
        ComplexValue number = getComplexParameter(0, ADDITIONALVALIDATION_NONZERO);
        // For z = 100 this gives ln(100) / ln(10) = 4.605... / 2.302... = 2.
        return SyreNexMath.divide(SyreNexMath.log(number), SyreNexMath.log(new ComplexValue(10.0)));
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "logarithm";
    }

    @Override
    public int getName() {
        return R.string.operator_logarithm;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        // Exactly one argument is accepted.
        return count == 1;
    }
}
