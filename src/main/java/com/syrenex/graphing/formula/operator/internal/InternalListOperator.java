/*
 * Builds a list value from the evaluated arguments. Each parameter is fetched as a complex number
 * and appended in order. Any number of arguments is accepted, and list or matrix overloading is
 * turned off, so the arguments are collected as given.
 */
package com.syrenex.graphing.formula.operator.internal;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator to hold a list
 */
public class InternalListOperator extends PrefixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        ListValue value = new ListValue();
        // Items keep argument order. With no arguments the loop is skipped and an empty list is
        // returned.
        for (int i = 0; i < getParameterCount(); i++) {
            value.addItem(getComplexParameter(i));
        }
        return value;
    }

    /*
        Metadata
     */

    @Override
    public boolean parameterCountSupported(int count) {
        // Every count is accepted, including zero.
        return true;
    }

    @Override
    public String getIdentifier() {
        return "internallist";
    }

    @Override
    public int getName() {
        return R.string.operator_internal_list;
    }

    @Override
    protected boolean isListOverloadable() {
        // Returns false, so this operator builds its list from its arguments directly.
        return false;
    }

    @Override
    protected boolean isMatrixOverloadable() {
        return false;
    }
}
