/*
 * Evaluates the F-distribution density at a real value for natural degrees of freedom d1 and d2.
 * It adds the logarithms of the density's factors and exponentiates once at the end.
 */
package com.syrenex.graphing.formula.operator.statistics;

import com.syrenex.graphing.R;
import com.syrenex.graphing.core.math.SyreNexMath;
import com.syrenex.graphing.exception.ExecuteException;
import com.syrenex.graphing.formula.operator.PrefixOperator;
import com.syrenex.graphing.formula.value.ComplexValue;
import com.syrenex.graphing.formula.value.Value;

public class FPdfOperator extends PrefixOperator {

	@Override
	public String getIdentifier() {
		return "fprobabilitydensityfunction";
	}

	@Override
	public int getName() {
		return R.string.operator_f_pdf;
	}

	@Override
	public boolean parameterCountSupported(int parameterCount) {
		return parameterCount == 3;
	}

	@Override
	protected Value realExecute() throws ExecuteException {
		double dFNum = getComplexParameterAsNatural(0);
		double dFDenom = getComplexParameterAsNatural(1);
		double value = getComplexParameterAsReal(2);

		// density evaluated in log space
		double lnffG = 0.5 * dFNum * Math.log(dFNum) + 0.5 * dFDenom * Math.log(dFDenom);
		double e = (0.5 * dFNum - 1) * Math.log(value);
		double transformedX = dFNum * value + dFDenom;
		// d holds -ln B(d1/2, d2/2) - (d1 + d2)/2 · ln(d1·x + d2). With d1 = d2 = 2 and x = 1,
		// lnffG is ln 4, d is -2 ln 4 and e is 0, giving e^(-ln 4) = 0.25.
		double d = -SyreNexMath.logBeta(0.5 * dFNum, 0.5 * dFDenom) - 0.5 * (dFNum + dFDenom) * Math.log(transformedX);
		return new ComplexValue(Math.exp(lnffG + d + e));
	}

}
