/*
 * Infix operator that reads both operands as lists and returns whatever
 * ListValue.symmetricDifference builds from them; getParameterType declares the list type for
 * every operand position.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class SymmetricalDifferenceOperator extends InfixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ListValue valueLeft = getListParameter(0);
		ListValue valueRight = getListParameter(1);
		
		// The left operand is passed first and the right second, so the argument order matches the
		// written order.
		return ListValue.symmetricDifference(valueLeft, valueRight);
	}

	@Override
	protected ParameterType getParameterType(int index)
	{
		return ParameterType.LIST;
	}

	@Override
	public int getName()
	{
		return R.string.operator_symmetrical_difference;
	}
}
