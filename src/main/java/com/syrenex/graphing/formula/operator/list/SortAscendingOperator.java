/*
 * Takes exactly one list, checked with the ONLY_REAL flag, calls sort(true) on it and returns that
 * same list object. The descending operator differs only in passing false, and in its key and name
 * resource.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class SortAscendingOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    /**
     * Returns false for any count other than one.
     */
    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Validation happens before sorting. sort is then called on the object that
        // getListParameter returned, its return value is not used, and that same object is what
        // this method returns.
        ListValue list = getListParameter(0, ADDITIONALVALIDATION_LIST_ONLY_REAL);
        list.sort(true);
        return list;
    }

    @Override
    public String getIdentifier() {
        return "sortascending";
    }

    @Override
    public int getName() {
        return R.string.operator_sort_ascending;
    }
}
