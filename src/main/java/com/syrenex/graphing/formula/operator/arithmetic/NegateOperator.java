/*
 * Negates its single operand. For integer values the sign of each stored width is flipped.
 * Anything else is read as complex, and both its parts are negated.
 */
package com.syrenex.graphing.formula.operator.arithmetic;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.LongValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Class that negates; it returns -parameter.
 * <p>Parameter count: 1</p>
 */
public class NegateOperator extends PrefixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		Value param = getAnyParameter(0, true);
		
		if (param instanceof LongValue) {
			LongValue param1 = getLongParameter(0);
			// Negating the minimum of a width wraps to itself, so Long.MIN_VALUE stays unchanged.
			// Byte -128 becomes 128, which the cast turns back into -128.
			return new LongValue(-param1.getQwordValue(), -param1.getDwordValue(), (short) -param1.getWordValue(), (byte) (-param1.getByteValue()));
		}
		else {
			ComplexValue param1 = getComplexParameter(0);
			return new ComplexValue(-(param1.getRealPart()), -(param1.getImaginaryPart()));
		}
	}

	@Override
	public boolean parameterCountSupported(int count) {
		return count == 1;
	}

	@Override
	public int getName() {
		return R.string.operator_negate;
	}
	
	@Override
	public String getIdentifier() {
		return "negate";
	}

}
