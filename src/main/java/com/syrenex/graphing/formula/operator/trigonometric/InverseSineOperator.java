/*
 * Computes the arcsine of its single operand in radians, then converts the angle into the unit
 * named by the "angleType" setting. Only "degrees" and "gradians" cause a conversion; any other
 * setting returns radians. A second constructor lets code build the operator with its operand
 * already attached.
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
 * The inverse sine operator.
 */

public class InverseSineOperator extends PrefixOperator
{
	public InverseSineOperator()
	{}

	/**
	 * Attaches the given formula as the single operand, the one realExecute reads at index 0.
	 */
	public InverseSineOperator(final Formula parameter)
	{
		setParameters(parameter);
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue result = SyreNexMath.arcsin(getComplexParameter(0));
		
		final String angleType = SyreNex.getSettings().getString("angleType", "radians");

		// For example, arcsin(1) = π/2 becomes 90 under "degrees" and 100 under "gradians".
		if (angleType.equals("degrees"))
			result = SyreNexMath.radiansToDegrees(result);
		else if (angleType.equals("gradians"))
			result = SyreNexMath.radiansToGradians(result);

		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_inverse_sine;
	}

	@Override
	public boolean parameterCountSupported(final int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	public String getIdentifier()
	{
		return "inversesine";
	}
}
