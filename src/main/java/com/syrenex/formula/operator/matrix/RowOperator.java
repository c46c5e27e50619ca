/*
 * Prefix operator taking a matrix and a one-based row number that returns a new one-row matrix
 * copying that row's entries from left to right.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

import java.util.ArrayList;

public class RowOperator extends PrefixOperator
{
	@Override
	public boolean parameterCountSupported(int parameterCount)
	{
		return parameterCount == 2;
	}
	
	@Override
	protected ParameterType getParameterType(int index)
	{
		return index == 0 ? ParameterType.MATRIX : ParameterType.COMPLEX;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		MatrixValue matrix = getMatrixParameter(0);
		// The one-based number is converted to an index, so row 2 becomes index 1.
		int rowIndex = getComplexParameterAsNatural(1, 1) - 1;
		
		// A row number past the height raises the invalid-row error before any entry is read.
		if (rowIndex >= matrix.getHeight())
		{
			throw new ExecuteException(this, R.string.execute_invalid_row);
		}
		
		MatrixValue rowVector = new MatrixValue();
		ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
		
		for (int i = 0; i < matrix.getWidth(); i ++)
		{
			row.add(matrix.getValue(rowIndex, i));
		}
		
		// The single row is added once, after the loop, so a 3x4 matrix gives a 1x4 result.
		rowVector.addRow(row);
		
		return rowVector;
	}

	@Override
	public int getName()
	{
		return R.string.operator_row;
	}
}
