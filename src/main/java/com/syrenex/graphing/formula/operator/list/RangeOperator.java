/*
 * Builds a list of numbers by counting from a start toward an end by a step, with start and step
 * both defaulting to one. The parameter count picks which values are given, a size guard throws
 * before any item is added, and a loop chosen by the step's sign collects the values.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class RangeOperator extends PrefixOperator {

    @Override
    public boolean parameterCountSupported(int paramCount) {
        return paramCount >= 1 && paramCount <= 3;
    }

    @Override
    protected Value realExecute() throws ExecuteException {
        ComplexValue start = SyreNexMath.ONE;
        ComplexValue end;
        ComplexValue step = SyreNexMath.ONE;

        // With one parameter it is the end, so range(5) yields 1, 2, 3, 4, 5. Two parameters give
        // start and end, and a third adds the step.
        if(getParameterCount() == 1) {
            end = getRealParameter(0);
        } else {
            start = getRealParameter(0);
            end = getRealParameter(1);
            if(getParameterCount() == 3) {
                step = getRealParameter(2, ADDITIONALVALIDATION_NONZERO);
            }
        }
        ListValue list = new ListValue();
        // a zero step would never reach the end
        if(step.getRealPart() == 0 || (end.getRealPart() - start.getRealPart()) / step.getRealPart() > 100000.0) {
            // This guard also stops huge lists. range(1, 200001) has (200001 − 1) / 1 = 200000
            // steps, which is above 100000, so it throws. A negative step with an end above the
            // start gives a negative quotient and passes.
            throw new ExecuteException(this, R.string.execute_range_too_large);
        }
        // range(2, 10, 3) adds 2, 5 and 8, then stops at 11. With a non-positive step the test
        // flips, so range(5, 1, -2) gives 5, 3, 1, while range(1, 5, -1) gives an empty list.
        if(step.isPositiveValue()) {
            while(start.compareTo(end) <= 0) {
                list.addItem(start);
                start = SyreNexMath.add(start, step);
            }
        } else {
            while(start.compareTo(end) >= 0) {
                list.addItem(start);
                start = SyreNexMath.add(start, step);
            }
        }

        return list;
    }

    @Override
    public String getIdentifier() {
        return "range";
    }

    @Override
    public int getName() {
        return R.string.operator_range;
    }
}
