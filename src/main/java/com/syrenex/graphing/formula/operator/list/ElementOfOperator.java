/*
 * Infix membership test: the left operand is a complex number and the right a list, and the result
 * is a BooleanValue holding whether that list contains the number. The key is "elementof".
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.value.BooleanValue;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class ElementOfOperator extends InfixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        // Position 0 is the item being looked up; every other position, which realExecute reads
        // only as position 1, is a list.
        if(pos == 0) {
            return Operator.ParameterType.COMPLEX;
        }
        return Operator.ParameterType.LIST;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue item = getComplexParameter(0);
        ListValue list = getListParameter(1);
        // ListValue.contains does the comparison itself; this method only wraps its boolean in a
        // value.
        return new BooleanValue(list.contains(item));
    }

    @Override
    public String getIdentifier() {
        return "elementof";
    }

    @Override
    public int getName() {
        return R.string.operator_element_of;
    }
}
