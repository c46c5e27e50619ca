/*
 * Registers the less-than test as an infix operator, with a name resource and the identifier
 * "less"; realExecute returns null for any operands.
 */
package com.syrenex.graphing.formula.operator.test;

import com.syrenex.graphing.R;
import com.syrenex.graphing.formula.operator.InfixOperator;
import com.syrenex.graphing.formula.value.Value;

/**
 * The less-than test. Undefined.
 */

public class LessOperator extends InfixOperator
{
	@Override
	protected Value realExecute()
	{
		return null;
	}

	@Override
	public int getName()
	{
		return R.string.operator_less_than;
	}

	@Override
	public String getIdentifier()
	{
		return "less";
	}
}
