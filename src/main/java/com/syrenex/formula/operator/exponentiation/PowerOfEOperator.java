package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

/**
 * Computes e raised to one complex operand through SyreNexMath.exp, so 0 yields 1 and 1 yields e.
 */
public class PowerOfEOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 1;
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue exponent = getComplexParameter(0);

		return SyreNexMath.exp(exponent);
	}

	@Override
	public int getName()
	{
		return R.string.operator_power_of_e;
	}
}
