/*
 * Subtracts the second operand from the first. It takes the integer path when the first operand is
 * a LongValue, and otherwise subtracts complex numbers through SyreNexMath.
 */
package com.syrenex.graphing.formula.operator.arithmetic;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Class responsible for subtracting two values.
 */
public class SubtractOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException  {	
		Value param = getAnyParameter(0, true);
		if (param instanceof LongValue) {
			LongValue longParam1 = getLongParameter(0);
			LongValue longParam2 = getLongParameter(1);
			// Each width is subtracted on its own and wraps on underflow. Short and byte are cast
			// back from int, so byte -128 - 1 yields 127.
			return new LongValue(
					longParam1.getQwordValue() - longParam2.getQwordValue(),
					longParam1.getDwordValue() - longParam2.getDwordValue(),
					(short) (longParam1.getWordValue() - longParam2.getWordValue()),
					(byte) (longParam1.getByteValue() - longParam2.getByteValue()));
		}
		else {
			ComplexValue parameter1 = getComplexParameter(0);
			ComplexValue parameter2 = getComplexParameter(1);
			// A percentage operand is taken relative to the first operand
			if (parameter2.isPercentage()) {
				parameter2 = parameter1.getPercentage(parameter2);
			}
			return SyreNexMath.subtract(parameter1, parameter2);
		}
	}
	
	@Override
	public int getName() {
		return R.string.operator_subtract;
	}
	
	@Override
	public String getIdentifier() {
		return "subtract";
	}

}
