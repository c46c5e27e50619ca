/*
 * Accepts a single list argument, fetches it as an iterable and returns whatever
 * SyreNexIterableMath.meanSquare yields, with no processing of its own before or after.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexIterableMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

/**
 * Mean of the squared items of its one list argument, via SyreNexIterableMath.meanSquare.
 */
public class MeanSquaredOperator extends PrefixOperator {
	
	public MeanSquaredOperator() {
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		return SyreNexIterableMath.meanSquare(getIterableParameter(0, 2));
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_mean_squared;
	}

}
