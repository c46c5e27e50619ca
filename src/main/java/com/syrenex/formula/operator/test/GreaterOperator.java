/*
 * An infix formula operator that, beyond what InfixOperator supplies, only reports the
 * operator_greater_than string resource as its display name.
 */
package com.syrenex.formula.operator.test;

import com.syrenex.R;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.InfixOperator;
import com.syrenex.formula.value.Value;

public class GreaterOperator extends InfixOperator {
	@Override
	protected Value realExecute() throws ExecuteException {
		return null;
	}

	@Override
	public int getName() {
		return R.string.operator_greater_than;
	}
}
