/*
 * Returns the geometric probability that the first success falls exactly on trial x, computed in
 * complex arithmetic as (1 - p)^(x - 1) · p from a probability p and a natural x.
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
public class GeometricPdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "geometricprobabilitydensityfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_geometric_pdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue probability = getRealParameter(0, ADDITIONALVALIDATION_PVALUE);
		ComplexValue decider = getNaturalParameter(1);

		// The exponent is x - 1 because all trials before the success are failures; for p = 0.5
		// and x = 3 this is 0.25 · 0.5 = 0.125.
		return SyreNexMath.multiply(SyreNexMath.pow(SyreNexMath.subtract(SyreNexMath.ONE, probability), SyreNexMath
				.subtract(decider, SyreNexMath.ONE)), probability);
	}
}
