/*
 * Infix list operator that returns ListValue.intersect applied to its two list operands, with the
 * left operand passed first. The key is "intersection", and getName supplies the display-name
 * resource id.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class IntersectionOperator extends InfixOperator {

    /**
     * Both operand positions are typed as lists.
     */
    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        // Position 0 is the left operand and position 1 the right, in that argument order for
        // intersect.
        ListValue list1 = getListParameter(0);
        ListValue list2 = getListParameter(1);
        return ListValue.intersect(list1, list2);
    }

    @Override
    public String getIdentifier() {
        return "intersection";
    }

    @Override
    public int getName() {
        return R.string.operator_intersection;
    }
}
