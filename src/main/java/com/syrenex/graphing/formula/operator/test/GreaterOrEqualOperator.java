/*
 * Registers the greater-than-or-equal test as an infix operator, with a name resource and the
 * identifier "greaterorequal"; realExecute returns null for any operands.
 */
package com.syrenex.graphing.formula.operator.test;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.Value;

/**
 * The greater-than-or-equal-to test. Undefined.
 */

public class GreaterOrEqualOperator extends InfixOperator
{
	@Override
	protected Value realExecute()
	{
		return null;
	}

	@Override
	public int getName()
	{
		return R.string.operator_greater_or_equal;
	}

	@Override
	public String getIdentifier()
	{
		return "greaterorequal";
	}
}
