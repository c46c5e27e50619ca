/*
 * Evaluates bitwise NOT of a single operand as a prefix operator, complementing each of its four
 * width values into a new LongValue.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class NotOperator extends PrefixOperator {

    /**
     * Reports support only for exactly one operand, which matches realExecute reading only index
     * 0.
     */
    @Override
    public boolean parameterCountSupported(int parameterCount) {
        return parameterCount == 1;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue parameter = getLongParameter(0);

        // The complement flips every bit, so 0 becomes -1 and 5 becomes -6; word and byte are cast
        // back after int promotion.
        return new LongValue(~parameter.getQwordValue(),
                ~parameter.getDwordValue(),
                (short)~parameter.getWordValue(),
                (byte)~parameter.getByteValue());
    }

    @Override
    public int getName() {
        return R.string.operator_not;
    }
}
