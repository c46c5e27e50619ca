/*
 * Infix operator whose result comes straight from ListValue.subsetOfOrEqual, called on the left
 * list with the right list as its argument. The key is "subsetorequal".
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class SubsetOrEqualOperator extends InfixOperator {

    /**
     * Both operands are typed as lists.
     */
    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ListValue list1 = getListParameter(0);
        ListValue list2 = getListParameter(1);
        // The receiver is the left operand, so "a subsetorequal b" evaluates a.subsetOfOrEqual(b).
        // Its Value is returned without wrapping.
        return list1.subsetOfOrEqual(list2);
    }

    @Override
    public String getIdentifier() {
        return "subsetorequal";
    }

    @Override
    public int getName() {
        return R.string.operator_subset_or_equal;
    }
}
