/*
 * Implements the remainder operator. Both operands are read as LongValue, and the remainder of the
 * first by the second is computed separately for the qword, dword, word and byte widths. The
 * results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur modulo.
 *
 */
public class ModuloOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // Java's % keeps the dividend's sign, so -7 modulo 3 gives -1. A zero divisor in any single
    // width throws ArithmeticException and fails the whole operation.
    long newQWordValue = p1.getQwordValue() % p2.getQwordValue();
    int newDWordValue = p1.getDwordValue() % p2.getDwordValue();

    // Short and byte operands are promoted to int before %, so the cast only brings the result
    // back to its width.
    short newWordValue = (short) (p1.getWordValue() % p2.getWordValue());
    byte newByteValue = (byte) (p1.getByteValue() % p2.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "modulo";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_modulo;
  }

}
