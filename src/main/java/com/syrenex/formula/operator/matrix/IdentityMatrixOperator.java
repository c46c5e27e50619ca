/*
 * Prefix operator taking one argument, read as a natural number n, and returning the identity
 * matrix that SyreNexMatrixMath.createIdentityMatrix builds for that size.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMatrixMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

public class IdentityMatrixOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		// Any other argument count is refused.
		return parameterCount == 1;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		return SyreNexMatrixMath.createIdentityMatrix(
				getComplexParameterAsNatural(0));
	}

	@Override
	public int getName()
	{
		return R.string.operator_identity_matrix;
	}
}
