/*
 * Prefix operator "length" that takes exactly one list and returns how many items it holds,
 * wrapped as a ComplexValue.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.Operator;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class LengthOperator extends PrefixOperator {

    @Override
    protected Operator.ParameterType getParameterType(int pos) {
        return Operator.ParameterType.LIST;
    }

    /**
     * Returns false for every count but one, so length needs exactly one argument.
     */
    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ListValue list = getListParameter(0);
        // The int from size() becomes a number value, so a list of three items yields 3.
        return new ComplexValue(list.size());
    }

    @Override
    public String getIdentifier() {
        return "length";
    }

    @Override
    public int getName() {
        return R.string.operator_length;
    }
}
