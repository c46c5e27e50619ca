/*
 * Adds two operands, choosing the path from the type of the first one. Integer values are added
 * width by width into a new LongValue. Everything else is read as complex numbers and summed
 * through SyreNexMath, with a percentage second operand converted first.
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
 * Sums two values.
 */
public class AddOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		Value param = getAnyParameter(0, true);
		if (param instanceof LongValue) {
			LongValue longParam1 = getLongParameter(0);
			LongValue longParam2 = getLongParameter(1);
			// Each width is summed separately, and long and int wrap on overflow. Short and byte
			// are cast back because Java widens them to int, so byte 127 + 1 becomes -128.
			long qword = longParam1.getQwordValue() + longParam2.getQwordValue();
			int dword = longParam1.getDwordValue() + longParam2.getDwordValue();
			short word = (short) (longParam1.getWordValue() + longParam2.getWordValue());
			byte b = (byte) (longParam1.getByteValue() + longParam2.getByteValue());
			return new LongValue(qword,dword,word,b);
		}
		else {
			ComplexValue param1 = getComplexParameter(0);
			ComplexValue param2 = getComplexParameter(1);
			// A percentage operand is taken relative to the first operand
			if (param2.isPercentage()) {
				param2 = param1.getPercentage(param2);
			}
			return SyreNexMath.add(param1, param2);
		}
	}
	
	@Override
	public int getName() {
		return R.string.operator_add;
	}
	
	@Override
	public String getIdentifier() {
		return "add";
	}

}
