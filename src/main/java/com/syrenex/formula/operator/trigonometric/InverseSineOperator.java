/*
 * Computes the arcsine of one complex argument in radians, then converts the result to the unit
 * chosen by the angleType setting. It can also be constructed around a ready operand formula.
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

public class InverseSineOperator extends PrefixOperator {
	public InverseSineOperator() {
	}

	/**
	 * Hands the given formula to setParameters as the single operand that realExecute later reads
	 * at index 0.
	 */
	public InverseSineOperator(Formula parameter) {
		setParameters(parameter);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue parameter = getComplexParameter(0);
		ComplexValue value = arcsin(parameter);

		// The output is what gets converted. For example, arcsin(1) = pi/2 becomes 90 in degrees
		// or 100 in gradians.
		String angleType = SyreNex.getSettings().getString("angleType", "radians");
		if (angleType.equals("degrees")) {
			value = radiansToDegrees(value);
		} else if (angleType.equals("gradians")) {
			value = radiansToGradians(value);
		}
		return value;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}

	@Override
	public int getName() {
		return R.string.operator_inverse_sine;
	}
}
