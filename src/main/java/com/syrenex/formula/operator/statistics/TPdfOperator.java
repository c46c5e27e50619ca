/*
 * Evaluates Student's t probability density for a natural-number degrees-of-freedom value and a
 * complex point t. It accepts exactly two parameters, in that order.
 */
package com.syrenex.formula.operator.statistics;

import static com.syrenex.core.math.SyreNexMath.*;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class TPdfOperator extends PrefixOperator {
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		// With df = 1 and t = 0, the result is gamma(1) / (sqrt(pi) * gamma(0.5)) * 1 = 1 / pi,
		// about 0.3183. The exponent is built as negate(1/2) times (df + 1).
		ComplexValue df = getNaturalParameter(0);
		ComplexValue t = getComplexParameter(1);

		// Student's t density: gamma((df+1)/2) / (sqrt(df*pi) * gamma(df/2)) * (1 + t^2/df)^(-(df+1)/2)
		return multiply(divide(gamma(divide(add(df, ONE), TWO)), multiply(sqrt(multiply(df, PI)), gamma(divide(df, TWO)))), pow(add(ONE, divide(pow(t, TWO), df)), multiply(negate(divide(ONE, TWO)), add(df, ONE))));
	}

	@Override
	public String getIdentifier() {
		return "tprobabilitydensityfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_t_pdf;
	}
}
