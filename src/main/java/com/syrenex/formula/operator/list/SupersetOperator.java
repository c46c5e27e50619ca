/*
 * Infix superset test. Both operands are fetched as lists, and the left list's supersetOf is
 * called with the right list, with its Value returned unchanged.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class SupersetOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		ListValue valueLeft = getListParameter(0);
		ListValue valueRight = getListParameter(1);
		return valueLeft.supersetOf(valueRight);
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_superset;
	}

}
