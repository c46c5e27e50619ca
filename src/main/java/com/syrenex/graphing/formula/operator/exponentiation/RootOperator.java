/*
 * Computes a root of any degree: the degree is parameter 0 and the radicand is parameter 1. The
 * radicand is raised to the reciprocal of the degree through the power and reciprocal operators.
 * An even natural degree has its result forced non-negative afterwards.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate a root of any given degree
 */
public class RootOperator extends InfixOperator {

    /*
        Constructors
     */

    public RootOperator() {
        super();
    }

    public RootOperator(Formula degree, Formula value) {
        setParameters(degree, value);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue degree = getComplexParameter(0);
        ComplexValue value = getComplexParameter(1);

        // A ReciprocalOperator wrapping the degree is passed as the exponent formula. For degree 3
        // and value -8, the exponent 1/3 hits the power operator's odd-root branch and yields -2.
        ComplexValue result = (ComplexValue) new PowerOperator(value, new ReciprocalOperator(degree)).realExecute();
        // When the degree is an even natural number such as 2 or 4, negateIfNegative is applied to
        // the result, so a negative root is turned positive.
        if (degree.isNaturalValue() && degree.getRealPart() % 2 == 0)
            result.negateIfNegative();
        return result;
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "root";
    }

    @Override
    public int getName() {
        return R.string.operator_root;
    }

}
