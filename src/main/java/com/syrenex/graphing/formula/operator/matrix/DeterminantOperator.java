package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.MatrixValue;
import com.syrenex.graphing.formula.value.Value;

public class DeterminantOperator extends PrefixOperator {

	@Override
	protected ParameterType getParameterType(int parameterNumber) {
		return ParameterType.MATRIX;
	}

	/**
	 * Calculate Matrix determinant using Laplace Expansion
	 */
	private ComplexValue determinantRecursive(ComplexValue[][] a) {
		// The 2×2 base case is ad − bc, so [[1,2],[3,4]] gives 1·4 − 2·3 = −2.
		if (a.length == 2) {
			return SyreNexMath.subtract(SyreNexMath.multiply(a[0][0], a[1][1]), 
					SyreNexMath.multiply(a[0][1], a[1][0]));
		} else {
			ComplexValue det = SyreNexMath.ZERO;
			for (int j1 = 0; j1 < a[0].length; j1++) {

				// calculate minor matrix
				ComplexValue[][] m = new ComplexValue[a.length - 1][a.length - 1];
				for (int i = 1; i < a.length; i++) {
					System.arraycopy(a[i], 0, m[i - 1], 0, j1);
					if (a.length - 1 - j1 >= 0)
						System.arraycopy(a[i], j1 + 1, m[i - 1], j1, a.length - 1 - j1);
				}

				// The cofactor sign (−1)^j1 alternates +, −, + across the first row.
				ComplexValue sn = SyreNexMath.pow(new ComplexValue(-1.0), new ComplexValue(j1));

				det = SyreNexMath.add(
						det, 
						SyreNexMath.multiply(
								SyreNexMath.multiply(a[0][j1], sn), 
								determinant(m)));
			}
			return det;
		}
	}

	/**
	 * calculate determinant recursively
	 */
	private ComplexValue determinant(ComplexValue[][] a) {
		// An empty matrix yields one, the usual empty-product convention.
		if (a.length == 0) {
			return SyreNexMath.ONE;
		} else if (a.length == 1) {
			return a[0][0];
		} else {
			return determinantRecursive(a);
		}
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		// turn MatrixValue into 2D array
		MatrixValue m = getMatrixParameter(0, ADDITIONALVALIDATION_MATRIX_SQUARE);
		// Width serves for both dimensions because the square check on the parameter makes height
		// equal to width.
		ComplexValue[][] entries = new ComplexValue[m.getWidth()][m.getWidth()];
		for (int a = 0; a < m.getWidth(); a++) {
			for (int b = 0; b < m.getWidth(); b++) {
				entries[a][b] = m.getValue(a, b);
			}
		}

		return determinant(entries);
	}

	@Override
	public String getIdentifier() {
		return "determinant";
	}

	@Override
	public int getName() {
		return R.string.operator_determinant;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}
}
