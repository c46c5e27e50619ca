/*
 * Evaluates bitwise NOR of two operands by inverting the OR of each width's pair of values, and
 * builds one LongValue from the four results.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class NorOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // The narrow widths are inverted as ints, which sets the upper bits, and the casts keep
        // only the low 16 or 8 bits; e.g. ~(12 | 10) = ~14 = -15.
        return new LongValue(
                ~(left.getQwordValue() | right.getQwordValue()),
                ~(left.getDwordValue() | right.getDwordValue()),
                (short)~(left.getWordValue() | right.getWordValue()),
                (byte)~(left.getByteValue() | right.getByteValue()));
    }

    @Override
    public int getName() {
        return R.string.operator_nor;
    }
}
