/*
 * Computes the cosine of one complex argument. It first rescales the argument to radians according
 * to the angleType setting, then flushes a tiny real result to exact zero.
 */
package com.syrenex.formula.operator.trigonometric;

import static com.syrenex.core.math.SyreNexMath.*;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class CosineOperator extends PrefixOperator {
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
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

		ComplexValue value = cos(parameter);
		// For a real argument, a result under 1e-15 times the argument's size becomes 0. For
		// example, 90 degrees gives pi/2, cos is about 6.1e-17, and the ratio is about 3.9e-17, so
		// 0 is returned.
		if (parameter.isRealValue() && Math.abs((value.getRealPart() / parameter.getRealPart())) < 1e-15) {
			value = new ComplexValue(0.0);
		}
		return value;
	}

	@Override
	public int getName() {
		return R.string.operator_cosine;
	}
}
