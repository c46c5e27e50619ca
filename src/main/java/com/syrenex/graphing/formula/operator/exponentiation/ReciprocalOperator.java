/*
 * Computes the reciprocal of a number, or the inverse of a square matrix. The argument's type is
 * checked first. A matrix goes to the matrix library's inversion, and a number is raised to the
 * power -1 through the power operator. Errors from the matrix inversion are re-raised with this
 * operator as their source.
 */
package com.syrenex.graphing.formula.operator.exponentiation;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMatrixMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to calculate the inverse of a number
 */
public class ReciprocalOperator extends PostfixOperator {

    /*
        Constructors
     */

    public ReciprocalOperator() {
        super();
    }

    public ReciprocalOperator(Formula value) {
        setParameters(value);
    }

    /*
        Implementation
     */

    @Override
    protected Value realExecute() throws ExecuteException {
        // Peeks at the first parameter's value type to choose between the matrix and the scalar
        // path.
        if (getAnyParameter(0, true) instanceof MatrixValue) {
            // The square-matrix validation rejects non-square input before inversion is attempted.
            MatrixValue matrix = getMatrixParameter(0, ADDITIONALVALIDATION_MATRIX_SQUARE);
            try {
                return SyreNexMatrixMath.invert(matrix);
            } catch (ExecuteException e) {
                // Keeps the string id of the library's error but attributes it to this operator.
                throw new ExecuteException(this, e.getStringId());
            }
        }

        ComplexValue number = getComplexParameter(0);
        // For 4 the result is 4^-1 = 0.25. Input 0 reaches the power operator's zero-base check,
        // so it fails with the power-undefined error.
        return new PowerOperator(number, new ComplexValue(-1.0)).realExecute();
    }

    /*
        Metadata
     */

    @Override
    public String getIdentifier() {
        return "reciprocal";
    }

    @Override
    public int getName() {
        return R.string.operator_reciprocal;
    }

    @Override
    protected boolean isMatrixOverloadable() {
        // Returns false; realExecute itself detects a matrix and inverts it as a whole.
        return false;
    }
}
