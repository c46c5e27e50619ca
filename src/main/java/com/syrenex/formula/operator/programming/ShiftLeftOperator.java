/*
 * Shifts the left operand's bits left by the right operand's count, in each of the four widths
 * independently, filling with zeros, and returns one LongValue.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class ShiftLeftOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // The guards are needed because Java masks shift distances to their low 5 or 6 bits, so
        // without them 1L << 64 would give 1 instead of 0. Word and byte are shifted as ints and
        // then cast, which drops the bits above 16 or 8; e.g. byte 64 << 1 gives -128.
        return new LongValue(
                right.getQwordValue() > 63 ? 0 : left.getQwordValue() << right.getQwordValue(),
                right.getDwordValue() > 31 ? 0 : left.getDwordValue() << right.getDwordValue(),
                right.getWordValue() > 15 ? 0 : (short) (left.getWordValue() << right.getWordValue()),
                right.getByteValue() > 7 ? 0 : (byte) (left.getByteValue() << right.getByteValue()));
    }

    @Override
    public int getName() {
        return R.string.operator_shift_left;
    }
}
