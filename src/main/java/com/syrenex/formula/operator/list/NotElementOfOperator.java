/*
 * Negated membership test. It reads the left operand as a complex number and the right as a list,
 * then returns a BooleanValue that is true only when the list does not contain the number.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.BooleanValue;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class NotElementOfOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue valueLeft = getComplexParameter(0);
		ListValue valueRight = getListParameter(1);
		boolean notContained = !valueRight.contains(valueLeft);
		return new BooleanValue(notContained);
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return (index == 0 ? ParameterType.COMPLEX : ParameterType.LIST);
	}

	@Override
	public int getName() {
		return R.string.operator_not_element_of;
	}

}
