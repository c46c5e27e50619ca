/*
 * Multiplies the items of a single list argument through SyreNexIterableMath.product. The argument
 * is fetched with the one-argument getIterableParameter, unlike the statistics operators that pass
 * a second number.
 */
package com.syrenex.formula.operator.list;

import com.syrenex.R;
import com.syrenex.core.math.SyreNexIterableMath;
import com.syrenex.exception.ExecuteException;
import com.syrenex.formula.operator.PrefixOperator;
import com.syrenex.formula.value.Value;

public class ProductOperator extends PrefixOperator {
	
	public ProductOperator() {
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return (parameterCount == 1);
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		return SyreNexIterableMath.product(getIterableParameter(0));
	}

	@Override
	protected ParameterType getParameterType(int index) {
		return ParameterType.LIST;
	}

	@Override
	public int getName() {
		return R.string.operator_product;
	}

}
