/*
 * Computes the cosine of its single operand after converting it to radians according to the
 * "angleType" setting, which is read on every evaluation. Only "degrees" and "gradians" trigger a
 * conversion; "radians" and any other string leave the operand unchanged. A real result that is
 * tiny compared with the angle is returned as exact zero.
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
 * The cosine operator.
 */

public class CosineOperator extends PrefixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue angle = getComplexParameter(0);

		final String angleType = SyreNex.getSettings().getString("angleType", "radians");

		if (angleType.equals("degrees"))
			angle = SyreNexMath.degreesToRadians(angle);
		else if (angleType.equals("gradians"))
			angle = SyreNexMath.gradiansToRadians(angle);

		// At 90 degrees the angle becomes π/2 and the cosine is about 6.1e−17; divided by 1.57
		// this is below 1e−15, so 0 is returned. At angle 0 the ratio is 1/0 = infinity, so the
		// result 1 is kept.
		final ComplexValue result = SyreNexMath.cos(angle);

		// Snap results that are negligible relative to the argument to zero
		if (angle.isRealValue() && Math.abs(result.getRealPart() / angle.getRealPart()) < 1e-15)
			return new ComplexValue(0.0);

		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_cosine;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	public String getIdentifier()
	{
		return "cosine";
	}
}
