/*
 * Computes arctanh of its single operand, then rescales the result according to the "angleType"
 * setting, which is read on every evaluation. Under "degrees" the radian-to-degree factor is
 * applied, under "gradians" the radian-to-gradian factor is applied, and any other value returns
 * the arctanh result unchanged.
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
 * The inverse hyperbolic tangent operator.
 */

public class InverseHyperbolicTangentOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue result = SyreNexMath.arctanh(getComplexParameter(0));

		final String angleType = SyreNex.getSettings().getString("angleType", "radians");

		// Under "degrees", arctanh(0.5) ≈ 0.549 is returned as about 31.47.
		if (angleType.equals("degrees"))
			result = SyreNexMath.radiansToDegrees(result);
		else if (angleType.equals("gradians"))
			result = SyreNexMath.radiansToGradians(result);

		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_inverse_hyperbolic_tangent;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	public String getIdentifier()
	{
		return "inversehyperbolictangent";
	}
}
