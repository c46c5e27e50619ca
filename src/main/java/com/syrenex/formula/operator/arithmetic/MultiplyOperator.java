/*
 * Evaluates the binary "*" operator. The branches are checked in order: matrix times matrix, a
 * LongValue pair, a scalar mixed with a matrix in either order, and finally a complex product. The
 * first match returns, so a matrix pair never reaches the scalar branch.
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

public class MultiplyOperator extends InfixOperator
{
	/**
	 * Returning false leaves every matrix case to the explicit branches in realExecute.
	 */
	@Override
	protected boolean isMatrixOverloadable()
	{
		return false;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		Value valueDummy1 = getAnyParameter(0, true);
		// Unlike the other operators, both operands are inspected, because matrix and
		// scalar-matrix products depend on the pair.
		Value valueDummy2 = getAnyParameter(1, true);

		if (valueDummy1 instanceof MatrixValue && valueDummy2 instanceof MatrixValue)
		{
			// Matrix " * " matrix

			MatrixValue valueLeft = (MatrixValue)getMatrixParameter(0);
			MatrixValue valueRight = (MatrixValue)getMatrixParameter(1);

			// The inner dimensions must agree, e.g. a 2x3 matrix times a 3x4 matrix gives a 2x4
			// result, while a 2x3 matrix times a 2x3 matrix is rejected.
			if (valueLeft.getWidth() != valueRight.getHeight())
			{
				throw new ExecuteException(this, R.string.execute_matrix_width_height_mismatch);
			}

			return SyreNexMatrixMath.multiply(valueLeft, valueRight);
		}

		// Reached only when the operands are not both matrices; the left operand alone decides the
		// LongValue path.
		if (valueDummy1 instanceof LongValue)
		{
			// LongValue " * " LongValue

			LongValue valueLeft = getLongParameter(0);
			LongValue valueRight = getLongParameter(1);

			// The widths are multiplied independently, and word and byte products wrap after the
			// cast, e.g. byte 16 * 16 = 256 becomes 0.
			return new LongValue(
				valueLeft.getQwordValue() * valueRight.getQwordValue(),
				valueLeft.getDwordValue() * valueRight.getDwordValue(),
				(short) (valueLeft.getWordValue() * valueRight.getWordValue()),
				(byte) (valueLeft.getByteValue() * valueRight.getByteValue()));
		}

		if (valueDummy1 instanceof ComplexValue && valueDummy2 instanceof MatrixValue ||
			valueDummy1 instanceof MatrixValue && valueDummy2 instanceof ComplexValue)
		{
			// The operand order does not matter, since each element is multiplied by the scalar.
			ComplexValue value = (ComplexValue)(valueDummy1 instanceof ComplexValue ? valueDummy1 : valueDummy2);
			MatrixValue valueMatrix = (MatrixValue)(valueDummy1 instanceof MatrixValue ? valueDummy1 : valueDummy2);

			// Elements are replaced in the matrix returned by getAnyParameter, and that same
			// object is returned. For example, 2 * [[1,2],[3,4]] yields [[2,4],[6,8]].
			for (int y = 0; y < valueMatrix.getHeight(); y++)
				for (int x = 0; x < valueMatrix.getWidth(); x++)
					valueMatrix.setValue(y, x, SyreNexMath.multiply((ComplexValue)valueMatrix.getValue(y, x), value));
			
			return valueMatrix;
		}
		
		// Complex " * " complex.

		ComplexValue valueLeft = getComplexParameter(0);
		ComplexValue valueRight = getComplexParameter(1);

		return SyreNexMath.multiply(valueLeft, valueRight);
	}

	@Override
	public int getName()
	{
		return R.string.operator_multiply;
	}
}
