/*
 * Computes the sine of one complex argument. It converts the argument to radians per the angleType
 * setting, then replaces a tiny real result with exact zero. A constructor accepts a ready operand
 * formula.
 */
package com.syrenex.formula.operator.trigonometric;

import static com.syrenex.core.math.SyreNexMath.*;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class SineOperator extends PrefixOperator {
	public SineOperator() {
	}

	/**
	 * Hands the given formula to setParameters as the single operand that realExecute later reads
	 * at index 0.
	 */
	public SineOperator(Formula parameter) {
		setParameters(parameter);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue parameter = getComplexParameter(0);
		String angleType = SyreNex.getSettings().getString("angleType", "radians");

		if (angleType.equals("degrees")) {
			parameter = degreesToRadians(parameter);
		} else if (angleType.equals("gradians")) {
			parameter = gradiansToRadians(parameter);
		}

		ComplexValue value = sin(parameter);
		// For example, 180 degrees becomes pi, sin(pi) is about 1.22e-16, and the ratio is about
		// 3.9e-17, so the result becomes 0. An argument of 0 gives NaN, so it is not flushed.
		if (parameter.isRealValue() && Math.abs((value.getRealPart() / parameter.getRealPart())) < 1e-15) {
			value = new ComplexValue(0.0);
		}
		return value;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}

	@Override
	public int getName() {
		return R.string.operator_sine;
	}
}
