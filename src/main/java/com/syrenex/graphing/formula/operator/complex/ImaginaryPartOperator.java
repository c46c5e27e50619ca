package com.syrenex.graphing.formula.operator.complex;

import com.syrenex.graphing.R;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

/**
 * Class responsible for calculating the imaginary part of a value.
 * <p>Parameter count: 1</p>
 */
public class ImaginaryPartOperator extends PrefixOperator {

	@Override
	protected Value realExecute() throws ExecuteException {
		ComplexValue param = getComplexParameter(0);
		// The result is the real number holding the imaginary part, so 3+4i yields 4 rather
		// than 4i.
		return new ComplexValue(param.getImaginaryPart(), 0.0);
	}

	@Override
	public boolean parameterCountSupported(int count) {
		return count == 1;
	}

	@Override
	public int getName() {
		return R.string.operator_imaginary_part;
	}
	
	@Override
	public String getIdentifier() {
		return "imaginarypart";
	}

}
