/*
 * Rotates the left operand's bits right by the right operand's count, separately in each of the
 * four widths. Bits shifted out of the bottom come back in at the top. The count is reduced modulo
 * the width before shifting.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class RotateRightOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // unsigned forms, so the right shift carries no sign extension
        int wordValue = (left.getWordValue() + 65536) % 65536;
        // Adding 256 before % maps a negative byte into 128..255, e.g. -1 becomes 255.
        int byteValue = (left.getByteValue() + 256) % 256;

        // Each width ORs the unsigned right shift with the matching left shift; byte 1 rotated by
        // 1 gives 0 | 128, which casts to -128 (1000 0000). With a count of 0, qword and dword
        // shift left by the full width, which Java masks to 0, and for word and byte the cast
        // drops the bits shifted above 16 or 8, so the value comes back unchanged.
        return new LongValue(
                left.getQwordValue() >>> (int)(right.getQwordValue() % 64) | left.getQwordValue() << (64 - right.getQwordValue() % 64),
                left.getDwordValue() >>> right.getDwordValue() % 32 | left.getDwordValue() << 32 - right.getDwordValue() % 32,
                (short)(wordValue >>> right.getWordValue() % 16 | wordValue << 16 - right.getWordValue() % 16),
                (byte)(byteValue >>> right.getByteValue() % 8 | byteValue << 8 - right.getByteValue() % 8));
    }

    @Override
    public int getName() {
        return R.string.operator_rotate_right;
    }
}
