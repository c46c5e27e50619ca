/*
 * Prefix operator taking a matrix and a one-based column number that builds a new column vector: a
 * matrix with one single-entry row per source row, holding that column's values from top to
 * bottom.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

import java.util.ArrayList;

public class ColumnOperator extends PrefixOperator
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
		// The one-based number is converted to an index, so column 1 becomes index 0.
		int columnIndex = getComplexParameterAsNatural(1, 1) - 1;
		
		if (columnIndex >= matrix.getWidth())
		{
			throw new ExecuteException(this, R.string.execute_invalid_column);
		}
		
		MatrixValue columnVector = new MatrixValue();
		
		// Each source row adds a one-element row, so a 3x4 matrix yields a 3x1 result.
		for (int i = 0; i < matrix.getHeight(); i ++)
		{
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			
			row.add(matrix.getValue(i, columnIndex));
			
			columnVector.addRow(row);
		}
		
		return columnVector;
	}

	@Override
	public int getName()
	{
		return R.string.operator_column;
	}
}
