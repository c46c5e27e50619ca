/*
 * Prefix operator that accepts exactly one argument, reads it as a complex value and returns
 * SyreNexMath.abs of it.
 */
package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Operator that returns the absolute value of an expression.
 */
@SuppressWarnings("nls")
public class AbsoluteOperator extends PrefixOperator
{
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
		
		// The result of SyreNexMath.abs passes through the ComplexValue constructor, so the caller
		// always receives a ComplexValue.
		return new ComplexValue(SyreNexMath.abs(value));
	}

	@Override
	public int getName()
	{
		return R.string.operator_absolute;
	}
}
