/*
 * Builds one matrix row as a list value. Each argument is evaluated as a complex number and
 * appended in order, and any number of entries is accepted. Because the result is a list, the
 * matrix operator can read it as one of its list parameters.
 */
package com.syrenex.graphing.formula.operator.internal;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to hold a row of a matrix
 */
public class InternalMatrixRowOperator extends PrefixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        ListValue value = new ListValue();
        for (int i = 0; i < getParameterCount(); i++) {
            // Entries keep argument order. Zero arguments give an empty row.
            value.addItem(getComplexParameter(i));
        }
        return value;
    }

    /*
        Metadata
     */

    @Override
    public boolean parameterCountSupported(int count) {
        // Any number of entries is accepted.
        return true;
    }

    @Override
    public String getIdentifier() {
        return "internalmatrixrow";
    }

    @Override
    public int getName() {
        return R.string.operator_internal_matrix_row;
    }

    @Override
    protected boolean isListOverloadable() {
        // Returns false, so the arguments are gathered into the row directly.
        return false;
    }

    @Override
    protected boolean isMatrixOverloadable() {
        return false;
    }
}
