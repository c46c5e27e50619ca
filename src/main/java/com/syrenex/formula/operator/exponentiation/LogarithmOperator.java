/*
 * Computes the base-10 logarithm of one complex operand using the change-of-base rule. It divides
 * SyreNexMath.log of the value by SyreNexMath.log of 10, so 100 yields 2. The Formula constructor
 * lets other code build the operator around a given argument.
 */
package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class LogarithmOperator extends PrefixOperator
{
	public LogarithmOperator(Formula parameter)
	{
		setParameters(parameter);
	}

	public LogarithmOperator()
	{
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue value = getComplexParameter(0, 1);

		// This is log10(x) = ln(x) / ln(10), e.g. 1000 gives 3 up to rounding.
		return SyreNexMath.divide(SyreNexMath.log(value), SyreNexMath.log(new ComplexValue(10.0)));
	}

	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return 1 == parameterCount;
	}

	@Override
	public int getName()
	{
		return R.string.operator_logarithm;
	}
}
