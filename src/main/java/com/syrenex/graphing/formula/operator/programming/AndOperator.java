/*
 * Implements bitwise AND for formulas. Both operands are read as LongValue, and each of the four
 * widths they carry (qword, dword, word, byte) is ANDed on its own. The results are packed into a
 * new LongValue.
 */
package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: ET.
 *
 */
public class AndOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // AND is commutative, so taking p2 first changes nothing; for example 0b1100 AND 0b1010 gives
    // 0b1000.
    long newQWordValue = p2.getQwordValue() & p1.getQwordValue();
    int newDWordValue = p2.getDwordValue() & p1.getDwordValue();
    short newWordValue = (short) (p2.getWordValue() & p1.getWordValue());
    byte newByteValue = (byte) (p2.getByteValue() & p1.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "and";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    // Returns an Android string resource id for the display name, not the text itself.
    return R.string.operator_and;
  }

}
