/*
 * Returns the probability that a Student's t variable with df degrees of freedom lies between a
 * and b, computed as F(b) − F(a). Each cumulative value F comes from getCumulative, which turns
 * the regularized incomplete beta into a one-sided tail.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Student's <i>t</i> CDF operator ({@link SyreNexMath#regularizedBeta}).
 */

public class TCdfOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		final double df = getComplexParameterAsNatural(0);
		final double a = getComplexParameterAsReal(1);
		final double b = getComplexParameterAsReal(2);

		return new ComplexValue(getCumulative(df, b) - getCumulative(df, a));
	}

	@Override
	public int getName()
	{
		return R.string.operator_t_cdf;
	}

	/**
	 * The beta term is the two-tailed probability beyond |x|. Half of it is the lower tail for
	 * negative x, and one minus half is the value for positive x. With df = 1 and x = 1 the beta
	 * argument is 0.5, I = 0.5, and F = 0.75.
	 */
	private double getCumulative(final double df, final double x)
	{
		// Returns the centre directly; the formula would give the same 0.5, since its beta
		// argument becomes 1 there.
		if (x == 0.0)
			return 0.50;

		final double t = SyreNexMath.regularizedBeta(df / (x * x + df), df * 0.50, 0.50);

		if (x < 0.0)
			return 0.50 * t;
		else
			return 1.00 - 0.50 * t;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 3;
	}

	@Override
	public String getIdentifier()
	{
		return "tcumulativedistributionfunction";
	}
}
