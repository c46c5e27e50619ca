package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Ceil operator that rounds the result of an expression up.
 */
@SuppressWarnings("nls")
public class CeilOperator extends PrefixOperator
{
	/**
	 * Prefix operator taking one argument, which is rounded up by SyreNexMath.ceil.
	 */
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 1;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		// Get the value
		ComplexValue value = getComplexParameter(0);
		
		return SyreNexMath.ceil(value);
	}
	
	@Override
	public String getIdentifier()
	{
		// This identifier is returned in place of the inherited one.
		return "roundup";
	}

	@Override
	public int getName()
	{
		return R.string.operator_round_up;
	}
}
