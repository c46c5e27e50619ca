package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMatrixMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.Value;

public class IdentityMatrixOperator extends PrefixOperator {
	@Override
	protected Value realExecute() throws ExecuteException {
		int size = getComplexParameterAsNatural(0);

		// Sizes above 50 are refused with an error, so identitymatrix(50) is the largest accepted
		// call and builds 2500 entries.
		if (size > 50) {
			throw new ExecuteException(this, R.string.execute_matrix_size_too_large);
		}

		return SyreNexMatrixMath.createIdentityMatrix(size);
	}

	@Override
	public String getIdentifier() {
		return "identitymatrix";
	}

	@Override
	public int getName() {
		return R.string.operator_identity_matrix;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}
}
