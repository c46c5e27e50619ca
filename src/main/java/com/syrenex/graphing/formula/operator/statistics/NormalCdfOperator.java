/*
 * Returns the probability that a normal variable lies between a lower and an upper bound, with
 * mean and standard deviation defaulting to 0 and 1. It uses the identity Φ(z) = erfc(-z/√2)/2.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.StatUtil;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class NormalCdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "normalcumulativedistributionfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_normal_cdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount >= 2 && parameterCount <= 4;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		double lower = getComplexParameterAsReal(0);
		double upper = getComplexParameterAsReal(1);

		double mean = 0.0;
		double stddev = 1.0;
		if (getParameterCount() >= 3) {
			mean = getComplexParameterAsReal(2);
			if (getParameterCount() == 4) {
				stddev = getComplexParameterAsReal(3);
			}
		}

		// Each bound is standardized, divided by √2 and negated, so 0.5 · erfc of it is Φ at that
		// bound. With the defaults, lower = -1 and upper = 1 give about 0.8413 - 0.1587 = 0.6827.
		double low = -((lower - mean) / stddev / Math.sqrt(2));
		double high = -((upper - mean) / stddev / Math.sqrt(2));

		return new ComplexValue(StatUtil.erfc(high) * 0.5 - StatUtil.erfc(low) * 0.5);
	}
}
