/*
 * Computes the Student's t density Γ((n+1)/2) / (√(nπ) · Γ(n/2)) · (1 + x²/n)^(−(n+1)/2), with n
 * read as a natural number at index 0 and x as a complex value at index 1. Every step stays in
 * ComplexValue arithmetic through SyreNexMath.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Student's <i>t</i> PDF operator.
 */

public class TPdfOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		final ComplexValue n = getNaturalParameter(0);
		final ComplexValue x = getComplexParameter(1);

		// The first factor is the normalizing constant and the second is the shape term. For n = 1
		// and x = 0 the shape is 1 and the constant is Γ(1) / (√π · Γ(0.5)) = 1/π ≈ 0.318.
		return SyreNexMath.multiply(
			SyreNexMath.divide(
				SyreNexMath.gamma(SyreNexMath.divide(SyreNexMath.add(n, SyreNexMath.ONE), SyreNexMath.TWO)),
				SyreNexMath.multiply(
					SyreNexMath.sqrt(
						SyreNexMath.multiply(n, SyreNexMath.PI)),
					SyreNexMath.gamma(SyreNexMath.divide(n, SyreNexMath.TWO)))),
			SyreNexMath.pow(
				SyreNexMath.add(
					SyreNexMath.ONE,
					SyreNexMath.divide(SyreNexMath.pow(x, SyreNexMath.TWO), n)),
				SyreNexMath.multiply(
					SyreNexMath.negate(SyreNexMath.divide(SyreNexMath.ONE, SyreNexMath.TWO)),
					SyreNexMath.add(n, SyreNexMath.ONE))));
	}

	@Override
	public int getName()
	{
		return R.string.operator_t_pdf;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 2;
	}

	@Override
	public String getIdentifier()
	{
		return "tprobabilitydensityfunction";
	}
}
