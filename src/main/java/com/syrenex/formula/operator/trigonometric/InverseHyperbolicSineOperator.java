/*
 * Computes the inverse hyperbolic sine of one complex argument. The result is then rescaled
 * according to the angleType setting.
 */
package com.syrenex.formula.operator.trigonometric;

import static com.syrenex.core.math.SyreNexMath.*;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class InverseHyperbolicSineOperator extends PrefixOperator {
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue parameter = getComplexParameter(0);
		ComplexValue value = arcsinh(parameter);

		// Rescaling applies to the computed result, not the argument. Any angleType other than
		// "degrees" or "gradians" returns arcsinh's value as is.
		String angleType = SyreNex.getSettings().getString("angleType", "radians");
		if (angleType.equals("degrees")) {
			value = radiansToDegrees(value);
		} else if (angleType.equals("gradians")) {
			value = radiansToGradians(value);
		}
		return value;
	}

	@Override
	public int getName() {
		return R.string.operator_inverse_hyperbolic_sine;
	}
}
