/*
 * Computes the hyperbolic tangent of one complex argument. The argument is rescaled per the
 * angleType setting before tanh, and the result then passes through the shared near-zero flush.
 */
package com.syrenex.formula.operator.trigonometric;

import static com.syrenex.core.math.SyreNexMath.*;

import com.syrenex.SyreNex;
import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class HyperbolicTangentOperator extends PrefixOperator {
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue parameter = getComplexParameter(0);
		// Fetched per evaluation. Only "degrees" and "gradians" convert the argument; any other
		// value, including the "radians" fallback, passes it through.
		String angleType = SyreNex.getSettings().getString("angleType", "radians");

		if (angleType.equals("degrees")) {
			parameter = degreesToRadians(parameter);
		} else if (angleType.equals("gradians")) {
			parameter = gradiansToRadians(parameter);
		}

		ComplexValue value = tanh(parameter);
		// When the argument is 0 the division gives NaN. The test is then false, so no replacement
		// with 0.0 happens.
		if (parameter.isRealValue() && Math.abs((value.getRealPart() / parameter.getRealPart())) < 1e-15) {
			value = new ComplexValue(0.0);
		}
		return value;
	}

	@Override
	public int getName() {
		return R.string.operator_hyperbolic_tangent;
	}
}
