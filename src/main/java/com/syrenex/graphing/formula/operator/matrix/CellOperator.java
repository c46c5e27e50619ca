package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

public class CellOperator extends PrefixOperator {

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
		// Subtracting one turns the user's 1-based index into the 0-based one that getValue
		// expects, so cell(m, 2, 3) looks up getValue(1, 2).
		int cellRow = getComplexParameterAsNatural(1, ADDITIONALVALIDATION_NONZERO | ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER) - 1;
		int cellColumn = getComplexParameterAsNatural(2, ADDITIONALVALIDATION_NONZERO | ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER) - 1;

		// Each index is compared against the matrix size, and an index past the last row or column
		// raises an ExecuteException with the matching message instead of reaching getValue.
		if (cellRow >= matrix.getHeight()) {
			throw new ExecuteException(this, R.string.execute_invalid_row);
		}

		if (cellColumn >= matrix.getWidth()) {
			throw new ExecuteException(this, R.string.execute_invalid_column);
		}

		return matrix.getValue(cellRow, cellColumn);
	}

	@Override
	public String getIdentifier() {
		return "cell";
	}

	@Override
	public int getName() {
		return R.string.operator_cell;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 3;
	}

}
