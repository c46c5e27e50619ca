/*
 * Prefix operator that takes one complex argument and returns SyreNexMath.gamma of it, wrapped in
 * a new ComplexValue.
 */
package com.syrenex.formula.operator.miscellaneous;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class GammaOperator extends PrefixOperator
{
	/**
	 * This is the only argument count accepted; parameterCountSupported compares against it, so
	 * changing it changes the operator's arity.
	 */
	static final int PARAMETER_COUNT = 1;
	
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return PARAMETER_COUNT == parameterCount;
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		// Get the value
		ComplexValue value = getComplexParameter(0, 2);

		return new ComplexValue(SyreNexMath.gamma(value));
	}


	@Override
	public int getName()
	{
		return R.string.operator_gamma;
	}
}
