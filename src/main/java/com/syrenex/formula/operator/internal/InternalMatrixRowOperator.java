/*
 * Builds the list for one matrix row from any number of arguments. Each argument is fetched as a
 * complex number and appended in order, so a call with no arguments gives an empty row.
 */
package com.syrenex.formula.operator.internal;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class InternalMatrixRowOperator extends PrefixOperator {
	
	/**
	 * Every parameter count passes, zero included.
	 */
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
	protected Value realExecute() throws ExecuteException {
		ListValue listValue = new ListValue();
		for (int x=0; x<getParameterCount(); x++) {
			listValue.addItem(getComplexParameter(x));
		}
		return listValue;
	}

	@Override
	public int getName() {
		return R.string.operator_internal_matrix_row;
	}	

}
