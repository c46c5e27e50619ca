/*
 * Computes the sine of its single operand after converting it to radians according to the
 * "angleType" setting, which is read on every evaluation. Only "degrees" and "gradians" trigger a
 * conversion. A real result that is tiny compared with the angle is returned as exact zero. A
 * second constructor attaches the operand directly.
 */
package com.syrenex.graphing.formula.operator.trigonometric;

import com.syrenex.graphing.SyreNex;
import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.Formula;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * The sine operator.
 */

public class SineOperator extends PrefixOperator
{
	public SineOperator()
	{}

	/**
	 * Attaches the given formula as the single operand, the one realExecute reads at index 0.
	 */
	public SineOperator(final Formula parameter)
	{
		setParameters(parameter);
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue angle = getComplexParameter(0);

		final String angleType = SyreNex.getSettings().getString("angleType", "radians");

		if (angleType.equals("degrees"))
			angle = SyreNexMath.degreesToRadians(angle);
		else if (angleType.equals("gradians"))
			angle = SyreNexMath.gradiansToRadians(angle);

		// At 180 degrees the angle becomes π and the sine is about 1.2e−16; divided by 3.14 this
		// is below 1e−15, so 0 is returned. At angle 0 the ratio is 0/0 = NaN, the test is false,
		// and the computed 0 is kept.
		final ComplexValue result = SyreNexMath.sin(angle);

		// Snap results that are negligible relative to the argument to zero
		if (angle.isRealValue() && Math.abs(result.getRealPart() / angle.getRealPart()) < 1e-15)
			return new ComplexValue(0.0);

		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_sine;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	public String getIdentifier()
	{
		return "sine";
	}
}
