/*
 * Infix operator for left division: it inverts the left matrix and multiplies that inverse by the
 * right matrix, so A and B give inv(A) times B.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMatrixMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

public class DivideLeftOperator extends InfixOperator
{
	@Override
	protected boolean isMatrixOverloadable()
	{
		return false;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		MatrixValue valueLeft = getMatrixParameter(0, 4);
		MatrixValue valueRight = getMatrixParameter(1);
		
		// The product needs the left width to equal the right height; for example, a 3x3 left
		// operand requires a right operand with three rows.
		if (valueLeft.getWidth() != valueRight.getHeight())
		{
			throw new ExecuteException(this, R.string.execute_matrix_width_height_mismatch);
		}
		
		return SyreNexMatrixMath.multiply(
				SyreNexMatrixMath.invert(valueLeft), valueRight);
	}

	@Override
	public int getName()
	{
		return R.string.operator_divide_left;
	}
}
