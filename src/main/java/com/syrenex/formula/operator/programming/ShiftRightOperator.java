/*
 * Performs a logical right shift of the left operand by the right operand's count, in each width
 * independently, filling the vacated high bits with zeros.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class ShiftRightOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // word and byte are masked to their unsigned form so the shift is logical
        return new LongValue(
                right.getQwordValue() >= 64 ? 0 : left.getQwordValue() >>> (int)right.getQwordValue(),
                right.getDwordValue() >= 32 ? 0 : left.getDwordValue() >>> right.getDwordValue(),
                (short)((left.getWordValue() & 0xFFFF) >>> right.getWordValue()),
                (byte)((left.getByteValue() & 0xFF) >>> right.getByteValue()));
    }

    @Override
    public int getName() {
        return R.string.operator_shift_right;
    }
}
