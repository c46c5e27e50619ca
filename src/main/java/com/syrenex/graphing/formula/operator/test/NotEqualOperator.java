/*
 * Registers the not-equal test as an infix operator, with a name resource and the identifier
 * "notequal"; realExecute returns null for any operands.
 */
package com.syrenex.graphing.formula.operator.test;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.Value;

/**
 * The not-equal-to test. Undefined.
 */

public class NotEqualOperator extends InfixOperator
{
	@Override
	protected Value realExecute()
	{
		return null;
	}

	@Override
	public int getName()
	{
		return R.string.operator_not_equal;
	}

	@Override
	public String getIdentifier()
	{
		return "notequal";
	}
}
