/*
 * Implements bitwise NOT as a prefix operator on a single LongValue operand. Each of its four
 * widths is complemented independently, and the results are packed into a new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: NON.
 *
 */
public class NotOperator extends PrefixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);

    // In two's complement ~x equals -x-1, so 5 becomes -6 at every width.
    long newQWordValue = ~p1.getQwordValue();
    int newDWordValue = ~p1.getDwordValue();
    // The short and byte are complemented as int, and the cast trims the result back to the width.
    short newWordValue = (short) ~p1.getWordValue();
    byte newByteValue = (byte) ~p1.getByteValue();

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "not";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_not;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean parameterCountSupported(int parameterCount) {
    // Accepts exactly one operand; any other count is refused.
    return parameterCount == 1;
  }

}
