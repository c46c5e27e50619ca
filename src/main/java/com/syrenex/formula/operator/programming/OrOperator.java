/*
 * Evaluates bitwise OR of two operands separately in each of the four widths, and returns the four
 * results together as one LongValue.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class OrOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // Word and byte operands are promoted to int, so their results are cast back; e.g. 12 | 10
        // gives 14 in every width.
        return new LongValue(
                left.getQwordValue() | right.getQwordValue(),
                left.getDwordValue() | right.getDwordValue(),
                (short)(left.getWordValue() | right.getWordValue()),
                (byte)(left.getByteValue() | right.getByteValue()));
    }

    @Override
    public int getName() {
        return R.string.operator_or;
    }
}
