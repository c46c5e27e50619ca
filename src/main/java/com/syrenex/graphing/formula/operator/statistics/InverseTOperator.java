/*
 * Returns a Student t critical value for a probability area and a degrees-of-freedom count. It
 * hands the numeric work to InverseT.tValue and flips the sign of that result.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.InverseT;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class InverseTOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "inverset";
	}

	@Override
	public int getName() {
		return R.string.operaotr_inverse_t;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 2;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		// The two validation flags are OR-ed into one mask, so getComplexParameter applies both
		// checks to the degrees of freedom before InverseT sees them.
		double dOFreedom = getComplexParameter(0, ADDITIONALVALIDATION_NONZERO | ADDITIONALVALIDATION_NOT_NEGATIVE_INTEGER).getRealPart();
		double area = getComplexParameterAsReal(1, ADDITIONALVALIDATION_PVALUE);

		double tValue = InverseT.tValue(area, dOFreedom);
		return new ComplexValue(-tValue);
	}
}
