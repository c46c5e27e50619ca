/*
 * Implements bitwise NOR. Each of the four widths of the two LongValue operands is ORed and then
 * complemented independently, and the results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: OU inverse.
 *
 */
public class NorOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // The complement comes after the OR; for example byte 0x0F NOR 0x30 gives ~0x3F = 0xC0, which
    // is -64 as a signed byte.
    long newQWordValue = ~(p2.getQwordValue() | p1.getQwordValue());
    int newDWordValue = ~(p2.getDwordValue() | p1.getDwordValue());
    // The ~ applies to the int promotion, so the cast keeps only the width's own bits.
    short newWordValue = (short) ~(p2.getWordValue() | p1.getWordValue());
    byte newByteValue = (byte) ~(p2.getByteValue() | p1.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "nor";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_nor;
  }

}
