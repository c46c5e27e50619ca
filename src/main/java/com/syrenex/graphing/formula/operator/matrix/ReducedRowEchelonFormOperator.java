package com.syrenex.graphing.formula.operator.matrix;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMatrixMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.Value;

public class ReducedRowEchelonFormOperator extends PrefixOperator {
	@Override
	protected ParameterType getParameterType(int parameterNumber) {
		return ParameterType.MATRIX;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		// Takes the one matrix argument and hands it straight to SyreNexMatrixMath for reduction.
		return SyreNexMatrixMath.getReducedRowEchelonForm(getMatrixParameter(0));
	}

	@Override
	public int getName() {
		return R.string.operator_rref;
	}

	/**
	 * Only the one-argument form is accepted.
	 */
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 1;
	}

}
