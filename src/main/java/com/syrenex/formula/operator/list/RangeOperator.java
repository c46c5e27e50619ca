/*
 * Generates an arithmetic sequence as a list from one to three real arguments: end only; start and
 * end; or start, end and step. Start and step default to one. Items run from start toward end
 * inclusive and stop before the first value that passes it.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class RangeOperator extends PrefixOperator {
	
	public RangeOperator() {
	}	

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount>=1 && parameterCount<=3);
	}	

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue min = SyreNexMath.ONE;
		ComplexValue max;
		ComplexValue step = SyreNexMath.ONE;
		// With one argument only the end is given, so range(4) gives 1, 2, 3, 4.
		if (getParameterCount()==1) {
			max = getRealParameter(0);
		} else {
			min = getRealParameter(0);
			max = getRealParameter(1);
			if (getParameterCount()==3) {
				step = getRealParameter(2, 1);
			}
		}
		ListValue retVal = new ListValue();
		ComplexValue current = min;
		// A positive step counts up while current ≤ max, so range(2,10,3) gives 2, 5, 8 and stops
		// at 11. If start exceeds end, the result is empty.
		if (step.isPositiveValue() && !step.isZero()) {
			while (current.compareTo(max) <= 0) {
				retVal.addItem(current);
				current = SyreNexMath.add(current, step);
			}
		} else if (SyreNexMath.add(min, step).compareTo(min) < 0) {
			while (current.compareTo(max) >= 0) {
				retVal.addItem(current);
				current = SyreNexMath.add(current, step);
			}
		}
		return retVal;
	}

	@Override
	public int getName() {
		return R.string.operator_range;
	}

}
