package com.syrenex.graphing.formula.operator.programming;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/** Operateur logique: decalage de bits vers la droite.
 *
 */
public class ShiftRightOperator extends InfixOperator {

  /**
   * {@inheritDoc}
   */
  @Override
  protected Value realExecute() throws ExecuteException {
    LongValue p1 = getLongParameter(0);
    LongValue p2 = getLongParameter(1);

    // The >>> fills with zeros, and Java keeps only the low 6 bits of the count for the qword and
    // 5 for the others, so a count of 64 or 32 returns the input unchanged.
    long newQWordValue = p1.getQwordValue() >>> (int) p2.getQwordValue();
    int newDWordValue = p1.getDwordValue() >>> p2.getDwordValue();
    short newWordValue = (short) ((p1.getWordValue() & 0xffff) >>> p2.getWordValue());
    byte newByteValue = (byte) ((p1.getByteValue() & 0xff) >>> p2.getByteValue());

    return new LongValue(newQWordValue, newDWordValue, newWordValue, newByteValue);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getIdentifier() {
    return "shiftright";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getName() {
    return R.string.operator_shift_right;
  }

}
