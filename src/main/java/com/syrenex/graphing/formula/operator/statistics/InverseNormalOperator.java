/*
 * Returns the value below which a given probability of a normal distribution lies. It takes the
 * probability plus an optional mean and standard deviation, which default to 0 and 1.
 * StatUtil.getInvCDF supplies the standard quantile, which is then rescaled.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.StatUtil;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class InverseNormalOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "inversenormal";
	}

	@Override
	public int getName() {
		return R.string.operator_inverse_normal;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount >= 1 && parameterCount <= 3;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		double value = getComplexParameterAsReal(0, ADDITIONALVALIDATION_PVALUE);

		double mean = 0.0;
		double stddev = 1.0;
		if (getParameterCount() >= 2) {
			mean = getComplexParameterAsReal(1);
			if (getParameterCount() == 3) {
				stddev = getComplexParameterAsReal(2);
			}
		}

		// A standard quantile z maps to z · stddev + mean, so z = 1 with mean 10 and stddev 2
		// gives 12.
		return new ComplexValue(StatUtil.getInvCDF(value, true) * stddev + mean);
	}
}
