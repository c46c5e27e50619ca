package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

import java.util.ArrayList;

public class RowOperator extends PrefixOperator {

	@Override
	protected ParameterType getParameterType(int parameterNumber) {
		if (parameterNumber == 0) {
			return ParameterType.MATRIX;
		} else {
			return ParameterType.COMPLEX;
		}
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		MatrixValue matrix = getMatrixParameter(0);
		// Subtracting one makes the index 0-based, so row(m, 1) reads the first row.
		int rowNumber = getComplexParameterAsNatural(1, ADDITIONALVALIDATION_NONZERO) - 1;

		// A row number beyond the matrix height raises an error rather than reaching getValue.
		if (rowNumber >= matrix.getHeight()) {
			throw new ExecuteException(this, R.string.execute_invalid_row);
		}

		// All entries go into one list that is added as a single row, so a 3×4 input yields a 1×4
		// result, unlike the column operator's one row per entry.
		MatrixValue row = new MatrixValue();
		ArrayList<ComplexValue> rowList = new ArrayList<ComplexValue>();

		for (int col = 0; col < matrix.getWidth(); col++) {
			rowList.add(matrix.getValue(rowNumber, col));
		}

		row.addRow(rowList);
		return row;
	}

	@Override
	public String getIdentifier() {
		return "row";
	}

	@Override
	public int getName() {
		return R.string.operator_row;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}
}
