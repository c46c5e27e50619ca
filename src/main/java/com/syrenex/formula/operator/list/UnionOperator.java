/*
 * Infix operator that reads both operands as lists and returns the list produced by
 * ListValue.union; getParameterType declares the list type for every operand index.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.ListValue;
import com.syrenex.formula.value.Value;

public class UnionOperator extends InfixOperator
{
	@Override
	protected Value realExecute() throws ExecuteException
	{
		ListValue valueLeft = getListParameter(0);
		ListValue valueRight = getListParameter(1);
		
		// The left operand goes first, so the argument order follows the written order of the
		// expression.
		return ListValue.union(valueLeft, valueRight);
	}

	@Override
	protected ParameterType getParameterType(int index)
	{
		return ParameterType.LIST;
	}

	@Override
	public int getName()
	{
		return R.string.operator_union;
	}
}
