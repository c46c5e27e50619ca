/*
 * Infix operator whose result comes straight from ListValue.supersetOfOrEqual, called on the left
 * list with the right list as its argument. The key is "supersetorequal".
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class SupersetOrEqualOperator extends InfixOperator {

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
        // The receiver is the left operand, so "a supersetorequal b" evaluates
        // a.supersetOfOrEqual(b). Its Value is returned without wrapping.
        return list1.supersetOfOrEqual(list2);
    }

    @Override
    public String getIdentifier() {
        return "supersetorequal";
    }

    @Override
    public int getName() {
        return R.string.operator_superset_or_equal;
    }
}
