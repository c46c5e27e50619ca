/*
 * Evaluates the Poisson probability λ^k · e^(−λ) / k! as a prefix operator with two operands: the
 * real rate λ at index 0 and the natural count k at index 1. The factorial is built in a plain
 * double loop, then combined with the power and the exponential through SyreNexMath.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Poisson PDF operator.
 */

public class PoissonPdfOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue lambda = getRealParameter(0);
		ComplexValue k = getNaturalParameter(1);
		int kInt = (int) k.getRealPart();

		// k! kept as a double so it does not overflow for larger k
		double denominator = 1;

		// Starting at 2 leaves the product at 1 for k = 0 and k = 1. For λ = 2 and k = 3 the loop
		// gives 6, so the result is 8 / 6 · e^−2 ≈ 0.180.
		for (int i = 2; i <= kInt; i++)
			denominator *= i;

		return SyreNexMath.multiply(
			SyreNexMath.divide(
				SyreNexMath.pow(lambda, k),
				new ComplexValue(denominator)),
			SyreNexMath.exp(
				SyreNexMath.negate(lambda)));
	}

	@Override
	public int getName()
	{
		return R.string.operator_poisson_pdf;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 2;
	}

	@Override
	public String getIdentifier()
	{
		return "poissonprobabilitydensityfunction";
	}
}
