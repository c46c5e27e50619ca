/*
 * Implements left bit rotation. The first LongValue is the value and the second holds the count
 * for each width. Each of the four widths is rotated within its own bit size, so bits leaving on
 * the left come back on the right. The results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: rotation de bits vers la gauche.
 *
 */
public class RotateLeftOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // Short and byte values are sign-extended when promoted to int. Mapping them into 0..65535 and
    // 0..255 keeps the high bits zero, so the >>> part brings back only the width's own bits; for
    // example word -32767 becomes 32769 (0x8001).
    int unsignedWordValue = (p1.getWordValue() + 65536) % 65536;
    int unsignedByteValue = (p1.getByteValue() + 256) % 256;

    // The count is reduced modulo the width. With a count of 0 the right shift is by 64, which
    // Java reduces to a shift by 0, so the OR still yields the original value.
    long newQWordValue = p1.getQwordValue() << (int) (p2.getQwordValue() % 64)
        | p1.getQwordValue() >>> (int) (64 - p2.getQwordValue() % 64);
    int newDWordValue = p1.getDwordValue() << p2.getDwordValue() % 32
        | p1.getDwordValue() >>> (32 - p2.getDwordValue() % 32);
    // The left shift pushes bits above bit 15, and the cast drops them; for example 0x8001 rotated
    // by 1 is 0x10002 OR 0x1, which casts to 0x0003.
    short newWordValue = (short) (unsignedWordValue << p2.getWordValue() % 16
        | unsignedWordValue >>> (16 - p2.getWordValue() % 16));
    byte newByteValue = (byte) (unsignedByteValue << p2.getByteValue() % 8
        | unsignedByteValue >>> (8 - p2.getByteValue() % 8));

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "rotateleft";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_rotate_left;
  }

}
