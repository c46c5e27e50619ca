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

    // The >>> fills with zeros. Java keeps only the low 6 bits of a long shift count and the low 5
    // of an int's, so a count beyond the width is forced to 0 here, as in ShL.
    long newQWordValue = p2.getQwordValue() > 63 ? 0 : p1.getQwordValue() >>> (int) p2.getQwordValue();
    int newDWordValue = p2.getDwordValue() > 31 ? 0 : p1.getDwordValue() >>> p2.getDwordValue();
    short newWordValue = p2.getWordValue() > 15 ? (short) 0 : (short) ((p1.getWordValue() & 0xffff) >>> p2.getWordValue());
    byte newByteValue = p2.getByteValue() > 7 ? (byte) 0 : (byte) ((p1.getByteValue() & 0xff) >>> p2.getByteValue());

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
