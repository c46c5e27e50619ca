/*
 * Returns the Poisson cumulative probability P(X ≤ x) for rate lambda and natural x. It sums the
 * mass terms for 0 through x, recomputing each factorial from scratch in an inner loop.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class PoissonCdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "poissoncumulativedistributionfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_poisson_cdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue lambda = getRealParameter(0);
		ComplexValue x = getNaturalParameter(1);

		// sum of lambda^i / i! * e^(-lambda) for i = 0..x
		int decider = (int)x.getRealPart();
		ComplexValue result = new ComplexValue(0.0);
		// For lambda = 2 and x = 1 the sum is e^-2 · (1 + 2) ≈ 0.406.
		for (int i = 0; i <= decider; i++){
			ComplexValue j = new ComplexValue(i);
			double factorial = 1;
			// The product starts at k = 2, so i = 0 and i = 1 both keep a factorial of 1, matching
			// 0! = 1! = 1.
			for (int k = 2; k <= i; k++){
				factorial *= k;
			}
			result = SyreNexMath.add(result, SyreNexMath.multiply(SyreNexMath.divide(SyreNexMath.pow(lambda, j), new ComplexValue(factorial)), 
					SyreNexMath.exp(SyreNexMath.negate(lambda))));
		}
		return new ComplexValue(result);
	}

}
