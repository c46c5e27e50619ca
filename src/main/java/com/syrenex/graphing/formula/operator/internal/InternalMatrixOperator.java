/*
 * Builds a matrix from the evaluated arguments. Every parameter is declared to be a list, each
 * list is converted and added as one row in argument order, and any number of rows is accepted.
 * Overloading over lists and matrices is disabled.
 */
package com.syrenex.graphing.formula.operator.internal;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to hold a matrix
 */
public class InternalMatrixOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int index) {
        // Declares every parameter, at any index, as a list, so each argument is treated as a
        // whole row rather than as a single number.
        return Operator.ParameterType.LIST;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        MatrixValue value = new MatrixValue();
        for (int i = 0; i < getParameterCount(); i++) {
            // Rows are appended in argument order. Whether the rows' lengths match is left to
            // MatrixValue.addRow.
            value.addRow(getListParameter(i).toList());
        }
        return value;
    }

    /*
        Metadata
     */

    @Override
    public boolean parameterCountSupported(int count) {
        // Every argument count is allowed, so a matrix may have any number of rows.
        return true;
    }

    @Override
    public String getIdentifier() {
        return "internalmatrix";
    }

    @Override
    public int getName() {
        return R.string.operator_internal_matrix;
    }

    @Override
    protected boolean isListOverloadable() {
        return false;
    }

    @Override
    protected boolean isMatrixOverloadable() {
        // Disabling matrix overloading fits this operator, which creates the matrix itself.
        return false;
    }
}
