/*
 * Returns the geometric cumulative probability that the first success comes within x trials,
 * computed in complex arithmetic as 1 - (1 - p)^x from a probability p and a natural count x.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Operator for geometric probabilities
 */
public class GeometricCdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "geometriccumulativedistributionfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_geometric_cdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue probability = getRealParameter(0, ADDITIONALVALIDATION_PVALUE);
		ComplexValue decider = getNaturalParameter(1);

		// For p = 0.5 and x = 3 this gives 1 - 0.125 = 0.875.
		return SyreNexMath.subtract(SyreNexMath.ONE, SyreNexMath.pow(SyreNexMath.subtract(SyreNexMath.ONE,
				probability), decider));
	}
}
