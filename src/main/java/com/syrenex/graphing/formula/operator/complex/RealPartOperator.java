/*
 * Extracts the real part of its single complex operand and returns it as a new ComplexValue whose
 * imaginary part is 0.0, so 3+4i yields 3.
 */
package com.syrenex.graphing.formula.operator.complex;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Class responsible for calculating the real part of a value.
 * <p>Parameter count: 1</p>
 */
public class RealPartOperator extends PrefixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue param = getComplexParameter(0);
		return new ComplexValue(param.getRealPart(), 0.0);
	}

	@Override
	public boolean parameterCountSupported(int count) {
		// Any operand count other than exactly one is reported as unsupported.
		return count == 1;
	}

	@Override
	public int getName() {
		return R.string.operator_real_part;
	}
	
	@Override
	public String getIdentifier() {
		return "realpart";
	}

}
