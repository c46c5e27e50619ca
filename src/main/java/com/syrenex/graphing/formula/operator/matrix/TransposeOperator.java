package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PostfixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

import java.util.ArrayList;

public class TransposeOperator extends PostfixOperator {

	@Override
	protected ParameterType getParameterType(int parameterNumber) {
		return ParameterType.MATRIX;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		MatrixValue m = getMatrixParameter(0);

		MatrixValue t = new MatrixValue();
		// The outer loop walks the source columns and the inner loop walks their rows, so each
		// source column becomes one output row. A 2×3 input produces 3 rows of 2 entries, with
		// entry (r, c) moving to (c, r).
		for (int column = 0; column < m.getWidth(); column++) {
			ArrayList<ComplexValue> row = new ArrayList<ComplexValue>();
			for (int r = 0; r < m.getHeight(); r++) {
				row.add(m.getValue(r, column));
			}
			t.addRow(row);
		}

		return t;
	}

	@Override
	public String getIdentifier() {
		return "transpose";
	}

	@Override
	public int getName() {
		return R.string.operator_transpose;
	}
}
