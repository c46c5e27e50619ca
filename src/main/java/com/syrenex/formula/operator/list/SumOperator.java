/*
 * Adds up the items of one list argument by passing its iterable, fetched with the one-argument
 * getIterableParameter, to SyreNexIterableMath.sum and returning the result directly.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexIterableMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

public class SumOperator extends PrefixOperator {
	
	public SumOperator() {
	}
	
	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		return SyreNexIterableMath.sum(getIterableParameter(0));
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_sum;
	}

}
