package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Operator that returns the fraction part of an expression.
 */
@SuppressWarnings("nls")
public class FractionPartOperator extends PrefixOperator
{
	/**
	 * Prefix operator taking one argument and returning its fraction part via
	 * SyreNexMath.fractionPart.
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
		
		return SyreNexMath.fractionPart(value);
	}


	@Override
	public int getName()
	{
		return R.string.operator_fraction_part;
	}
}
