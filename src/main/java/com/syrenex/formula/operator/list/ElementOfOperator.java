/*
 * Infix membership test. The left operand is read as one complex number and the right as a list,
 * and the result is a BooleanValue holding whether the list contains that number.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.BooleanValue;
import com.syrenex.formula.value.ComplexValue;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class ElementOfOperator extends InfixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue valueLeft = getComplexParameter(0);
		ListValue valueRight = getListParameter(1);
		return new BooleanValue(valueRight.contains(valueLeft));		
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return (index == 0 ? ParameterType.COMPLEX : ParameterType.LIST);
	}

	@Override
	public int getName() {
		return R.string.operator_element_of;
	}

}
