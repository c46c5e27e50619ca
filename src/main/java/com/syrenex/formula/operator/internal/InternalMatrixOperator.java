/*
 * Builds a matrix value whose rows are its arguments. Each parameter is fetched as a list,
 * converted with toList and appended as the next row, so row order follows argument order.
 */
package com.syrenex.formula.operator.internal;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.MatrixValue;
import com.syrenex.formula.value.Value;

public class InternalMatrixOperator extends PrefixOperator {

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return true;
	}

	@Override
	protected boolean isListOverloadable() {
		return false;
	}

	@Override
	protected boolean isMatrixOverloadable() {
		return false;
	}
	
	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		MatrixValue matrixValue = new MatrixValue();
		for (int x=0; x<getParameterCount(); x++) {
			matrixValue.addRow(getListParameter(x).toList());
		}
		return matrixValue;
	}

	@Override
	public int getName() {
		return R.string.operator_internal_matrix;
	}
}
