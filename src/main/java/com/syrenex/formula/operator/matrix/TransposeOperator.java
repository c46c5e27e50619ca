/*
 * Postfix operator that returns the transpose of its matrix operand, built as a new matrix whose
 * row i holds the operand's column i.
 */
package com.syrenex.formula.operator.matrix;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PostfixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

import java.util.ArrayList;

public class TransposeOperator extends PostfixOperator
{
	@Override
	protected ParameterType getParameterType(int index)
	{
		return ParameterType.MATRIX;
	}
	
	@Override
	protected Value realExecute() throws ExecuteException
	{
		MatrixValue matrix = getMatrixParameter(0);
		MatrixValue retVal = new MatrixValue();
		
		// The values are transposed
		for (int i = 0; i < matrix.getWidth(); i ++)
		{
			// Each source column i becomes result row i, read from top to bottom; for example, a
			// 2x3 input gives a 3x2 output.
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			
			for (int j = 0; j < matrix.getHeight(); j ++)
			{
				row.add(matrix.getValue(j, i));
			}
			
			retVal.addRow(row);
		}
		
		return retVal;
	}

	@Override
	public int getName()
	{
		return R.string.operator_transpose;
	}
}
