/*
 * Evaluates bitwise AND of two operands, combining each of the four widths (64, 32, 16 and 8 bit)
 * separately from both operands' values of that width and returning the four results as one
 * LongValue.
 */
package com.syrenex.formula.operator.programming;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.Value;

public class AndOperator extends InfixOperator {

    @Override
    protected Value realExecute() throws ExecuteException {
        LongValue left = getLongParameter(0);
        LongValue right = getLongParameter(1);

        // Java promotes short and byte to int before the operator, so the word and byte results
        // are cast back; e.g. 12 & 10 gives 8 in every width.
        return new LongValue(
                left.getQwordValue() & right.getQwordValue(),
                left.getDwordValue() & right.getDwordValue(),
                (short)(left.getWordValue() & right.getWordValue()),
                (byte)(left.getByteValue() & right.getByteValue()));
    }

    /**
     * Returns an Android string resource id for the operator's name, not the text itself.
     */
    @Override
    public int getName() {
        return R.string.operator_and;
    }
}
