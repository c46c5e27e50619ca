/*
 * Evaluates the binary "/" operator, with the left operand choosing among three paths. For two
 * matrices it computes A * B^(-1) after checking their shapes. A LongValue pair is divided width
 * by width. Any other pair is divided as ComplexValue through SyreNexMath.divide.
 */
package com.syrenex.formula.operator.arithmetic;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.core.math.SyreNexMatrixMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.LongValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

public class DivideOperator extends InfixOperator
{
	/**
	 * Returning false leaves matrix operands to the explicit MatrixValue branch in realExecute
	 * below.
	 */
	@Override
	protected boolean isMatrixOverloadable()
	{
		return false;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		Value valueDummy = getAnyParameter(0, true);
		
		if (valueDummy instanceof MatrixValue)
		{
			// "/" on MatrixValue pairs.
			
			MatrixValue valueLeft = (MatrixValue)getMatrixParameter(0);
			MatrixValue valueRight = (MatrixValue)getMatrixParameter(1, 4);
			
			// The left width must equal the right height for the later product: a 2x3 matrix can
			// be divided by a 3x3 matrix, but a 2x3 matrix divided by a 2x2 matrix is rejected
			// before any inversion is attempted.
			if (valueLeft.getWidth() != valueRight.getHeight())
			{
				throw new ExecuteException(this, R.string.execute_matrix_width_height_mismatch);
			}
			
			// A / B = A * B^(-1).
			
			valueRight = ((MatrixValue)SyreNexMatrixMath.invert(valueRight));
			
			// Inversion happens first, so any failure raised by invert surfaces before the
			// multiply.
			return SyreNexMatrixMath.multiply(valueLeft, valueRight);
		}

		if (valueDummy instanceof LongValue)
		{
			// "/" on LongValue pairs.

			LongValue valueLeft = getLongParameter(0);
			LongValue valueRight = getLongParameter(1);

			// Each width is divided separately, and word and byte quotients are cast back, so a
			// byte -128 / -1 gives 128, which wraps to -128.
			return new LongValue(
				valueLeft.getQwordValue() / valueRight.getQwordValue(),
				valueLeft.getDwordValue() / valueRight.getDwordValue(),
				(short) (valueLeft.getWordValue() / valueRight.getWordValue()),
				(byte) (valueLeft.getByteValue() / valueRight.getByteValue()));
		}

		// "/" on ComplexValue pairs.

		ComplexValue valueNumerator = getComplexParameter(0);
		ComplexValue valueDenominator = getComplexParameter(1);

		return SyreNexMath.divide(valueNumerator, valueDenominator);
	}

	@Override
	public int getName()
	{
		return R.string.operator_divide;
	}
}
