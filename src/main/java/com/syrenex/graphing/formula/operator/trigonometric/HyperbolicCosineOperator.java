/*
 * Computes cosh of its single operand. The operand is first rescaled by the "angleType" setting,
 * which is read on every evaluation: "degrees" and "gradians" are converted to radians, and any
 * other value passes through unchanged. A real result whose ratio to the operand falls below 1e−15
 * is returned as exact zero; otherwise the value from SyreNexMath.cosh is returned.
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
 * The hyperbolic cosine operator.
 */

public class HyperbolicCosineOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue arg = getComplexParameter(0);

		final String angleType = SyreNex.getSettings().getString("angleType", "radians");

		if (angleType.equals("degrees"))
			arg = SyreNexMath.degreesToRadians(arg);
		else if (angleType.equals("gradians"))
			arg = SyreNexMath.gradiansToRadians(arg);

		// For operand 0 the ratio is 1/0 = infinity, which is not below the threshold, so cosh(0)
		// = 1 is returned unchanged.
		final ComplexValue result = SyreNexMath.cosh(arg);

		// Snap results that are negligible relative to the argument to zero
		if (arg.isRealValue() && Math.abs(result.getRealPart() / arg.getRealPart()) < 1e-15)
			return new ComplexValue(0.0);

		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_hyperbolic_cosine;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	public String getIdentifier()
	{
		return "hyperboliccosine";
	}
}
