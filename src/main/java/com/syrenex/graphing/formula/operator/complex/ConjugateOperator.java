/*
 * Returns the complex conjugate of its one operand by keeping the real part and negating the
 * imaginary part, so 3+4i becomes 3-4i.
 */
package com.syrenex.graphing.formula.operator.complex;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Class responsible for calculating the conjugate of the given value.
 * <p>Parameter count: 1</p>
 */
public class ConjugateOperator extends PrefixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue param = getComplexParameter(0);
		// For a real input whose imaginary part is 0.0, the result's imaginary part is -0.0, which
		// compares equal to 0.0 with ==.
		return new ComplexValue(param.getRealPart(), -(param.getImaginaryPart()));
	}

	@Override
	public boolean parameterCountSupported(int count) {
		return count == 1;
	}

	@Override
	public int getName() {
		return R.string.operator_conjugate;
	}
	
	@Override
	public String getIdentifier() {
		return "conjugate";
	}

}
