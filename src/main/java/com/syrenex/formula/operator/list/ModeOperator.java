/*
 * Prefix operator that takes one list argument. The argument is fetched as an iterable,
 * SyreNexIterableMath.mode evaluates it, and the result is returned directly.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexIterableMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

/**
 * Most frequent item of its one list argument, computed by SyreNexIterableMath.mode.
 */
public class ModeOperator extends PrefixOperator {
	
	public ModeOperator() {
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		return SyreNexIterableMath.mode(getIterableParameter(0, 2));
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_mode;
	}

}
