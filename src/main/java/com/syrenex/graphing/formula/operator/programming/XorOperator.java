/*
 * Implements bitwise XOR. Each of the four widths of the two LongValue operands is XORed
 * independently, so a bit is set where the operands differ. The results are packed into a new
 * LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: OU exclusif.
 *
 */
public class XorOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // Equal bits cancel; for example 0x0F XOR 0x05 gives 0x0A, and any value XORed with itself
    // gives 0.
    long newQWordValue = p2.getQwordValue() ^ p1.getQwordValue();
    int newDWordValue = p2.getDwordValue() ^ p1.getDwordValue();
    // Operands are promoted to int; the cast returns the result to the short width.
    short newWordValue = (short) (p2.getWordValue() ^ p1.getWordValue());
    byte newByteValue = (byte) (p2.getByteValue() ^ p1.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "xor";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_xor;
  }

}
