/*
 * Squares one number. The number is raised to the constant two through the power operator, so
 * squaring follows the same rules and error checks as general exponentiation. Only one argument is
 * supplied, through the constructor or the parser.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate the square of a number
 */
public class SquareOperator extends PostfixOperator {

    /*
        Constructors
     */

    public SquareOperator() {
        super();
    }

    public SquareOperator(Formula value) {
        setParameters(value);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        // Complex input is allowed; for 1 + i the result is (1 + i)^2 = 2i.
        ComplexValue number = getComplexParameter(0);
        // The exponent is the shared constant TWO, which is a positive real, so the zero-base
        // check never fails. For input 3 the result is 9.
        return new PowerOperator(number, SyreNexMath.TWO).realExecute();
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "square";
    }

    @Override
    public int getName() {
        return R.string.operator_square;
    }
}
