package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

/**
 * Operator that allows a value to be rounded to 0 decimal places.
 */
@SuppressWarnings("nls")
public class RoundOperator extends PrefixOperator
{
	/**
	 * Prefix operator taking one argument, which is rounded by SyreNexMath.round.
	 */
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 1;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		return SyreNexMath.round(getComplexParameter(0));
	}

	@Override
	public int getName()
	{
		return R.string.operator_round;
	}
}
