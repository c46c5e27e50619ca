/*
 * Evaluates the infix list operator "union". Both operands are fetched as lists, because every
 * parameter position is declared LIST, and ListValue.union combines them into the result.
 */
package com.syrenex.graphing.formula.operator.list;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.ListValue;
import com.syrenex.graphing.formula.value.Value;

public class UnionOperator extends InfixOperator {
	@Override
	protected Value realExecute() throws ExecuteException {
		// The operands reach ListValue.union in their written order, with the left operand first.
		return ListValue.union(getListParameter(0), getListParameter(1));
	}

	@Override
	protected ParameterType getParameterType(int parameterNumber) {
		return ParameterType.LIST;
	}

	@Override
	public String getIdentifier() {
		return "union";
	}

	@Override
	public int getName() {
		return R.string.operator_union;
	}

}
