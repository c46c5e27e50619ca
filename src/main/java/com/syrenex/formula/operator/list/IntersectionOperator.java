/*
 * Infix intersection of two lists. Each operand is fetched as a list, both are passed to
 * ListValue.intersect, and its result is returned as it stands.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class IntersectionOperator extends InfixOperator {
	
	public IntersectionOperator() {
	}	

	@Override
	protected Value realExecute() throws ExecuteException {
		ListValue valueLeft = getListParameter(0);
		ListValue valueRight = getListParameter(1);
		return ListValue.intersect(valueLeft, valueRight);
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_intersection;
	}

}
