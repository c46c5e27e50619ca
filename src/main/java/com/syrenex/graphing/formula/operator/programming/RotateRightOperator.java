/*
 * Implements right bit rotation. The first LongValue is the value and the second holds the count
 * for each width. Each of the four widths is rotated within its own bit size, so bits leaving on
 * the right come back on the left. The results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: rotation de bits vers la droite.
 *
 */
public class RotateRightOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // Sign extension is removed first, so >>> shifts zeros rather than copied sign bits into the
    // low 16 and 8 bits.
    int unsignedWordValue = (p1.getWordValue() + 65536) % 65536;
    int unsignedByteValue = (p1.getByteValue() + 256) % 256;

    // A right shift by k is ORed with a left shift by the width minus k. For a count of 0 the left
    // shift is by 64, which Java reduces to 0, so the value comes back unchanged.
    long newQWordValue = p1.getQwordValue() >>> (int) (p2.getQwordValue() % 64)
        | p1.getQwordValue() << (int) (64 - p2.getQwordValue() % 64);

    int newDWordValue = p1.getDwordValue() >>> p2.getDwordValue() % 32
        | p1.getDwordValue() << (32 - p2.getDwordValue() % 32);
    short newWordValue = (short) (unsignedWordValue >>> p2.getWordValue() % 16
        | unsignedWordValue << (16 - p2.getWordValue() % 16));
    // For example byte 0x01 rotated right by 1 gives 0 OR 0x80, which casts to -128.
    byte newByteValue = (byte) (unsignedByteValue >>> p2.getByteValue() % 8
        | unsignedByteValue << (8 - p2.getByteValue() % 8));

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "rotateright";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_rotate_right;
  }

}
