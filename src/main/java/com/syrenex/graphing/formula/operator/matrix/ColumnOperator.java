package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

import java.util.ArrayList;

public class ColumnOperator extends PrefixOperator {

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
		// One is subtracted to get the 0-based index, so column(m, 1) reads the first column.
		int columnNumber = getComplexParameterAsNatural(1, ADDITIONALVALIDATION_NONZERO) - 1;

		// A column number beyond the matrix width raises an error before any entry is read.
		if (columnNumber >= matrix.getWidth()) {
			throw new ExecuteException(this, R.string.execute_invalid_column);
		}

		// Each source row adds one new row holding only its entry in the chosen column, so a 3×4
		// input gives a 3×1 result.
		MatrixValue column = new MatrixValue();

		for (int row = 0; row < matrix.getHeight(); row++) {
			ArrayList<ComplexValue> rowList = new ArrayList<ComplexValue>();
			rowList.add(matrix.getValue(row, columnNumber));
			column.addRow(rowList);
		}

		return column;
	}

	@Override
	public String getIdentifier() {
		return "column";
	}

	@Override
	public int getName() {
		return R.string.operator_column;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}
}
