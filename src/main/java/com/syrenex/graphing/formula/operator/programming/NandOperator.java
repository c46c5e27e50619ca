/*
 * Implements bitwise NAND. Each of the four widths of the two LongValue operands is ANDed and then
 * complemented independently, and the results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: ET inverse.
 *
 */
public class NandOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // The complement comes after the AND; for example byte 0x0F NAND 0x03 gives ~0x03 = 0xFC,
    // which is -4 as a signed byte.
    long newQWordValue = ~(p2.getQwordValue() & p1.getQwordValue());
    int newDWordValue = ~(p2.getDwordValue() & p1.getDwordValue());
    // The ~ applies to the int promotion, so the cast drops the high bits the complement set.
    short newWordValue = (short) ~(p2.getWordValue() & p1.getWordValue());
    byte newByteValue = (byte) ~(p2.getByteValue() & p1.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "nand";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_nand;
  }

}
