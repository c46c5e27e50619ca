/*
 * Prefix operator taking exactly three arguments, a matrix followed by two complex values, that
 * returns one matrix entry addressed by a one-based row number and a one-based column number.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

public class CellOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 3;
	}
	
	@Override
	protected ParameterType getParameterType(int index)
	{
		return index == 0? ParameterType.MATRIX : ParameterType.COMPLEX;
	}

	@Override
	protected Value realExecute() throws ExecuteException
	{
		MatrixValue matrix = getMatrixParameter(0);
		// The user's numbers are one-based, so subtracting 1 maps row 1 to array index 0; for
		// example, cell(M, 2, 3) reads index (1, 2).
		int rowIndex = getComplexParameterAsNatural(1, 3) - 1;
		int colIndex = getComplexParameterAsNatural(2, 3) - 1;
		
		// A row number larger than the matrix height raises the invalid-row error before getValue
		// is reached.
		if (rowIndex >= matrix.getHeight())
		{
			throw new ExecuteException(this,
					R.string.execute_invalid_row);
		}
		
		if (colIndex >= matrix.getWidth())
		{
			throw new ExecuteException(this,
					R.string.execute_invalid_column);
		}
		
		return matrix.getValue(rowIndex, colIndex);
	}

	@Override
	public int getName()
	{
		return R.string.operator_cell;
	}
}
