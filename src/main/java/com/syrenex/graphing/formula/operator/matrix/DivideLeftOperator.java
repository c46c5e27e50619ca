package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMatrixMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

public class DivideLeftOperator extends InfixOperator {
	@Override
	protected Value realExecute() throws ExecuteException {
		MatrixValue multiplicand1 = getMatrixParameter(0, ADDITIONALVALIDATION_MATRIX_SQUARE);
		MatrixValue multiplicand2 = getMatrixParameter(1);

		// The product needs the width of the first matrix to equal the height of the second. A 3×3
		// left operand therefore divides only a matrix with three rows, and a mismatch raises an
		// error before any inversion is attempted.
		if (multiplicand1.getWidth() != multiplicand2.getHeight()) {
			throw new ExecuteException(this, R.string.execute_matrix_width_height_mismatch);
		}

		return SyreNexMatrixMath.multiply(SyreNexMatrixMath.invert(multiplicand1), multiplicand2);
	}

	@Override
	public String getIdentifier() {
		return "divideleft";
	}

	@Override
	public int getName() {
		return R.string.operator_divide_left;
	}

	@Override
	protected boolean isMatrixOverloadable() {
		return false;
	}
}
