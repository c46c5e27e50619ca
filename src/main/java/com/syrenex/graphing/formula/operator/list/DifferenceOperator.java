/*
 * Infix list operator: it reads its left and right operands as lists and returns the value
 * ListValue.difference builds from them. getIdentifier gives the key "difference" and getName
 * gives the string resource id for its display name.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class DifferenceOperator extends InfixOperator {

    /**
     * Every operand position is typed as a list, so pos is not inspected.
     */
    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Position 0 is the left operand and is passed first to difference, with the right operand
        // from position 1 second.
        ListValue list1 = getListParameter(0);
        ListValue list2 = getListParameter(1);
        return ListValue.difference(list1, list2);
    }

    @Override
    public String getIdentifier() {
        return "difference";
    }

    @Override
    public int getName() {
        return R.string.operator_difference;
    }
}
