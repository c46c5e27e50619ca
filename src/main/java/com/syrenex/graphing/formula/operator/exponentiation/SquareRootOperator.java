/*
 * Computes the square root of one number. The number is raised to 0.5 through the power operator,
 * and negateIfNegative is then applied to the result. The parameter count check uses a
 * package-visible constant.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate the square-root of a number
 */
public class SquareRootOperator extends PrefixOperator {

    /**
     * The count of arguments this operator accepts, which is checked in parameterCountSupported.
     */
    static final int PARAMETER_COUNT = 1;

    /*
        Constructors
     */

    public SquareRootOperator() {
        super();
    }

    public SquareRootOperator(Formula value) {
        setParameters(value);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue number = getComplexParameter(0);
        // The exponent 0.5 falls in the power operator's range (-1, 1), but its reciprocal 2 is
        // even, so a negative base takes the general complex path.
        ComplexValue result = (ComplexValue) new PowerOperator(number, new ComplexValue(0.5)).realExecute();
        // Applies negateIfNegative to the result, so for input 4 a library result of -2 would be
        // returned as 2.
        result.negateIfNegative();
        return result;
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "squareroot";
    }

    @Override
    public int getName() {
        return R.string.operator_square_root;
    }

    @Override
    public boolean parameterCountSupported(int count) {
        // Compares against the shared constant, so only one argument passes.
        return PARAMETER_COUNT == count;
    }


}
