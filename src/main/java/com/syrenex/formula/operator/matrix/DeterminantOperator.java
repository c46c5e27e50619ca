/*
 * Prefix operator taking one matrix and returning its determinant as a complex value. realExecute
 * copies the matrix into a square array sized by its width. determinant handles the 0x0 and 1x1
 * cases and hands larger arrays to determinantRecursive, which uses the 2x2 formula or expands
 * along the first row, calling determinant again for each minor.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

public class DeterminantOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 1;
	}
	
	@Override
	protected ParameterType getParameterType(int index)
	{
		return ParameterType.MATRIX;
	}
	
	private ComplexValue determinantRecursive(ComplexValue[][] matrix)
	{
		// 2x2 matrices
		if (matrix.length == 2)
		{
			return SyreNexMath.subtract(
					SyreNexMath.multiply(matrix[0][0], matrix[1][1]),
					SyreNexMath.multiply(matrix[0][1], matrix[1][0]));
		}
		// 3x3, 4x4 etc matrices
		else
		{
			ComplexValue result = SyreNexMath.ZERO;
			
			// Expansion along row 0: for each column i, the minor drops row 0 and column i, and
			// its term is matrix[0][i] times (-1)^i times the minor's determinant.
			for (int i = 0; i < matrix[0].length; i ++)
			{
				// Create the matrix that we will pass on to the recursive call
				ComplexValue[][] temp = new ComplexValue[matrix.length - 1][matrix.length - 1];
				
				// Loop through the temporary matrix, filling it
				for (int j = 1; j < matrix.length; j ++)
				{
					// Before the removed row/column
					for (int k = 0; k < i; k ++)
					{
						temp[j - 1][k] = matrix[j][k];
					}
					// After the removed row/column
					for (int k = i; k < matrix.length - 1; k ++)
					{
						// Columns from i onward shift left by one to skip column i; for example,
						// with i = 1 in a 3x3, the source row [a, b, c] becomes the minor row [a,
						// c].
						temp[j - 1][k] = matrix[j][k + 1];
					}
				}
				
				result = SyreNexMath.add(result,
						SyreNexMath.multiply(
								SyreNexMath.multiply(matrix[0][i],
										SyreNexMath.pow(new ComplexValue(-1.0),
												new ComplexValue(i))),
								determinant(temp)));
			}
			
			return result;
		}
	}
	
	private ComplexValue determinant(ComplexValue[][] matrix)
	{
		// 0x0 matrices
		if (matrix.length == 0)
		{
			// An empty matrix has determinant one by the empty-product convention, which stops the
			// recursion.
			return SyreNexMath.ONE;
		}
		// 1x1 matrices
		else if (matrix.length == 1)
		{
			return matrix[0][0];
		}
		else
		{
			return determinantRecursive(matrix);
		}
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		MatrixValue matrix = getMatrixParameter(0, 4);
		
		ComplexValue[][] temp = new ComplexValue[matrix.getWidth()][matrix.getWidth()];
		
		for (int i = 0; i < matrix.getWidth(); i ++)
		{
			for (int j = 0; j < matrix.getWidth(); j ++)
			{
				temp[i][j] = matrix.getValue(i, j);
			}
		}
		
		return determinant(temp);
	}

	@Override
	public int getName()
	{
		return R.string.operator_determinant;
	}
}
