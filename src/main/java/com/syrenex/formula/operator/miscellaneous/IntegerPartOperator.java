package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

/**
 * Operator that displays the integer part of an expression.
 */
@SuppressWarnings("nls")
public class IntegerPartOperator extends PrefixOperator
{
	/**
	 * Prefix operator taking one argument and returning its integer part via
	 * SyreNexMath.integerPart.
	 */
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 1;
	}


	@Override
	protected Value realExecute() throws ExecuteException
	{
		return SyreNexMath.integerPart(getComplexParameter(0));
	}


	@Override
	public int getName()
	{
		return R.string.operator_integer_part;
	}
}
