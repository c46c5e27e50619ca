/*
 * Registers the equal-to test as an infix operator, with a name resource and the identifier
 * "equals"; realExecute returns null for any operands.
 */
package com.syrenex.graphing.formula.operator.test;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.Value;

/**
 * The equal-to test. Undefined.
 */

public class EqualsOperator extends InfixOperator
{
	@Override
	protected Value realExecute()
	{
		return null;
	}

	@Override
	public int getName()
	{
		return R.string.operator_equals;
	}

	@Override
	public String getIdentifier()
	{
		return "equals";
	}
}
