/*
 * Counts the items of exactly one list argument and returns the count wrapped as a ComplexValue,
 * so an empty list yields 0.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.Value;

public class LengthOperator extends PrefixOperator {
	
	public LengthOperator() {
	}	
	
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		return new ComplexValue(getListParameter(0).size());
	}

	@Override
	public int getName() {
		return R.string.operator_length;
	}

}
