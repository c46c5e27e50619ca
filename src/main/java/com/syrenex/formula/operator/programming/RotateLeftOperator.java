/*
 * Rotates the left operand's bits left by the right operand's count, separately in each of the
 * four widths. Bits shifted out of the top come back in at the bottom. The count is reduced modulo
 * the width before shifting.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class RotateLeftOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // unsigned forms, so the bits shifted back in carry no sign extension
        int wordValue = (left.getWordValue() + 65536) % 65536;
        // Adding 256 before % maps a negative byte into 128..255, e.g. -127 becomes 129 (1000
        // 0001).
        int byteValue = (left.getByteValue() + 256) % 256;

        // Each width ORs the left shift with the matching unsigned right shift; byte 129 rotated
        // by 1 gives 258 | 1 = 259, which casts to 3 (0000 0011). With a count of 0, qword and
        // dword shift right by the full width, which Java masks to 0, while word and byte shift
        // their unsigned value down to 0, so the value comes back unchanged.
        return new LongValue(
                left.getQwordValue() << (int)(right.getQwordValue() % 64) | left.getQwordValue() >>> (64 - right.getQwordValue() % 64),
                left.getDwordValue() << right.getDwordValue() % 32 | left.getDwordValue() >>> 32 - right.getDwordValue() % 32,
                (short)(wordValue << right.getWordValue() % 16 | wordValue >>> 16 - right.getWordValue() % 16),
                (byte)(byteValue << right.getByteValue() % 8 | byteValue >>> 8 - right.getByteValue() % 8));
    }

    @Override
    public int getName() {
        return R.string.operator_rotate_left;
    }
}
