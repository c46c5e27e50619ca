/*
 * Evaluates the normal density at a value, with an optional mean and standard deviation that
 * default to 0 and 1. Every operand stays a ComplexValue passed through SyreNexMath, so complex
 * arguments are accepted. At x equal to the mean with stddev 1, the result is 1/√(2π) ≈ 0.3989.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class NormalPdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "normalprobabilitydensityfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_normal_pdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount >= 1 && parameterCount <= 3;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue value = getComplexParameter(0);

		ComplexValue mean = new ComplexValue(0.0);
		ComplexValue stddev = SyreNexMath.ONE;
		// Optional parameters fill from the left: two arguments set only the mean, and a standard
		// deviation can be given only together with a mean.
		if (getParameterCount() >= 2) {
			mean = getComplexParameter(1);
			if (getParameterCount() == 3) {
				stddev = getComplexParameter(2);
			}
		}

		// 1 / sqrt(2 * pi * sd^2) * e^(-((x-u)^2 / (2 * sd^2))
		return SyreNexMath.multiply(
				SyreNexMath.divide(SyreNexMath.ONE, SyreNexMath.sqrt(SyreNexMath.multiply(SyreNexMath.multiply(
						SyreNexMath.TWO, SyreNexMath.PI), SyreNexMath.pow(stddev, SyreNexMath.TWO)))),
				SyreNexMath.exp(SyreNexMath.negate(SyreNexMath.divide(SyreNexMath.pow(SyreNexMath.subtract(value,
						mean), SyreNexMath.TWO), SyreNexMath.multiply(SyreNexMath.TWO, SyreNexMath.pow(stddev,
						SyreNexMath.TWO))))));
	}

}
