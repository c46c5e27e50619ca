/*
 * Squares one complex operand by running PowerOperator with the constant SyreNexMath.TWO. It
 * therefore follows the power rules: -3 yields 9, and 0 is accepted because the exponent's real
 * part is positive.
 */
package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class SquareOperator extends PostfixOperator
{	
	public SquareOperator(Formula parameterBase)
	{
		setParameters(parameterBase);
	}

	public SquareOperator()
	{
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		final ComplexValue base = this.getComplexParameter(0);

		// An exponent of 2 lies outside (-1, 1), so negative bases skip the odd-root path and go
		// straight to SyreNexMath.pow.
		PowerOperator power = new PowerOperator(base, SyreNexMath.TWO);
		return power.realExecute();
	}

	@Override
	public int getName()
	{
		return R.string.operator_square;
	}
}
