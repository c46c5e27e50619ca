/*
 * Infix difference of two lists. Both operands are fetched as lists and handed to
 * ListValue.difference, left operand first, and its result is returned unchanged.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class DifferenceOperator extends InfixOperator {
	
	public DifferenceOperator() {
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		ListValue valueLeft = getListParameter(0);
		ListValue valueRight = getListParameter(1);
		return ListValue.difference(valueLeft, valueRight);
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_difference;
	}

}
