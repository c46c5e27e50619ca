/*
 * Infix list operator that returns the value ListValue.symmetricDifference builds from its two
 * list operands, with the left one passed first. The key is "symmetricaldifference", and getName
 * gives the display-name resource id.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class SymmetricalDifferenceOperator extends InfixOperator {

    /**
     * Every operand position is typed as a list, so pos is not inspected.
     */
    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Position 0 is the left operand and goes first into symmetricDifference, with position 1
        // second.
        ListValue list1 = getListParameter(0);
        ListValue list2 = getListParameter(1);
        return ListValue.symmetricDifference(list1, list2);
    }

    @Override
    public String getIdentifier() {
        return "symmetricaldifference";
    }

    @Override
    public int getName() {
        return R.string.operator_symmetrical_difference;
    }
}
