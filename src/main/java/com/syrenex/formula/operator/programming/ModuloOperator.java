/*
 * Computes the remainder of the left operand divided by the right one, separately in each of the
 * four widths, and returns them together as one LongValue.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class ModuloOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // Java's % keeps the dividend's sign, so -7 % 3 gives -1 in every width; a zero divisor in
        // any width throws ArithmeticException, which is unchecked.
        return new LongValue(left.getQwordValue() % right.getQwordValue(),
                left.getDwordValue() % right.getDwordValue(),
                (short)(left.getWordValue() % right.getWordValue()),
                (byte)(left.getByteValue() % right.getByteValue()));
    }

    @Override
    public int getName() {
        return R.string.operator_modulo;
    }
}
