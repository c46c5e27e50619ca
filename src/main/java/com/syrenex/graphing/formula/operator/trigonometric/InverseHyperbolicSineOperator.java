/*
 * Computes arcsinh of its single operand, then rescales the result according to the "angleType"
 * setting, which is read on every evaluation. Under "degrees" the radian-to-degree factor is
 * applied, under "gradians" the radian-to-gradian factor is applied, and any other value returns
 * the arcsinh result unchanged.
 */
package com.syrenex.graphing.formula.operator.trigonometric;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * The inverse hyperbolic sine operator.
 */

public class InverseHyperbolicSineOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue result = SyreNexMath.arcsinh(getComplexParameter(0));

		final String angleType = SyreNex.getSettings().getString("angleType", "radians");

		// Under "degrees", arcsinh(1) ≈ 0.881 is returned as about 50.50.
		if (angleType.equals("degrees"))
			result = SyreNexMath.radiansToDegrees(result);
		else if (angleType.equals("gradians"))
			result = SyreNexMath.radiansToGradians(result);

		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_inverse_hyperbolic_sine;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	public String getIdentifier()
	{
		return "inversehyperbolicsine";
	}
}
