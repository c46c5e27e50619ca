/*
 * Computes the square root of one complex operand as base ^ 0.5 through PowerOperator, then
 * applies negateIfNegative to the result. The single-operand rule is kept in PARAMETER_COUNT.
 */
package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class SquareRootOperator extends PrefixOperator
{
	final static int PARAMETER_COUNT = 1;

	public SquareRootOperator(Formula parameter)
	{
		setParameters(parameter);
	}

	public SquareRootOperator()
	{
	}
	
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return PARAMETER_COUNT == parameterCount;
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		final ComplexValue base = this.getComplexParameter(0);

		// For a negative base, 1 / 0.5 = 2 is even, so PowerOperator's odd-root path is skipped
		// and SyreNexMath.pow handles the value. A zero base passes because 0.5 is positive.
		final ComplexValue exponent = new ComplexValue(0.5);

		final PowerOperator pow = new PowerOperator(base, exponent);

		ComplexValue result = (ComplexValue)pow.realExecute();
		// Applied to every result of the power call before it is returned.
		result.negateIfNegative();
		
		return result;
	}

	@Override
	public int getName()
	{
		return R.string.operator_square_root;
	}
}
