/*
 * Prefix operator taking exactly two arguments, each read as an integer, and returning the
 * absolute value of SyreNexMath.lcm applied to them.
 */
package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Operator that returns the least common multiple of two integers.
 */
@SuppressWarnings("nls")
public class LeastCommonMultipleOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 2;
	}


	@Override
	protected Value realExecute() throws ExecuteException
	{
		// Get the parameters
		int value1 = getComplexParameterAsInteger(0);
		int value2 = getComplexParameterAsInteger(1);

		// Math.abs makes the reported multiple non-negative when an input is negative; for
		// example, an lcm of -12 becomes 12.
		return new ComplexValue(Math.abs(SyreNexMath.lcm(value1, value2)));
	}


	@Override
	public int getName()
	{
		return R.string.operator_least_common_multiple;
	}
}
