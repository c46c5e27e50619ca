/*
 * Evaluates base ^ exponent for complex values. Other operators also run it directly through its
 * two-argument constructor, including the square, square root, reciprocal, root and power-of-10
 * operators. Before the general SyreNexMath.pow call it handles real odd roots of negative bases
 * and rejects zero raised to a non-positive power.
 */
package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class PowerOperator extends InfixOperator
{
	public PowerOperator()
	{
	}

	public PowerOperator(Formula parameterBase, Formula parameterExponent)
	{
		setParameters(parameterBase,parameterExponent);
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ComplexValue base = getComplexParameter(0);
		ComplexValue exponent = getComplexParameter(1);

		// Entered only for a base that is neither positive nor zero and a real exponent strictly
		// between -1 and 1, i.e. a candidate root such as 1/3.
		if (!base.isPositiveValue() && !base.isZero()
			&& exponent.isRealValue() && exponent.getRealPart() > -1.0 && exponent.getRealPart() < 1.0)
		{
			// 1 / exponent should give us an integer value.

			if ((SyreNexMath.divide(SyreNexMath.ONE, exponent)).isIntegerValue())
			{
				// This will allow calculations like -27^(1/3) to be performed.

				if (Math.abs(Math.round((SyreNexMath.divide(SyreNexMath.ONE, exponent)).getRealPart() % 2.0)) == 1)
				{
					// Odd root of the negative base, return negative result.

					return SyreNexMath.negate(SyreNexMath.pow(SyreNexMath.negate(base), exponent));
				}
			}
		}
		
		// Cannot do (0 ^ (-x)) or 0 ^ 0.
		if (base.isZero() && exponent.getRealPart() <= 0.0)
		{
			throw new ExecuteException(this, R.string.execute_power_undefined);
		}
		
		return SyreNexMath.pow(base, exponent);
	}

	@Override
	public int getName()
	{
		return R.string.operator_power;
	}
}
