package com.syrenex.formula.operator.exponentiation;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMatrixMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.Formula;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

/**
 * Computes the multiplicative inverse of one operand. A matrix is inverted through
 * SyreNexMatrixMath.invert. Any other operand is treated as ComplexValue and raised to -1 through
 * PowerOperator, so a zero operand is rejected with the undefined-power error.
 */
public class ReciprocalOperator extends PostfixOperator
{
	public ReciprocalOperator()
	{
	}
	
	public ReciprocalOperator(Formula parameterBase)
	{
		setParameters(parameterBase);
	}
	
	@Override
	protected boolean isMatrixOverloadable()
	{
		// Returning false leaves matrix operands to the explicit inversion branch in realExecute.
		return false;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		Value valueDummy = getAnyParameter(0, true);
		
		if (valueDummy instanceof MatrixValue)
		{
			// MatrixValue ^ (-1)
			
			MatrixValue valueBase = (MatrixValue)getMatrixParameter(0, 4);
			
			try
			{
				return (MatrixValue)SyreNexMatrixMath.invert(valueBase);
			}
			catch(ExecuteException e)
			{
				// Failures from invert are rethrown with this operator as their source, keeping
				// the original message id.
				throw new ExecuteException(this, e.getStringId());
			}
		}
		
		ComplexValue valueBase = getComplexParameter(0);
		ComplexValue valueExponent = new ComplexValue(-1.0);
		
		// Delegating to PowerOperator means 4 yields 0.25, and 0 throws execute_power_undefined
		// because the exponent -1 is not positive.
		PowerOperator pow = new PowerOperator(valueBase, valueExponent);
		return pow.realExecute();
	}

	@Override
	public int getName()
	{
		return R.string.operator_reciprocal;
	}
}
