/*
 * Implements bitwise OR. Each of the four widths of the two LongValue operands is ORed
 * independently, and the results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: OU.
 *
 */
public class OrOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // A bit is set if it is set in either operand; for example 0x0C OR 0x03 gives 0x0F.
    long newQWordValue = p2.getQwordValue() | p1.getQwordValue();
    int newDWordValue = p2.getDwordValue() | p1.getDwordValue();
    // Operands are promoted to int; the cast returns the result to the short width.
    short newWordValue = (short) (p2.getWordValue() | p1.getWordValue());
    byte newByteValue = (byte) (p2.getByteValue() | p1.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "or";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_or;
  }

}
